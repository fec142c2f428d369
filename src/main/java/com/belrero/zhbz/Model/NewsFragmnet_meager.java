/*
 * A display row built by the caller from the constructor's six values; only chishu can change
 * afterwards, through setChishu.
 */
package com.belrero.zhbz.Model;

/**
 * 新闻列表的一行；chishu 是浏览次数的文本
 */
public class NewsFragmnet_meager {

	private String title;
	private String summary;
	private String image;
	private String from;
	private String chishu;
	/**
	 * The same type as NewsFragment_gson.Row's id, so it can be copied across directly.
	 */
	private int id;

	public NewsFragmnet_meager(String title, String summary, String image, String from,
			String chishu, int id) {
		this.title = title;
		this.summary = summary;
		this.image = image;
		this.from = from;
		this.chishu = chishu;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}

	public String getFrom() {
		return from;
	}

	public String getChishu() {
		return chishu;
	}

	public void setChishu(String chishu) {
		this.chishu = chishu;
	}

	public int getId() {
		return id;
	}
}
