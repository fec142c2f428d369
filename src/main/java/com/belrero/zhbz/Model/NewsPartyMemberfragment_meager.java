/*
 * A display row built by the caller. The four-argument constructor leaves browseCount at 0 and
 * source and time null, while the seven-argument one fills them. id and areaCode are set only
 * through their setters.
 */
package com.belrero.zhbz.Model;

/**
 * 动态列表的一行
 */
public class NewsPartyMemberfragment_meager {

	/**
	 * No constructor sets id, so it is null until setId is called.
	 */
	private String id;
	private String title;
	private String pictureUrl;
	private String content;
	private String type;
	private int browseCount;
	private String source;
	private String time;
	private String areaCode;

	/**
	 * The short form for rows without a count, source or time; getBrowseCount then returns 0 and
	 * getTime returns null.
	 */
	public NewsPartyMemberfragment_meager(String title, String pictureUrl, String content,
			String type) {
		this.title = title;
		this.pictureUrl = pictureUrl;
		this.content = content;
		this.type = type;
	}

	/**
	 * The full form; areaCode and id still have to be set through their setters.
	 */
	public NewsPartyMemberfragment_meager(String title, String pictureUrl, String content,
			String type, int browseCount, String source, String time) {
		this.title = title;
		this.pictureUrl = pictureUrl;
		this.content = content;
		this.type = type;
		this.browseCount = browseCount;
		this.source = source;
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
