/*
 * Holds a linked leader's name, account and position, all read-only through getters.
 */
package com.belrero.zhbz.Model;

/**
 * 挂联领导
 */
public class villageLeader {

	private String name;
	private String account;
	private String position;

	public String getName() {
		return name;
	}

	public String getAccount() {
		return account;
	}

	public String getPosition() {
		return position;
	}
}
