/*
 * Holds one volunteer row: holder name, city, picture URL and a flag read through getIsBangfu
 * rather than the usual isX form.
 */
package com.belrero.zhbz.Model;

/**
 * 志愿者列表的一项(与界面 com.belrero.zhbz.Volunteer 无关)
 */
public class Volunteer {

	private String holderName;
	private String cityName;
	private String pictureUrl;
	private boolean isBangfu;

	public String getHolderName() {
		return holderName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public boolean getIsBangfu() {
		return isBangfu;
	}
}
