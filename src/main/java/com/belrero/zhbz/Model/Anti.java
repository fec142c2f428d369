/*
 * A read-only row of a yearly plan: count is a whole number and money a float, and none of the
 * three fields has a setter.
 */
package com.belrero.zhbz.Model;

/**
 * 年度帮扶计划项目：名称、个数、资金(万元)
 */
public class Anti {

	private String name;
	private int count;
	private float money;

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public float getMoney() {
		return money;
	}
}
