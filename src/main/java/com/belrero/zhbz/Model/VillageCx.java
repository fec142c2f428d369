/*
 * Holds one help-result entry: a title assigned from outside, plus image paths, an item name, a
 * year and content, which are only read here through getters.
 */
package com.belrero.zhbz.Model;

/**
 * 帮扶成效的一项；title 取自 JSON 中的分类键，由 ParaHelp 设置
 */
public class VillageCx {

	private String title;
	private String cxUrl;
	private String helpVillageItemName;
	private String cxYear;
	private String content;

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Comma-separated image paths.
	 */
	public String getCxUrl() {
		return cxUrl;
	}

	public String getHelpVillageItemName() {
		return helpVillageItemName;
	}

	public String getCxYear() {
		return cxYear;
	}

	public String getContent() {
		return content;
	}
}
