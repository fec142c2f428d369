/*
 * Holds one village record as a flat, mutable bean: place names and an area code, household and
 * population counts, income and farmland figures, cooperative, planting, breeding, fund, pond and
 * road items, contact names and phones, and text flags, most of them marking whether a screen
 * shows an item. There is no logic beyond getters and setters that each read or write one field as
 * is. Some boxed fields start at 0 and others at null, which decides whether a fresh object can be
 * unboxed without error. The isGroupIncomeShow field can be reached through two accessor pairs.
 */
package com.belrero.zhbz.Model;

import java.io.Serializable;

/**
 * Every field is a String, Integer, Float or int, all serializable types, so standard Java
 * serialization writes the complete record, nulls included.
 */
public class VillageDataBase implements Serializable{
    /**
     * Kept as text, so comparing or sorting area codes goes by characters, not by numeric value,
     * and any leading zeros are preserved.
     */
    private String areaCode;
    private String auditor;
    /**
     * b1 to b18 have no initializer and start null, so unboxing one on a fresh object, e.g. int n
     * = getB1(), throws NullPointerException; b16 is the only String among the b fields.
     */
    private Integer b1;
    private Float b5;
    private Float b6;
    private Float b9;
    private Float b11;
    private Integer b12;
    private Integer b13;
    private Float b15;
    private String b16;
    private Integer b17;
    /**
     * b19 to b23 start at 0, so a fresh object reads 0 for them rather than null; b18, though
     * declared below them, still starts null.
     */
    private Integer b19 = 0;
    private Integer b20 = 0;
    private Integer b21 = 0;
    private Integer b22 = 0;
    private Integer b23 = 0;
    private Float b18;
    /**
     * b37, b38 and b45 likewise start at 0 rather than null.
     */
    private Integer b37 = 0;
    private Integer b38 = 0;
    private Integer b45 = 0;
    /**
     * These two Float fields start at 0.0f; Float keeps about seven significant digits, so
     * 123456789f is stored as 123456792, while a value like 1234.5f is exact.
     */
    private Float farmlandPeoplePer = 0.0f; //	平均亩数
    private Float upyearIncome = 0.0f;  //	上年度人均纯收入
    private Integer student = 0;  //	大中专以上学生

    /**
     * The five newAgri Integer counts start at 0, while newAgriDs is a String and starts null.
     */
    private Integer newAgriManagement = 0;
    private Integer newAgriPeople = 0;
    private Integer newAgriPkPeople = 0;
    private Integer newAgriDdFamily = 0;
    private Integer newAgriPkFamily = 0;
    private String newAgriDs;


    /**
     * plantingType and breedingType are text starting null, while their Gm and Family Integers
     * start at 0.
     */
    private String plantingType;
    private Integer plantingGm = 0;
    private Integer plantingFamily = 0;

    private String breedingType;
    private Integer breedingGm = 0;
    private Integer breedingFamily = 0;

    /**
     * povertyGm is a String here, whereas plantingGm, breedingGm and povertyFundGm are Integers,
     * so code treating these alike must convert between text and number; povertyPeople and
     * povertyPkPeople start at 0.
     */
    private String povertyCommunity;
    private String povertyGm;
    private Integer povertyPeople = 0;
    private Integer povertyPkPeople = 0;
    private String povertyDirName;
    /**
     * Phone numbers are kept as text, which preserves leading zeros, spaces or dashes that a
     * numeric type would drop.
     */
    private String povertyDirTel;

    private String povertyFund; //	到户增收项目基金
    private Integer povertyFundGm = 0;  //	基金覆盖面
    private String povertyFundDirName;  //	到户增收项目基金负责人
    private String povertyFundDirTel;  //	到户增收项目基金联系电话
    /**
     * Both flags are Integers defaulting to 0, so a record whose fund was never classified reads
     * 0, the same as one explicitly set to 0.
     */
    private Integer povertyFundSx = 0;  //	扶贫基金（是否属于产业扶贫类）
    private Integer povertyFundDk = 0;  //	扶贫基金（是否属于到户贷款类）

    /**
     * highwayZu starts at 0, but highwayMil and highwayYh are Strings starting null even though
     * their comments describe an area and a household count; numeric use needs parsing, and
     * Integer.parseInt throws NumberFormatException on null or on text such as "12.5".
     */
    private Integer highwayZu = 0;  //	是否打造特色产业公路
    private String highwayMil;  //	特色产业面积
    private String highwayYh;  //	特色产业涉及贫困户户数

