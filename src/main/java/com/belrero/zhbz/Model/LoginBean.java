/*
 * Reads success through getSuccess rather than isSuccess; Data carries the session token together
 * with the user's type, account, name and address, all as text.
 */
package com.belrero.zhbz.Model;

/**
 * 登录(或志愿者注册)的返回：{success, data:Data}。UserInfo 先放一个空的实例，登录后替换
 */
public class LoginBean {

	private boolean success;
	private Data data;

	public boolean getSuccess() {
		return success;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String userType;
		private String token;
		private String account;
		private String name;
		private String address;

		public String getUserType() {
			return userType;
		}

		public String getToken() {
			return token;
		}

		public String getAccount() {
			return account;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}
	}
}
