/*
 * Holds an area list response whose field names mirror its JSON keys; sortLetters is the only
 * field that can change after loading.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 地区列表：{success, data:[DATA]}，下级地区或按名称搜索的结果
 */
public class AddressBean {

	private boolean success;
	/**
	 * Nothing in this class initialises it, so it stays null unless it is filled from the
	 * response; check it before iterating.
	 */
	private List<DATA> data;

	public boolean isSuccess() {
		return success;
	}

	public List<DATA> getData() {
		return data;
	}

	/**
	 * One area. The length of areaCode (6, 9 or 12) tells county, town or village; sortLetters is
	 * not sent by the server but filled on the client by SortData.
	 */
	public static class DATA {
		/**
		 * id is a long while pid is text, so comparing a child's pid with a parent's id needs a
		 * conversion.
		 */
		private long id;
		private String pid;
		private String aname;
		private String areaCode;
		/**
		 * Coordinates are kept as text, exactly as received.
		 */
		private String longitude;
		private String latitude;
		private String sortLetters;

		public long getId() {
			return id;
		}

		public String getPid() {
			return pid;
		}

		public String getAname() {
			return aname;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}
}
