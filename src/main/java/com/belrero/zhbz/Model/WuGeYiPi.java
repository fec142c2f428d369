/*
 * Holds one record made of an Integer id, four String identity fields and seven lists of C04001
 * entries, each entry carrying an id, a year string and a text flag. Apart from plain getters and
 * setters there is no logic. The lists start null and are stored and returned by reference, so
 * changing a returned list changes this record. C04003 and C04005 repeat C04001's fields as
 * separate inner classes.
 */
package com.belrero.zhbz.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes the seven lists, since ArrayList and C04001 are both
 * Serializable, and each C04001 brings its enclosing WuGeYiPi along.
 */
public class WuGeYiPi implements Serializable {
    private Integer id;
    private String familyName;
    private String idNumber;
    private String holderName;
    private String pidNumber;

    /**
     * Each list is null until its setter runs, so iterating getC04001() on a fresh record throws
     * NullPointerException; a null list and an empty one are distinct states.
     */
    private ArrayList<C04001> c04001;
    private ArrayList<C04001> c04002;
    private ArrayList<C04001> c04003;
    private ArrayList<C04001> c04004;
    private ArrayList<C04001> c04005;
    private ArrayList<C04001> c04006;
    private ArrayList<C04001> c04007;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPidNumber() {
        return pidNumber;
    }

    public void setPidNumber(String pidNumber) {
        this.pidNumber = pidNumber;
    }

    public ArrayList<C04001> getC04007() {
        return c04007;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it appear
     * here.
     */
    public void setC04007(ArrayList<C04001> c04007) {
        this.c04007 = c04007;
    }

    public ArrayList<C04001> getC04006() {
        return c04006;
    }

    public void setC04006(ArrayList<C04001> c04006) {
        this.c04006 = c04006;
    }

    public ArrayList<C04001> getC04005() {
        return c04005;
    }

    public void setC04005(ArrayList<C04001> c04005) {
        this.c04005 = c04005;
    }

    public ArrayList<C04001> getC04004() {
        return c04004;
    }

    public void setC04004(ArrayList<C04001> c04004) {
        this.c04004 = c04004;
    }

    public ArrayList<C04001> getC04003() {
        return c04003;
    }

    public void setC04003(ArrayList<C04001> c04003) {
        this.c04003 = c04003;
    }

    public ArrayList<C04001> getC04002() {
        return c04002;
    }

    public void setC04002(ArrayList<C04001> c04002) {
        this.c04002 = c04002;
    }

    public ArrayList<C04001> getC04001() {
        return c04001;
    }

    public void setC04001(ArrayList<C04001> c04001) {
        this.c04001 = c04001;
    }

    /**
     * Same fields and accessors as C04001 but not Serializable; as a non-static inner class it can
     * only be created through a WuGeYiPi, e.g. record.new C04003().
     */
    public class C04003{
        private Integer id;
        private String moneyYear;
        private String isOffImplement;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setMoneyYear(String moneyYear) {
            this.moneyYear = moneyYear;
        }

        public String getMoneyYear() {
            return moneyYear;
        }

        public void setIsOffImplement(String isOffImplement) {
            this.isOffImplement = isOffImplement;
        }

        public String getIsOffImplement() {
            return isOffImplement;
        }
    }

    /**
     * Same shape as C04003, with the same inner-class creation rule.
     */
    public class C04005{
        private Integer id;
        private String moneyYear;
        private String isOffImplement;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setMoneyYear(String moneyYear) {
            this.moneyYear = moneyYear;
        }

        public String getMoneyYear() {
            return moneyYear;
        }

        public void setIsOffImplement(String isOffImplement) {
            this.isOffImplement = isOffImplement;
        }

        public String getIsOffImplement() {
            return isOffImplement;
        }
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to the WuGeYiPi that
     * created it, as in record.new C04001(); an entry made under one record and added to another
     * record's list still points back to the first.
     */
    public class C04001 implements Serializable {
        private Integer id;
        private String moneyYear;
        /**
         * A String rather than a boolean, starting null, so tests of it are text comparisons.
         */
        private String isOffImplement;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setMoneyYear(String moneyYear) {
            this.moneyYear = moneyYear;
        }

        public String getMoneyYear() {
            return moneyYear;
        }

        public void setIsOffImplement(String isOffImplement) {
            this.isOffImplement = isOffImplement;
        }

        public String getIsOffImplement() {
            return isOffImplement;
        }
    }
}
