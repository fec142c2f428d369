/*
 * Wraps a list of uploaded picture entries; each Data holds one uploadurl string and nothing else.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 贫困户附件照片：{success, data:[Data]}
 */
public class HuPicBean {

	private boolean success;
	private List<Data> data;

	public boolean isSuccess() {
		return success;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String uploadurl;

		public String getUploadurl() {
			return uploadurl;
		}
	}
}