    /**
     * pond and pondZz start at 0; officeTel, like the other phone fields, is text and starts null.
     */
    private Integer pond = 0;
    private Integer pondZz = 0;
    private String officeTel;

    /**
     * weekCurrentFamily and telFamily both start at 0.
     */
    private Integer weekCurrentFamily = 0;
    private Integer telFamily = 0;  //	是否通电话
    /**
     * provinceName and cityName have no initializer and start null.
     */
    private String provinceName;
    private String cityName;

    /**
     * The seven isXShow fields and isTp are Strings rather than booleans and start null, so they
     * can only be tested by text comparison; calling equals on one before it is set throws
     * NullPointerException, while "value".equals(field) or Objects.equals does not.
     */
    private String isGroupIncomeShow;  //	界面是否显示组级集体收入项
    private String isCementRoadShow;  //	界面是否显示村组道路硬化
    private String isSafeWaterShow;  //	界面是否显示安全饮用水
    private String isElectricityShow;  //	界面是否显示用电
    private String isClinicShow;  //	界面是否显示卫生室
    private String isCultureRoomShow;  //	界面是否显示文化活动室
    private String isWldsShow;  //	界面是否显示危旧房改造
    private String isTp;

    /**
     * These accessors come before the field they use; Java resolves fields anywhere in the class
     * body, so the order has no effect.
     */
    public Integer getIncomePeoplePer() {
        return incomePeoplePer;
    }

    public void setIncomePeoplePer(Integer incomePeoplePer) {
        this.incomePeoplePer = incomePeoplePer;
    }

    /**
     * No initializer, so it starts null, unlike upyearIncome; being an Integer rather than a
     * Float, it also holds whole numbers only.
     */
    private Integer incomePeoplePer;
    /**
     * moneyYear is text, so year comparisons are character by character, e.g. "999" sorts after
     * "2020".
     */
    private String moneyYear;

    public String getMoneyYear() {
        return moneyYear;
    }

    public void setMoneyYear(String moneyYear) {
        this.moneyYear = moneyYear;
    }

    private String vdirector;

    public String getVdirector() {
        return vdirector;
    }

    public void setVdirector(String vdirector) {
        this.vdirector = vdirector;
    }

    /**
     * A primitive int, so it starts at 0 and can never be null; a fresh record and one whose id
     * was set to 0 look the same.
     */
    private int id;
    /**
     * From name to incomePeryear none of these fields has an initializer, so each starts null and
     * must be set before it is unboxed or dereferenced.
     */
    private String name;
    private String countyName;
    private String countryName;
    private String pname;
    private Integer numFamily;
    private Integer numPoorfamily;
    private Integer numLowincomefamily;
    private Integer numFiveguaranteesfamily;
    private Integer population;
    private Integer poorPopulation;
    private Integer lowincomePopulation;
    private Integer fiveguaranteesPopulation;
    private Integer minnorityPopulation;
    private Integer womenPopulation;
    private Integer disabledPopulation;
    private Integer laborPopulation;
    private Integer workerPopulation;
    /**
     * An Integer, unlike the Float upyearIncome, so it holds whole values only.
     */
    private Integer incomePeryear;


    public int getId() {
        return id;
    }

