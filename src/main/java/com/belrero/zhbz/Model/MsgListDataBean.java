/*
 * Holds a list of messages under rows, with no success flag; each Row gives the sender's account,
 * the text and its creation date as a string.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 帮扶需求下的留言：{rows:[Row]}
 */
public class MsgListDataBean {

	private List<Row> rows;

	public List<Row> getRows() {
		return rows;
	}

	public static class Row {
		private String account;
		private String content;
		private String createDate;

		public String getAccount() {
			return account;
		}

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}
	}
}
