/*
 * Carries a result made of a success flag and a list of Data records, each a flat set of
 * per-household fields held mostly as strings. Callers read isSuccess and then walk getData.
 * Nothing here ties the two together, so the list can be null whether or not the flag is true.
 * Because Data is a non-static inner class, each Data instance is bound to an enclosing
 * HuInfoBean.
 */
package com.belrero.zhbz.Model;

import java.util.ArrayList;

public class HuInfoBean {
    private boolean success;
    /**
     * The field is named Rows while its accessors say Data. A mapper that reads fields directly
     * matches the key "Rows", and one that goes through getters and setters matches "data", so
     * renaming either side changes which key is used.
     */
    private ArrayList<Data> Rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this bean.
     */
    public ArrayList<Data> getData() {
        return Rows;
    }

    public void setData(ArrayList<Data> data) {
        this.Rows = data;
    }

    /**
     * As a non-static inner class, each Data keeps a reference to an enclosing HuInfoBean, and
     * code outside this class must create one with bean.new Data() rather than new Data().
     */
    public class Data {
        /**
         * id and numFamily are the only numeric fields and read back as 0 when never set, while
         * every String field here reads back as null.
         */
        private long id;//": 0,
        private String holderName;//": "string",
        private String idNumber;//": "string",
        private String a2;//": "string",
        private String a2_Show;//": "string",
        private long numFamily;//": 0,
        /**
         * Income is kept as text, so arithmetic needs a parse first. A value such as "3600" can go
         * through Long.parseLong, but "" or null makes that call throw NumberFormatException.
         */
        private String incomePeryear;//": "string",
        private String poorReason;//": "string",
        private String poorReasonShow;//": "string",
        /**
         * Both leave-date fields are plain strings with no format enforced here, so comparing or
         * sorting them needs a parse in whatever format the source supplies.
         */
        private String planLeavePoorDate;
        private String realLeavePoorDate;
        private String isOffPovertyShow;//": "string",
        private String tel;//": "string",
        private String bankName;//": "string",
        private String bankAccount;//": "string",
        private String moneyYear;//": "string",
        private String areaCode;//": "string"
        private String hzphoto;//": "string"
        private String groupName;//": "string"
        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPlanLeavePoorDate() {
            return planLeavePoorDate;
        }

        public void setPlanLeavePoorDate(String planLeavePoorDate) {
            this.planLeavePoorDate = planLeavePoorDate;
        }

        public String getRealLeavePoorDate() {
            return realLeavePoorDate;
        }

        public void setRealLeavePoorDate(String realLeavePoorDate) {
            this.realLeavePoorDate = realLeavePoorDate;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getHolderName() {
            return holderName;
        }

        public void setHolderName(String holderName) {
            this.holderName = holderName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public long getNumFamily() {
            return numFamily;
        }

        public void setNumFamily(long numFamily) {
            this.numFamily = numFamily;
        }

        public String getIncomePeryear() {
            return incomePeryear;
        }

        public void setIncomePeryear(String incomePeryear) {
            this.incomePeryear = incomePeryear;
        }

        public String getA2() {
            return a2;
        }

        public void setA2(String a2) {
            this.a2 = a2;
        }

        public String getA2_Show() {
            return a2_Show;
        }

        public void setA2_Show(String a2_Show) {
            this.a2_Show = a2_Show;
        }

        public String getPoorReason() {
            return poorReason;
        }

        public void setPoorReason(String poorReason) {
            this.poorReason = poorReason;
        }

        public String getPoorReasonShow() {
            return poorReasonShow;
        }

        public void setPoorReasonShow(String poorReasonShow) {
            this.poorReasonShow = poorReasonShow;
        }

        public String getIsOffPovertyShow() {
            return isOffPovertyShow;
        }

        public void setIsOffPovertyShow(String isOffPovertyShow) {
            this.isOffPovertyShow = isOffPovertyShow;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getMoneyYear() {
            return moneyYear;
        }

        public void setMoneyYear(String moneyYear) {
            this.moneyYear = moneyYear;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getHzphoto() {
            return hzphoto;
        }

        public void setHzphoto(String hzphoto) {
            this.hzphoto = hzphoto;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }


}
