/*
 * A body response without a success flag; Data holds the content with its date, source and view
 * count, the same fields as NewsDetailBean.Data.
 */
package com.belrero.zhbz.Model;

/**
 * 政策正文：{data:Data}
 */
public class Policy_in_vb_gson {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * HTML body.
		 */
		private String content;
		private String createDate;
		private int browseCount;
		private String source;

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public int getBrowseCount() {
			return browseCount;
		}

		public String getSource() {
			return source;
		}
	}
}
