/*
 * Holds eight values with plain getters and setters and no logic: thisYear, lastYear and pkl as
 * Strings, plus five Integers.
 */
package com.belrero.zhbz.Model;

public class WelcomeBean {
    /**
     * Both years are text, so comparing them goes by characters, not by numeric value.
     */
    private String thisYear;
    private String lastYear;
    private String pkl;
    /**
     * The five Integer fields have no initializer and start null, so unboxing one, e.g. int v =
     * getPoorPeople(), before its setter runs throws NullPointerException.
     */
    private Integer ytpVillage;
    private Integer ytpPeople;
    private Integer pooVillage;
    private Integer poorHouse;
    private Integer poorPeople;

    public String getThisYear() {
        return thisYear;
    }

    public void setThisYear(String thisYear) {
        this.thisYear = thisYear;
    }

    public String getLastYear() {
        return lastYear;
    }

    public void setLastYear(String lastYear) {
        this.lastYear = lastYear;
    }

    public String getPkl() {
        return pkl;
    }

    public void setPkl(String pkl) {
        this.pkl = pkl;
    }

    public Integer getYtpVillage() {
        return ytpVillage;
    }

    public void setYtpVillage(Integer ytpVillage) {
        this.ytpVillage = ytpVillage;
    }

    public Integer getYtpPeople() {
        return ytpPeople;
    }

    public void setYtpPeople(Integer ytpPeople) {
        this.ytpPeople = ytpPeople;
    }

    public Integer getPooVillage() {
        return pooVillage;
    }

    public void setPooVillage(Integer pooVillage) {
        this.pooVillage = pooVillage;
    }

    public Integer getPoorHouse() {
        return poorHouse;
    }

    public void setPoorHouse(Integer poorHouse) {
        this.poorHouse = poorHouse;
    }

    public Integer getPoorPeople() {
        return poorPeople;
    }

    public void setPoorPeople(Integer poorPeople) {
        this.poorPeople = poorPeople;
    }
}
