/*
 * A leader activity list: each Date pairs one Dynamic, holding title, work, yearMonth and
 * createDate as text, with its list of Atta attachments. Inside this file the name Date means the
 * nested class, not java.util.Date.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 领导挂联动态：{success, data:[Date]}，每条是一则动态和它的附件图片
 */
public class NewsPicBean {

	private boolean success;
	private List<Date> data;

	public boolean isSuccess() {
		return success;
	}

	public List<Date> getData() {
		return data;
	}

	public static class Date {
		private Dynamic dynamic;
		/**
		 * May be null or empty for an activity without pictures, so check it before indexing.
		 */
		private List<Atta> atta;

		public Dynamic getDynamic() {
			return dynamic;
		}

		public List<Atta> getAtta() {
			return atta;
		}
	}

	public static class Dynamic {
		private String title;
		private String work;
		private String yearMonth;
		private String createDate;

		public String getTitle() {
			return title;
		}

		public String getWork() {
			return work;
		}

		public String getYearMonth() {
			return yearMonth;
		}

		public String getCreateDate() {
			return createDate;
		}
	}

	public static class Atta {
		private String uploadurl;

		public String getUploadurl() {
			return uploadurl;
		}
	}
}
