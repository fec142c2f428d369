/*
 * A dynamic list whose field name Rows matches its key; each Row has text id, title, content,
 * type, time, area code and source, an int browseCount, and a pictureUrl that may hold several
 * paths.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 动态列表(驻村风采、领导/第一书记/队长/农技人员动态)：{Rows:[Row]}，键名 Rows 首字母大写
 */
public class NewsPartyMemberfragment_gson {

	/**
	 * Null when the response lacks the key; getRows returns it as is.
	 */
	private List<Row> Rows;

	public List<Row> getRows() {
		return Rows;
	}

	public static class Row {
		private String id;
		private String title;
		/**
		 * Comma-separated image paths.
		 */
		private String pictureUrl;
		private String content;
		private String type;
		private String time;
		/**
		 * This is a primitive int, so a missing count reads as 0.
		 */
		private int browseCount;
		private String areaCode;
		private String source;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}

		public String getContent() {
			return content;
		}

		public String getType() {
			return type;
		}

		public String getTime() {
			return time;
		}

		public int getBrowseCount() {
			return browseCount;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public String getSource() {
			return source;
		}
	}
}
