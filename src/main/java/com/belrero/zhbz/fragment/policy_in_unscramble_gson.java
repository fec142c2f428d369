/*
 * Wraps a single Data holding the body, read through getData().getContent().
 */
package com.belrero.zhbz.fragment;

/**
 * 政策解读正文：{data:Data}
 */
public class policy_in_unscramble_gson {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * HTML body.
		 */
		private String content;

		public String getContent() {
			return content;
		}
	}
}
