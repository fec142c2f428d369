/*
 * Nests the rows inside a Data wrapper, reached through getData().getRows(); each Row carries an
 * int id, a title and a creation date kept as a string.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 某条政策的解读标题列表：{data:{rows:[Row]}}
 */
public class policy_in_gson {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Row> rows;

		public List<Row> getRows() {
			return rows;
		}
	}

	public static class Row {
		private int id;
		private String title;
		private String createDate;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCreateDate() {
			return createDate;
		}
	}
}
