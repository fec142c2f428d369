/*
 * Holds five display strings for one list entry, all fixed at construction and still changeable
 * later through setters.
 */
package com.belrero.zhbz.Model;

public class Policy_adapter_meager {
    /**
     * Fields are package-private, so classes in this package can change them without going through
     * the setters.
     */
    String title;
    String lanmuComputer;
    String image;
    String chishu;
    String from;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles and
     * silently swaps values. Declaring this constructor also removes the implicit no-argument one.
     */
    public Policy_adapter_meager(String title, String lanmuComputer,String image,String chishu,String from) {
        this.title = title;
        this.lanmuComputer = lanmuComputer;
        this.image=image;
        this.chishu=chishu;
        this.from=from;
    }

    public String getChishu() {
        return chishu;
    }

    public void setChishu(String chishu) {
        this.chishu = chishu;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanmuComputer() {
        return lanmuComputer;
    }

    public void setLanmuComputer(String lanmuComputer) {
        this.lanmuComputer = lanmuComputer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }



}
