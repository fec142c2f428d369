/*
 * The reply to a sent message reads success through getSuccess; its Data returns only the stored
 * content and date, not the sender.
 */
package com.belrero.zhbz.Model;

/**
 * 发送留言的返回：{success, data:Data}，data 是存下的留言
 */
public class MsgSendBackBean {

	private boolean success;
	private Data data;

	public boolean getSuccess() {
		return success;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String content;
		private String createDate;

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}
	}
}
