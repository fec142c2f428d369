/*
 * Two unrelated shapes share this class: the outer object reads only success from a submit reply,
 * and the nested Data is one need row used in PkxqListBean's list. Data holds numFamily as an int,
 * unlike MyHelpDataBean.Data, where it is text.
 */
package com.belrero.zhbz.Model;

/**
 * 帮扶需求：提交需求后的返回只读 success；Data 是需求列表(PkxqListBean)的一行
 */
public class PkxqInfoBean {

	private boolean success;

	public boolean getSuccess() {
		return success;
	}

	/**
	 * Static, so it can be created without an outer PkxqInfoBean instance.
	 */
	public static class Data {
		private String id;
		private String title;
		/**
		 * create_Date keeps an underscore, as in MyHelpDataBean.Data.
		 */
		private String create_Date;
		private String hzphoto;
		private String holderName;
		private String submitObjCode;
		private String tpTime;
		/**
		 * This is a primitive int, so an absent value reads as 0.
		 */
		private int numFamily;
		private String poorReason;
		private String cityName;
		private String conutName;
		private String countryName;
		private String villageName;
		private String groupName;
		private String status;
		private String type;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCreate_Date() {
			return create_Date;
		}

		public String getHzphoto() {
			return hzphoto;
		}

		public String getHolderName() {
			return holderName;
		}

		public String getSubmitObjCode() {
			return submitObjCode;
		}

		public String getTpTime() {
			return tpTime;
		}

		public int getNumFamily() {
			return numFamily;
		}

		public String getPoorReason() {
			return poorReason;
		}

		public String getCityName() {
			return cityName;
		}

		public String getConutName() {
			return conutName;
		}

		public String getCountryName() {
			return countryName;
		}

		public String getVillageName() {
			return villageName;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getStatus() {
			return status;
		}

		public String getType() {
			return type;
		}
	}
}
