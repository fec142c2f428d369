/*
 * Holds one showcase entry with seven fields; every field can be set, but only content, picture
 * URL and title have getters, so id, audit, time and type are write-only here.
 */
package com.belrero.zhbz.Model;

/**
 * 驻村风采的一条，由 JSONParser 从 Rows 数组逐项填入
 */
public class ZhuCunTopBean {

	private int id;
	private String audit;
	private String content;
	private String pictureUrl;
	private String time;
	private String title;
	private String type;

	public void setId(int id) {
		this.id = id;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/**
	 * The time is stored as the string it was given; no date parsing happens here.
	 */
	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
