/*
 * A title list nested two levels deep, data then rows, with no success flag; each Row carries an
 * int id and an int browseCount plus title, date and source text.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 新闻标题列表：{data:{rows:[Row]}}
 */
public class NewsFragment_gson {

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
		/**
		 * An int id, while most other records in this package use text ids.
		 */
		private int id;
		private String title;
		private String createDate;
		private String source;
		private int browseCount;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getSource() {
			return source;
		}

		public int getBrowseCount() {
			return browseCount;
		}
	}
}
