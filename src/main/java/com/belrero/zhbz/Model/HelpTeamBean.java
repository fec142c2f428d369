/*
 * A read-only news item for a village team: title, body text, the creation date as a string, and
 * url holding the joined image paths.
 */
package com.belrero.zhbz.Model;

/**
 * 驻村工作队动态；服务器直接返回这些对象组成的数组
 */
public class HelpTeamBean {

	private String title;
	private String content;
	private String createDate;
	/**
	 * Comma-separated image paths.
	 */
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getUrl() {
		return url;
	}
}
