/*
 * Holds a list under the key date; the getter getwork starts with a lower-case w, so callers must
 * use that exact name.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 领导动态列表：{date:[Item]}
 */
public class LingdaodonngtaiGson {

	private List<Item> date;

	public List<Item> getDate() {
		return date;
	}

	public static class Item {
		private String title;
		private String work;

		public String getTitle() {
			return title;
		}

		public String getwork() {
			return work;
		}
	}
}
