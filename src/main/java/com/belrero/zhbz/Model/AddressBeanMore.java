/*
 * Carries just the display name used by AreaMoreAdapter; the class offers no way to set it.
 */
package com.belrero.zhbz.Model;

/**
 * "更多地区"中的一项，只有名称
 */
public class AddressBeanMore {

	private String name;

	public String getName() {
		return name;
	}
}
