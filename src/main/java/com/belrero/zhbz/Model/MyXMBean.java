/*
 * A project category list: each Data pairs a code with its display name, and nothing here enforces
 * any order or uniqueness of codes.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 帮扶项目类别：{success, data:[Data]}
 */
public class MyXMBean {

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

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