    /**
     * Takes a primitive int, so passing a null Integer throws NullPointerException at the call
     * site during unboxing.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Like every accessor in this class, this returns or replaces the field as is, with no
     * validation, trimming or null check.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
    }

    public Integer getNumFamily() {
        return numFamily;
    }

    public void setNumFamily(Integer numFamily) {
        this.numFamily = numFamily;
    }

    public Integer getNumPoorfamily() {
        return numPoorfamily;
    }

    public void setNumPoorfamily(Integer numPoorfamily) {
        this.numPoorfamily = numPoorfamily;
    }

    public Integer getNumLowincomefamily() {
        return numLowincomefamily;
    }

    public void setNumLowincomefamily(Integer numLowincomefamily) {
        this.numLowincomefamily = numLowincomefamily;
    }

    public Integer getNumFiveguaranteesfamily() {
        return numFiveguaranteesfamily;
    }

    public void setNumFiveguaranteesfamily(Integer numFiveguaranteesfamily) {
        this.numFiveguaranteesfamily = numFiveguaranteesfamily;
    }

    public Integer getPopulation() {
        return population;
    }

    public void setPopulation(Integer population) {
        this.population = population;
    }

    public Integer getPoorPopulation() {
        return poorPopulation;
    }

    public void setPoorPopulation(Integer poorPopulation) {
        this.poorPopulation = poorPopulation;
    }

    public Integer getLowincomePopulation() {
        return lowincomePopulation;
    }

    public void setLowincomePopulation(Integer lowincomePopulation) {
        this.lowincomePopulation = lowincomePopulation;
    }

    public Integer getFiveguaranteesPopulation() {
        return fiveguaranteesPopulation;
    }

    public void setFiveguaranteesPopulation(Integer fiveguaranteesPopulation) {
        this.fiveguaranteesPopulation = fiveguaranteesPopulation;
    }

    public Integer getMinnorityPopulation() {
        return minnorityPopulation;
    }

    public void setMinnorityPopulation(Integer minnorityPopulation) {
        this.minnorityPopulation = minnorityPopulation;
    }

    public Integer getWomenPopulation() {
        return womenPopulation;
    }

    public void setWomenPopulation(Integer womenPopulation) {
        this.womenPopulation = womenPopulation;
    }

    public Integer getDisabledPopulation() {
        return disabledPopulation;
    }

    public void setDisabledPopulation(Integer disabledPopulation) {
        this.disabledPopulation = disabledPopulation;
    }

    public Integer getLaborPopulation() {
        return laborPopulation;
    }

    public void setLaborPopulation(Integer laborPopulation) {
        this.laborPopulation = laborPopulation;
    }

    public Integer getWorkerPopulation() {
        return workerPopulation;
    }

    public void setWorkerPopulation(Integer workerPopulation) {
        this.workerPopulation = workerPopulation;
    }

    public Integer getIncomePeryear() {
        return incomePeryear;
    }

    public void setIncomePeryear(Integer incomePeryear) {
        this.incomePeryear = incomePeryear;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    /**
     * Returns null on a fresh object because b1 has no initializer, so the caller must check
     * before unboxing.
     */
    public Integer getB1() {
        return b1;
    }

    public void setB1(Integer b1) {
        this.b1 = b1;
    }

    /**
     * b5, b6, b9, b11, b15 and b18 are Float, b16 is a String and the other b fields are Integer,
     * so each getter's type must match what the caller assigns it to.
     */
    public Float getB5() {
        return b5;
    }

    public void setB5(Float b5) {
        this.b5 = b5;
    }

    public Float getB6() {
        return b6;
    }

    public void setB6(Float b6) {
        this.b6 = b6;
    }

    public Float getB9() {
        return b9;
    }

    public void setB9(Float b9) {
        this.b9 = b9;
    }

    public Float getB11() {
        return b11;
    }

    public void setB11(Float b11) {
        this.b11 = b11;
    }

    public Integer getB12() {
        return b12;
    }

    public void setB12(Integer b12) {
        this.b12 = b12;
    }

    public Integer getB13() {
        return b13;
    }

    public void setB13(Integer b13) {
        this.b13 = b13;
    }

    public Float getB15() {
        return b15;
    }

    public void setB15(Float b15) {
        this.b15 = b15;
    }

    public String getB16() {
        return b16;
    }

    public void setB16(String b16) {
        this.b16 = b16;
    }

    public Integer getB17() {
        return b17;
    }

    public void setB17(Integer b17) {
        this.b17 = b17;
    }

    public Float getB18() {
        return b18;
    }

    public void setB18(Float b18) {
        this.b18 = b18;
    }

    /**
     * Returns 0 on a fresh object, and null only if null was passed to setB19.
     */
    public Integer getB19() {
        return b19;
    }

    public void setB19(Integer b19) {
        this.b19 = b19;
    }

    public Integer getB20() {
        return b20;
    }

    public void setB20(Integer b20) {
        this.b20 = b20;
    }

    public Integer getB21() {
        return b21;
    }

    public void setB21(Integer b21) {
        this.b21 = b21;
    }

    public Integer getB22() {
        return b22;
    }

    public void setB22(Integer b22) {
        this.b22 = b22;
    }

    public Integer getB23() {
        return b23;
    }

    public void setB23(Integer b23) {
        this.b23 = b23;
    }

    public Integer getB37() {
        return b37;
    }

    public void setB37(Integer b37) {
        this.b37 = b37;
    }

    public Integer getB38() {
        return b38;
    }

    public void setB38(Integer b38) {
        this.b38 = b38;
    }

    public Integer getB45() {
        return b45;
    }

    public void setB45(Integer b45) {
        this.b45 = b45;
    }

    /**
     * povertyPkPeople starts at 0, so this returns 0 until a setter changes it; its accessors sit
     * apart from the other poverty ones.
     */
    public Integer getPovertyPkPeople() {
        return povertyPkPeople;
    }

    public void setPovertyPkPeople(Integer povertyPkPeople) {
        this.povertyPkPeople = povertyPkPeople;
    }

