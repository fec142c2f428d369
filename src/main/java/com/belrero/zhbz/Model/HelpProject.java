/*
 * Serializable holder for one project: five text fields and three float money figures, all through
 * plain accessors with no checks or derived values.
 */
package com.belrero.zhbz.Model;

import java.io.Serializable;

public class HelpProject implements Serializable {

	private String name;

	private String year;

	private String scaleUnit;

	private String scaleUnitName;

	/**
	 * Held as text, not as a number; scaleUnit and scaleUnitName are likewise plain strings.
	 */
	private String projectScale;

	/**
	 * The float fields default to 0 and keep about seven significant digits, so 12345678.9 is
	 * stored as 12345679.
	 */
	private float budgetMoney;

	private float allIncome;

	private float expectIncome;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
	
	public String getScaleUnit() {
		return scaleUnit;
	}

	public void setScaleUnit(String scaleUnit) {
		this.scaleUnit = scaleUnit;
	}

	public String getScaleUnitName() {
		return scaleUnitName;
	}

	public void setScaleUnitName(String scaleUnitName) {
		this.scaleUnitName = scaleUnitName;
	}

	public String getProjectScale() {
		return projectScale;
	}

	public void setProjectScale(String projectScale) {
		this.projectScale = projectScale;
	}

	public float getBudgetMoney() {
		return budgetMoney;
	}

	public void setBudgetMoney(float budgetMoney) {
		this.budgetMoney = budgetMoney;
	}

	public float getAllIncome() {
		return allIncome;
	}

	public void setAllIncome(float allIncome) {
		this.allIncome = allIncome;
	}

	public float getExpectIncome() {
		return expectIncome;
	}

	public void setExpectIncome(float expectIncome) {
		this.expectIncome = expectIncome;
	}
}
