/*
 * Carries a success flag and a list of MYdatas records through plain accessors. MYdatas holds the
 * same kinds of figures as BaZhongGaiKuangBean, but most counts here are strings and it adds
 * ytpHouse, type, chargeCount and villageZmTime.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 霸中概况数据模型
 */
public class BaZhongGaiKuangBeantmp {

	/**
	 * Defaults to false until set.
	 */
	boolean success;

	/**
	 * Null until setData is called; the getter returns the same list reference.
	 */
	List<MYdatas> data;

	public List<MYdatas> getData() {
		return data;
	}

	public void setData(List<MYdatas> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: each instance is bound to an enclosing BaZhongGaiKuangBeantmp, so
	 * code outside must create it as outer.new MYdatas().
	 */
	public class MYdatas {

		String thisYear;
		/**
		 * These counts are strings here, unlike the int fields of BaZhongGaiKuangBean, so callers
		 * must parse them before doing arithmetic.
		 */
		String ytpVillage;
		String ytpPeople;
		String poorVillage;
		String poorHouse;
		String poorPeople;
		String pkl;
		/**
		 * Boxed Integer, so it reads null when unset, while the int chargeCount reads 0.
		 */
		Integer ytpHouse;
		String type;
		private int chargeCount;
		private String villageZmTime;

		public String getThisYear() {
			return thisYear;
		}

		public void setThisYear(String thisYear) {
			this.thisYear = thisYear;
		}

		public String getYtpVillage() {
			return ytpVillage;
		}

		public void setYtpVillage(String ytpVillage) {
			this.ytpVillage = ytpVillage;
		}

		public String getYtpPeople() {
			return ytpPeople;
		}

		public void setYtpPeople(String ytpPeople) {
			this.ytpPeople = ytpPeople;
		}

		public String getPoorVillage() {
			return poorVillage;
		}

		public void setPoorVillage(String poorVillage) {
			this.poorVillage = poorVillage;
		}

		public String getPoorHouse() {
			return poorHouse;
		}

		public void setPoorHouse(String poorHouse) {
			this.poorHouse = poorHouse;
		}

		public String getPoorPeople() {
			return poorPeople;
		}

		public void setPoorPeople(String poorPeople) {
			this.poorPeople = poorPeople;
		}

		public String getPkl() {
			return pkl;
		}

		public void setPkl(String pkl) {
			this.pkl = pkl;
		}

		public Integer getYtpHouse() {
			return ytpHouse;
		}

		public void setYtpHouse(Integer ytpHouse) {
			this.ytpHouse = ytpHouse;
		}

		public String getType() {
			return this.type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getChargeCount() {
			return chargeCount;
		}

		public void setChargeCount(int chargeCount) {
			this.chargeCount = chargeCount;
		}

		public String getVillageZmTime() {
			return this.villageZmTime;
		}

		public void setVillageZmTime(String villageZmTime) {
			this.villageZmTime = villageZmTime;
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