    /**
     * firstLeader is declared between methods and, lacking an initializer, starts null.
     */
    private String firstLeader;

    public String getFirstLeader() {
        return firstLeader;
    }

    public void setFirstLeader(String firstLeader) {
        this.firstLeader = firstLeader;
    }

    public Float getFarmlandPeoplePer() {
        return farmlandPeoplePer;
    }

    /**
     * Accepts null, which replaces the 0.0f default and makes a later unboxing of
     * getFarmlandPeoplePer() throw.
     */
    public void setFarmlandPeoplePer(Float farmlandPeoplePer) {
        this.farmlandPeoplePer = farmlandPeoplePer;
    }

    public Float getUpyearIncome() {
        return upyearIncome;
    }

    public void setUpyearIncome(Float upyearIncome) {
        this.upyearIncome = upyearIncome;
    }

    public Integer getStudent() {
        return student;
    }

    public void setStudent(Integer student) {
        this.student = student;
    }

    public Integer getNewAgriManagement() {
        return newAgriManagement;
    }

    public void setNewAgriManagement(Integer newAgriManagement) {
        this.newAgriManagement = newAgriManagement;
    }

    public Integer getNewAgriPeople() {
        return newAgriPeople;
    }

    public void setNewAgriPeople(Integer newAgriPeople) {
        this.newAgriPeople = newAgriPeople;
    }

    public Integer getNewAgriPkPeople() {
        return newAgriPkPeople;
    }

    public void setNewAgriPkPeople(Integer newAgriPkPeople) {
        this.newAgriPkPeople = newAgriPkPeople;
    }

    public Integer getNewAgriDdFamily() {
        return newAgriDdFamily;
    }

    public void setNewAgriDdFamily(Integer newAgriDdFamily) {
        this.newAgriDdFamily = newAgriDdFamily;
    }

    public Integer getNewAgriPkFamily() {
        return newAgriPkFamily;
    }

    public void setNewAgriPkFamily(Integer newAgriPkFamily) {
        this.newAgriPkFamily = newAgriPkFamily;
    }

    public String getNewAgriDs() {
        return newAgriDs;
    }

    public void setNewAgriDs(String newAgriDs) {
        this.newAgriDs = newAgriDs;
    }

    public String getPlantingType() {
        return plantingType;
    }

    public void setPlantingType(String plantingType) {
        this.plantingType = plantingType;
    }

    public Integer getPlantingGm() {
        return plantingGm;
    }

    public void setPlantingGm(Integer plantingGm) {
        this.plantingGm = plantingGm;
    }

    public Integer getPlantingFamily() {
        return plantingFamily;
    }

    public void setPlantingFamily(Integer plantingFamily) {
        this.plantingFamily = plantingFamily;
    }

    public String getBreedingType() {
        return breedingType;
    }

    public void setBreedingType(String breedingType) {
        this.breedingType = breedingType;
    }

    public Integer getBreedingGm() {
        return breedingGm;
    }

    public void setBreedingGm(Integer breedingGm) {
        this.breedingGm = breedingGm;
    }

    public Integer getBreedingFamily() {
        return breedingFamily;
    }

    public void setBreedingFamily(Integer breedingFamily) {
        this.breedingFamily = breedingFamily;
    }

    public String getPovertyCommunity() {
        return povertyCommunity;
    }

    public void setPovertyCommunity(String povertyCommunity) {
        this.povertyCommunity = povertyCommunity;
    }

    public String getPovertyGm() {
        return povertyGm;
    }

    public void setPovertyGm(String povertyGm) {
        this.povertyGm = povertyGm;
    }

    public Integer getPovertyPeople() {
        return povertyPeople;
    }

    public void setPovertyPeople(Integer povertyPeople) {
        this.povertyPeople = povertyPeople;
    }

    public String getPovertyDirName() {
        return povertyDirName;
    }

    public void setPovertyDirName(String povertyDirName) {
        this.povertyDirName = povertyDirName;
    }

    public String getPovertyDirTel() {
        return povertyDirTel;
    }

    public void setPovertyDirTel(String povertyDirTel) {
        this.povertyDirTel = povertyDirTel;
    }

    public String getPovertyFund() {
        return povertyFund;
    }

    public void setPovertyFund(String povertyFund) {
        this.povertyFund = povertyFund;
    }

    public Integer getPovertyFundGm() {
        return povertyFundGm;
    }

    public void setPovertyFundGm(Integer povertyFundGm) {
        this.povertyFundGm = povertyFundGm;
    }

    public String getPovertyFundDirName() {
        return povertyFundDirName;
    }

