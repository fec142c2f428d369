/*
 * A list of places with their planned time; planZmTime is kept as text, so any date comparison
 * must parse it first.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 各区县计划摘帽时间：{success, data:[Data]}
 */
public class TpTimeBean {

	private boolean success;
	private List<Data> data;

	public boolean getSuccess() {
		return success;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String cityName;
		private String planZmTime;

		public String getCityName() {
			return cityName;
		}

		public String getPlanZmTime() {
			return planZmTime;
		}
	}
}
