/*
 * Carries a success flag and one Data record of village details, all held in plain getter/setter
 * pairs with no checks or conversions. Counts use Integer and income figures use Float, so absent
 * values stay null rather than 0. The isTp, isCultureRoom and isClinic flags are strings, not
 * booleans, and nothing here reads them.
 */
package com.belrero.zhbz.Model;

/**
 * 村基本信息数据模型
 */
public class CunInfoBean {

    /**
     * Defaults to false until set.
     */
    private boolean success;
    /**
     * Null until setData; getData returns the same object, so changes made through it change this
     * bean.
     */
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: a Data belongs to an enclosing CunInfoBean, so code outside cannot
     * build one with plain new Data().
     */
    public class Data {
        /**
         * Fields are package-private, so other classes in com.belrero.zhbz.Model can read and
         * write them without the accessors.
         */
        String areaCode;
        String name;
        String pname;
        String vdirector;
        /**
         * Flags are stored as text; callers comparing them must match the exact strings they were
         * set with.
         */
        String isTp;
        String pkl;
        /**
         * Boxed Integer counts: null when unset, and unboxing a null into an int throws
         * NullPointerException.
         */
        Integer numFamily;
        Integer numPoorfamily;
        Integer population;
        Integer poorPopulation;
        Integer b1;
        Integer student;
        String twll;
        String tdl;
        String ysl;
        String tgll;
        /**
         * Held as text, not as a number.
         */
        String moneyYear;
        String isCultureRoom;
        String isClinic;
        /**
         * Boxed Float values, null when unset.
         */
        Float incomePeoplePer;
        Float upyearIncome;
        String dsl;
        String villageZmTime;
        Integer newAgriManagement;

        public String getIsTp() {
            return isTp;
        }

        public void setIsTp(String isTp) {
            this.isTp = isTp;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        /**
         * Returns the boxed value as stored, which may be null.
         */
        public Integer getNumFamily() {
            return numFamily;
        }

        public void setNumFamily(Integer numFamily) {
            this.numFamily = numFamily;
        }

        /**
         * May be null; check before assigning to an int.
         */
        public Integer getNumPoorfamily() {
            return numPoorfamily;
        }

        public void setNumPoorfamily(Integer numPoorfamily) {
            this.numPoorfamily = numPoorfamily;
        }

        public Integer getPopulation() {
            return population;
        }

        public void setPopulation(Integer population) {
            this.population = population;
        }

        /**
         * May be null, like the other Integer counts.
         */
        public Integer getPoorPopulation() {
            return poorPopulation;
        }

        public void setPoorPopulation(Integer poorPopulation) {
            this.poorPopulation = poorPopulation;
        }

        /**
         * Returned as stored, with no range check.
         */
        public Integer getB1() {
            return b1;
        }

        public void setB1(Integer b1) {
            this.b1 = b1;
        }

        public String getVdirector() {
            return vdirector;
        }

        public void setVdirector(String vdirector) {
            this.vdirector = vdirector;
        }

        /**
         * May be null; unboxing it then throws.
         */
        public Integer getStudent() {
            return student;
        }

        public void setStudent(Integer student) {
            this.student = student;
        }

        /**
         * Returns null if never set; any arithmetic on it unboxes and fails on null.
         */
        public Float getIncomePeoplePer() {
            return incomePeoplePer;
        }

        public void setIncomePeoplePer(Float incomePeoplePer) {
            this.incomePeoplePer = incomePeoplePer;
        }

        /**
         * Same null rule as getIncomePeoplePer.
         */
        public Float getUpyearIncome() {
            return upyearIncome;
        }

        public void setUpyearIncome(Float upyearIncome) {
            this.upyearIncome = upyearIncome;
        }

        /**
         * Boxed count; may be null.
         */
        public Integer getNewAgriManagement() {
            return newAgriManagement;
        }

        public void setNewAgriManagement(Integer newAgriManagement) {
            this.newAgriManagement = newAgriManagement;
        }

        /**
         * Returned as text; no date parsing happens here.
         */
        public String getVillageZmTime() {
            return villageZmTime;
        }

        public void setVillageZmTime(String villageZmTime) {
            this.villageZmTime = villageZmTime;
        }

        public String getPkl() {
            return pkl;
        }

        public void setPkl(String pkl) {
            this.pkl = pkl;
        }

        /**
         * Returned as text, unchanged.
         */
        public String getMoneyYear() {
            return moneyYear;
        }

        public void setMoneyYear(String moneyYear) {
            this.moneyYear = moneyYear;
        }

        public String getTgll() {
            return tgll;
        }

        public void setTgll(String tgll) {
            this.tgll = tgll;
        }

        public String getYsl() {
            return ysl;
        }

        public void setYsl(String ysl) {
            this.ysl = ysl;
        }

        public String getTdl() {
            return tdl;
        }

        public void setTdl(String tdl) {
            this.tdl = tdl;
        }

        public String getTwll() {
            return twll;
        }

        public void setTwll(String twll) {
            this.twll = twll;
        }

        public String getDsl() {
            return dsl;
        }

        public void setDsl(String dsl) {
            this.dsl = dsl;
        }

        /**
         * Returned as text like isTp; callers decide what counts as set.
         */
        public String getIsCultureRoom() {
            return isCultureRoom;
        }

        public void setIsCultureRoom(String isCultureRoom) {
            this.isCultureRoom = isCultureRoom;
        }

        /**
         * Returned as text, unchanged.
         */
        public String getIsClinic() {
            return isClinic;
        }

        public void setIsClinic(String isClinic) {
            this.isClinic = isClinic;
        }
    }
}
