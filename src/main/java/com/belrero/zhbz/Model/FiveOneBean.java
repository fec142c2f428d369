/*
 * Pairs a success flag with per-category people counts; each Data carries a code, its display name
 * and an int count.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 五个一批人数统计：{success, data:[Data]}
 */
public class FiveOneBean {

	private boolean success;
	private List<Data> data;

	public boolean isSuccess() {
		return success;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String code;
		private String name;
		/**
		 * This is a primitive int, so a missing count reads as 0.
		 */
		private int peopleNum;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public int getPeopleNum() {
			return peopleNum;
		}
	}
}
