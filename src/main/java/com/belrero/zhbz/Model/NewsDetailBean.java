/*
 * The body response: Data holds the content with its creation date, source and view count;
 * browseCount is a primitive int, so a missing count reads as 0.
 */
package com.belrero.zhbz.Model;

/**
 * 新闻正文：{success, data:Data}
 */
public class NewsDetailBean {

	private boolean success;
	private Data data;

	public boolean getSuccess() {
		return success;
	}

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
