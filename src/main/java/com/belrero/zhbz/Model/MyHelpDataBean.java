/*
 * Holds one page of help pairs: pageNo gives the page and rows the entries. Every Data field is
 * text, including numFamily, which PkxqInfoBean.Data holds as an int, so code moving values
 * between the two row types must convert. None of the fields has a setter.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 一页帮扶对子(我的帮扶、帮扶我的)：{pageNo, rows:[Data]}
 */
public class MyHelpDataBean {

	/**
	 * This is a boxed Integer, so an absent page number is null rather than 0; compare it with
	 * equals, or unbox it only after a null check.
	 */
	private Integer pageNo;
	private List<Data> rows;

	public Integer getPageNo() {
		return pageNo;
	}

	public List<Data> getRows() {
		return rows;
	}

	public static class Data {
		private String id;
		private String hzphoto;
		private String title;
		private String holderName;
		private String submitObjCode;
		private String tpTime;
		private String numFamily;
		private String poorReason;
		private String cityName;
		private String conutName;
		private String countryName;
		private String villageName;
		private String groupName;
		/**
		 * status and type are strings, so tests against them must be string comparisons, for
		 * example "1".equals(status), not numeric ones.
		 */
		private String status;
		private String type;
		private String infoNum;
		private String idNumber;
		private String areaCode;
		/**
		 * create_Date keeps an underscore, unlike createDate in the message and news records, and
		 * its getter is getCreate_Date.
		 */
		private String create_Date;
		private String timeBegin;

		public String getId() {
			return id;
		}

		public String getHzphoto() {
			return hzphoto;
		}

		public String getTitle() {
			return title;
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

		public String getNumFamily() {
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

		public String getInfoNum() {
			return infoNum;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public String getCreate_Date() {
			return create_Date;
		}

		public String getTimeBegin() {
			return timeBegin;
		}
	}
}
