/*
 * A policy or news list: success, then data wrapping rows; each Row gives an int id, a title,
 * date, source, summary and an int view count.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 政策/新闻标题列表：{success, data:{rows:[Row]}}
 */
public class Policy_gson {

	private boolean success;
	/**
	 * May be null, so getData().getRows() needs a null check at both steps.
	 */
	private Data data;

	public boolean getSuccess() {
		return success;
	}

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
		 * id and browseCount are primitive ints and default to 0 when absent.
		 */
		private int id;
		private String title;
		private String createDate;
		private int browseCount;
		private String summary;
		private String source;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCreateDate() {
			return createDate;
		}

		public int getBrowseCount() {
			return browseCount;
		}

		public String getSummary() {
			return summary;
		}

		public String getSource() {
			return source;
		}
	}
}
