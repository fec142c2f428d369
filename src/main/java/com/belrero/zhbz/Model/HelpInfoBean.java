/*
 * A read-only record of one helper: id, photo path, display name, organisation, account and
 * tpTime, all kept as text.
 */
package com.belrero.zhbz.Model;

/**
 * 贫困户的帮扶人；服务器直接返回这些对象组成的数组
 */
public class HelpInfoBean {

	private String id;
	private String pictureUrl;
	/**
	 * Display name, possibly followed by "(...)", which the screen cuts off.
	 */
	private String accounts;
	private String orgName;
	/**
	 * account and accounts are separate fields; only accounts carries the display name described
	 * above.
	 */
	private String account;
	private String tpTime;

	public String getId() {
		return id;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getAccounts() {
		return accounts;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getAccount() {
		return account;
	}

	public String getTpTime() {
		return tpTime;
	}
}
