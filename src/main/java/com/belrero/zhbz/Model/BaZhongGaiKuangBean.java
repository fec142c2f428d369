/*
 * Holds one set of figures as getter/setter pairs with no checks: two year values as text, four
 * counts as int, and pkl as text. Nothing here derives one field from another.
 */
package com.belrero.zhbz.Model;

/**
 * 霸中概况数据模型
 */
public class BaZhongGaiKuangBean {
    /**
     * Year values are kept as text and never parsed.
     */
    private String thisYear;
    /**
     * Count fields are int, so an unset count reads as 0, while unset String fields read as null.
     */
    private int ytpVillage;
    private int ytpPeople;
    private String lastYear;
    private int poorVillage;
    private int poorHouse;
    private int poorPeople;
    /**
     * Held as text, not as a number.
     */
    private String pkl;

    public void setThisYear(String thisYear)
    {
        this.thisYear=thisYear;
    }
    public String getThisYear()
    {
        return this.thisYear;
    }
    public void setYtpVillage(int ytpVillage)
    {
        this.ytpVillage=ytpVillage;
    }
    public int getYtpVillage()
    {
        return this.ytpVillage;
    }
    public void setYtpPeople(int ytpPeople)
    {
        this.ytpPeople=ytpPeople;
    }
    public int getYtpPeople()
    {
        return this.ytpPeople;
    }
    public void setLastYear(String lastYear)
    {
        this.lastYear=lastYear;
    }
    public String getLastYear()
    {
        return this.lastYear;
    }
    public void setPoorVillage(int poorVillage)
    {
        this.poorVillage=poorVillage;
    }
    public int getPoorVillage()
    {
        return this.poorVillage;
    }
    public void setPoorHouse(int poorHouse)
    {
        this.poorHouse=poorHouse;
    }
    public int getPoorHouse()
    {
        return this.poorHouse;
    }
    public void setPoorPeople(int poorPeople)
    {
        this.poorPeople=poorPeople;
    }
    public int getPoorPeople()
    {
        return this.poorPeople;
    }
    public void setPkl(String pkl)
    {
        this.pkl=pkl;
    }
    public String getPkl()
    {
        return this.pkl;
    }
}
