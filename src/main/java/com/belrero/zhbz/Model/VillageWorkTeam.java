/*
 * Holds one work-team member's department, team position, name, home organisation, position there
 * and team id, all read-only through getters with no setters.
 */
package com.belrero.zhbz.Model;

/**
 * 驻村工作队成员
 */
public class VillageWorkTeam {

	private String teamDepartment;
	private String teamPositionName;
	private String employeeName;
	private String orgName;
	private String orgPosition;
	private String workTeamId;

	public String getTeamDepartment() {
		return teamDepartment;
	}

	public String getTeamPositionName() {
		return teamPositionName;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgPosition() {
		return orgPosition;
	}

	public String getWorkTeamId() {
		return workTeamId;
	}
}
