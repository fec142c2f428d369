/*
 * Holds one agricultural technician's name, organisation, zw value and area code, all read-only
 * through getters.
 */
package com.belrero.zhbz.Model;

/**
 * 农技人员
 */
public class VillageNjry {

	private String name;
	private String orgName;
	private String zw;
	private String areaCode;

	public String getName() {
		return name;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getZw() {
		return zw;
	}

	public String getAreaCode() {
		return areaCode;
	}
}
