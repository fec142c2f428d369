/*
 * Mirrors a result holding a success flag and a list of Mydata entries, each a set of codes, names
 * and counts. The counts are split between int fields and String fields, so callers who combine
 * them must parse the string ones first. Mydata is a non-static inner class, so each instance
 * belongs to an enclosing TDMap_last_mod.
 */
package com.belrero.zhbz.Model;

import java.util.List;

public class TDMap_last_mod {
    /**
     * Like every field here, this is package-private and is not copied by its accessors, so the
     * list passed to setData is the same object that getData returns.
     */
    List<Mydata> data;
    boolean success;
    public List<Mydata> getData() {
        return data;
    }

    public void setData(List<Mydata> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public class Mydata {
        String code;
        String name;//":"string",
        /**
         * population and num_FAMILY are ints that read back as 0 when never set, whereas
         * poor_POPULATION, num_POORFAMILY and the other count fields are Strings that read back as
         * null.
         */
        int population;//":"int",
        int num_FAMILY;//":"int",
        String area_CODE;//":"string",
        /**
         * To total these with the int fields, parse them first: Integer.parseInt("12") gives 12,
         * and adding a population of 300 yields 312. A null or empty value makes parseInt throw
         * NumberFormatException.
         */
        String poor_POPULATION;//":"string",
        String num_POORFAMILY;//":"string",

        String num_LOWINCOMEFAMILY;
        String lowincome_POPULATION;
        String village_ZM_TIME;

        String country_NAME;
        String county_NAME;

        String bfName;//":"string",

        String oracle_id;//":"string",
        /**
         * distance is text as well. As strings, "10" sorts before "9", so ordering entries by
         * distance needs a numeric parse.
         */
        String distance;//":"string"

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getOracle_id() {
            return oracle_id;
        }

        public void setOracle_id(String oracle_id) {
            this.oracle_id = oracle_id;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCountry_NAME() {
            return country_NAME;
        }

        public void setCountry_NAME(String country_NAME) {
            this.country_NAME = country_NAME;
        }

        public String getNum_LOWINCOMEFAMILY() {
            return num_LOWINCOMEFAMILY;
        }

        public void setNum_LOWINCOMEFAMILY(String num_LOWINCOMEFAMILY) {
            this.num_LOWINCOMEFAMILY = num_LOWINCOMEFAMILY;
        }

        public String getLowincome_POPULATION() {
            return lowincome_POPULATION;
        }

        public void setLowincome_POPULATION(String lowincome_POPULATION) {
            this.lowincome_POPULATION = lowincome_POPULATION;
        }

        public String getCounty_NAME() {
            return county_NAME;
        }

        public void setCounty_NAME(String county_NAME) {
            this.county_NAME = county_NAME;
        }

        public String getVillage_ZM_TIME() {
            return village_ZM_TIME;
        }

        public void setVillage_ZM_TIME(String village_ZM_TIME) {
            this.village_ZM_TIME = village_ZM_TIME;
        }

        public String getBfName() {
            return bfName;
        }

        public void setBfName(String bfName) {
            this.bfName = bfName;
        }

        public int getPopulation() {
            return population;
        }

        public void setPopulation(int population) {
            this.population = population;
        }

        public int getNum_FAMILY() {
            return num_FAMILY;
        }

        public void setNum_FAMILY(int num_FAMILY) {
            this.num_FAMILY = num_FAMILY;
        }

        public String getArea_CODE() {
            return area_CODE;
        }

        public void setArea_CODE(String area_CODE) {
            this.area_CODE = area_CODE;
        }

        public String getPoor_POPULATION() {
            return poor_POPULATION;
        }

        public void setPoor_POPULATION(String poor_POPULATION) {
            this.poor_POPULATION = poor_POPULATION;
        }

        public String getNum_POORFAMILY() {
            return num_POORFAMILY;
        }

        public void setNum_POORFAMILY(String num_POORFAMILY) {
            this.num_POORFAMILY = num_POORFAMILY;
        }

        public String getName() {

            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
