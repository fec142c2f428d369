/*
 * A row in a village information list: title and content are always set, while orgName and
 * position come only through the four-argument constructor and stay null otherwise.
 */
package com.belrero.zhbz.Model;

/**
 * 村情列表的一行：标题和内容，挂包人员还带单位和职务
 */
public class VillageBasic {

	private String title;
	private String content;
	private String orgName;
	private String position;
	/**
	 * "0" marks a row that opens nothing when clicked; rows built for a real team member or
	 * technician get their id through setTeamId.
	 */
	private String teamId = "0";

	/**
	 * The two-value form; orgName and position stay null, so any display must handle them being
	 * missing.
	 */
	public VillageBasic(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public VillageBasic(String title, String content, String orgName, String position) {
		this.title = title;
		this.content = content;
		this.orgName = orgName;
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * title can be changed after creation, but content cannot.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPosition() {
		return position;
	}

	public String getTeamId() {
		return teamId;
	}

	/**
	 * Replaces the default "0"; passing "0" again makes the row inert once more.
	 */
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
}
