/*
 * Wraps a list of content-and-picture entries; datas is public as well as behind getDatas, so both
 * paths reach one list.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 驻村风采详情：{datas:[Data]}；datas 也被直接按字段读取
 */
public class ZhuCunBean {

	public List<Data> datas;

	public List<Data> getDatas() {
		return datas;
	}

	public static class Data {
		private String content;
		private String pictureUrl;

		public String getContent() {
			return content;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}
	}
}
