/*
 * Wraps a list of news rows, each with a title and a picture URL, read-only through getters.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 驻村新闻：{Rows:[MyRows]}，键名 Rows 首字母大写
 */
public class ZhucunXinWenDetailBean {

	private List<MyRows> Rows;

	public List<MyRows> getRows() {
		return Rows;
	}

	public static class MyRows {
		private String title;
		private String pictureUrl;

		public String getTitle() {
			return title;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}
	}
}
