/*
 * Holds the detail response for one household: a success flag and a single Data record, with
 * nested Person and Ground lists. Data is the record shape shared with GetPeoPleBean and
 * InfoBean_two, so adding or renaming a field here changes what all three responses carry. setData
 * is the only way to replace the record; every field inside Data is read-only.
 */
package com.belrero.zhbz.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 贫困户详细信息：{success, data:Data}
 */
public class InfoBean {

	private boolean success;
	/**
	 * Nothing here initialises it, so it stays null until it is filled from the response or set
	 * through setData.
	 */
	private Data data;

	public boolean isSuccess() {
		return success;
	}

	public Data getData() {
		return data;
	}

	/**
	 * The only mutator: it lets a caller place a record obtained elsewhere, such as one element of
	 * InfoBean_two's list, into this wrapper.
	 */
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * One household record for one year. a17 (farmland) and a27 (housing area) are primitive
	 * floats, so a missing value reads 0 and shows as "无".
	 */
	public static class Data {
		private String id;
		private String idNumber;
		private String holderName;
		private String hzphoto;
		private String pictureUrl;
		private String moneyYear;
		private String a2_Show;
		private String poorReasonShow;
		private String zhzzName;
		/**
		 * a33 is a boxed Float, unlike a17 and a27, so a missing value stays null and getA33 can
		 * return null; unboxing it without a check throws NullPointerException.
		 */
		private Float a33;
		private float a17;
		private float a27;
		private String isChichuanShow;
		private String a28_Show;
		private String a22_Show;
		private String isBasisMedicalShow;
		private String isBasisEducationShow;
		private String a23_Show;
		private String a24_Show;
		private String isOffPovertyShow;
		private String latitude;
		private String longitude;
		/**
		 * persons, familys and grounds stay null when absent; grounds is declared as ArrayList
		 * rather than List, so whatever fills it must supply an ArrayList.
		 */
		private List<Person> persons;
		private List<Object> familys;
		private ArrayList<Ground> grounds;

		public String getId() {
			return id;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public String getHolderName() {
			return holderName;
		}

		public String getHzphoto() {
			return hzphoto;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}

		public String getMoneyYear() {
			return moneyYear;
		}

		public String getA2_Show() {
			return a2_Show;
		}

		public String getPoorReasonShow() {
			return poorReasonShow;
		}

		public String getZhzzName() {
			return zhzzName;
		}

		public Float getA33() {
			return a33;
		}

		public float getA17() {
			return a17;
		}

		public float getA27() {
			return a27;
		}

		public String getIsChichuanShow() {
			return isChichuanShow;
		}

		public String getA28_Show() {
			return a28_Show;
		}

		public String getA22_Show() {
			return a22_Show;
		}

		public String getIsBasisMedicalShow() {
			return isBasisMedicalShow;
		}

		public String getIsBasisEducationShow() {
			return isBasisEducationShow;
		}

		public String getA23_Show() {
			return a23_Show;
		}

		public String getA24_Show() {
			return a24_Show;
		}

		public String getIsOffPovertyShow() {
			return isOffPovertyShow;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public List<Person> getPersons() {
			return persons;
		}

		/**
		 * Family members; only the count is read, so the elements are left untyped.
		 */
		public List<Object> getFamilys() {
			return familys;
		}

		/**
		 * Returns the stored list itself, not a copy, so a caller's changes are seen by every
		 * other holder of this record; the same holds for getPersons and getFamilys.
		 */
		public ArrayList<Ground> getGrounds() {
			return grounds;
		}
	}

	public static class Person {
		private String tpTime;
		/**
		 * This is a primitive int, so a person without a value reads as 0.
		 */
		private int workAbilityNum;

		public String getTpTime() {
			return tpTime;
		}

		public int getWorkAbilityNum() {
			return workAbilityNum;
		}
	}

	/**
	 * 贫困户名下的一块土地
	 */
	public static class Ground {
		/**
		 * Ground ids are text, unlike the long id in AddressBean.DATA.
		 */
		private String id;
		private String groundName;
		private String groundType;

		public String getId() {
			return id;
		}

		public String getGroundName() {
			return groundName;
		}

		public String getGroundType() {
			return groundType;
		}
	}
}
