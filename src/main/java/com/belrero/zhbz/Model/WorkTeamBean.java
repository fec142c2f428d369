/*
 * Wraps a success flag and a list of Data entries, each an id with a name, all exposed read-only.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 某地区的驻村工作队：{success, data:[Data]}
 */
public class WorkTeamBean {

	private boolean success;
	private List<Data> data;

	public boolean isSuccess() {
		return success;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
