/*
 * A helper's entry that holds only its dynamics list; each Dynamic has a title, text, creation
 * date and one accessoryUrl string that may name several images.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 党员帮户：一名帮扶人和他的动态；服务器直接返回这些对象组成的数组
 */
public class NewsDybhBean {

	/**
	 * Null when the entry has no dynamics; nothing here defaults it to an empty list.
	 */
	private List<Dynamic> dynamics;

	public List<Dynamic> getDynamics() {
		return dynamics;
	}

	public static class Dynamic {
		private String title;
		private String content;
		private String createDate;
		private String accessoryUrl;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}

		/**
		 * Comma-separated image paths.
		 */
		public String getAccessoryUrl() {
			return accessoryUrl;
		}
	}
}