    public void setPovertyFundDirName(String povertyFundDirName) {
        this.povertyFundDirName = povertyFundDirName;
    }

    public String getPovertyFundDirTel() {
        return povertyFundDirTel;
    }

    public void setPovertyFundDirTel(String povertyFundDirTel) {
        this.povertyFundDirTel = povertyFundDirTel;
    }

    public Integer getPovertyFundSx() {
        return povertyFundSx;
    }

    public void setPovertyFundSx(Integer povertyFundSx) {
        this.povertyFundSx = povertyFundSx;
    }

    public Integer getPovertyFundDk() {
        return povertyFundDk;
    }

    public void setPovertyFundDk(Integer povertyFundDk) {
        this.povertyFundDk = povertyFundDk;
    }

    /**
     * Returns the raw text, possibly null; callers needing a number must parse it themselves.
     */
    public String getHighwayMil() {
        return highwayMil;
    }

    public void setHighwayMil(String highwayMil) {
        this.highwayMil = highwayMil;
    }

    public String getHighwayYh() {
        return highwayYh;
    }

    public void setHighwayYh(String highwayYh) {
        this.highwayYh = highwayYh;
    }

    public Integer getHighwayZu() {
        return highwayZu;
    }

    public void setHighwayZu(Integer highwayZu) {
        this.highwayZu = highwayZu;
    }

    public Integer getPond() {
        return pond;
    }

    public void setPond(Integer pond) {
        this.pond = pond;
    }

    public Integer getPondZz() {
        return pondZz;
    }

    public void setPondZz(Integer pondZz) {
        this.pondZz = pondZz;
    }

    public Integer getWeekCurrentFamily() {
        return weekCurrentFamily;
    }

    public void setWeekCurrentFamily(Integer weekCurrentFamily) {
        this.weekCurrentFamily = weekCurrentFamily;
    }

    public Integer getTelFamily() {
        return telFamily;
    }

    public void setTelFamily(Integer telFamily) {
        this.telFamily = telFamily;
    }

    /**
     * getIsGroupIncome and setIsGroupIncome share the isGroupIncomeShow field with
     * getIsGroupIncomeShow and setIsGroupIncomeShow, so a write through either pair shows through
     * both, e.g. setIsGroupIncome("1") makes getIsGroupIncomeShow() return "1"; under JavaBean
     * naming this yields two properties, isGroupIncome and isGroupIncomeShow, backed by one value.
     */
    public String getIsGroupIncome() {
        return isGroupIncomeShow;
    }

    public void setIsGroupIncome(String isGroupIncomeShow) {
        this.isGroupIncomeShow = isGroupIncomeShow;
    }

    public String getIsGroupIncomeShow() {
        return isGroupIncomeShow;
    }

    /**
     * Whichever of the two setters runs last decides what both getters return.
     */
    public void setIsGroupIncomeShow(String isGroupIncomeShowShow) {
        this.isGroupIncomeShow = isGroupIncomeShowShow;
    }

    /**
     * The remaining isXShow fields each have only one accessor pair, named without Show, so under
     * JavaBean naming the property is isCementRoad rather than isCementRoadShow for anything that
     * binds by property name.
     */
    public String getIsCementRoad() {
        return isCementRoadShow;
    }

    public void setIsCementRoad(String isCementRoadShow) {
        this.isCementRoadShow = isCementRoadShow;
    }

    public String getIsSafeWater() {
        return isSafeWaterShow;
    }

    public void setIsSafeWater(String isSafeWaterShow) {
        this.isSafeWaterShow = isSafeWaterShow;
    }

    public String getIsElectricity() {
        return isElectricityShow;
    }

    public void setIsElectricity(String isElectricityShow) {
        this.isElectricityShow = isElectricityShow;
    }

    public String getIsClinic() {
        return isClinicShow;
    }

    public void setIsClinic(String isClinicShow) {
        this.isClinicShow = isClinicShow;
    }

    public String getIsCultureRoom() {
        return isCultureRoomShow;
    }

    public void setIsCultureRoom(String isCultureRoomShow) {
        this.isCultureRoomShow = isCultureRoomShow;
    }

    public String getIsWlds() {
        return isWldsShow;
    }

    public void setIsWlds(String isWldsShow) {
        this.isWldsShow = isWldsShow;
    }

    /**
     * Unlike most of the flags, isTp's accessors carry the field's exact name, giving the bean
     * property isTp.
     */
    public String getIsTp() {
        return isTp;
    }

    public void setIsTp(String isTp) {
        this.isTp = isTp;
    }
}
