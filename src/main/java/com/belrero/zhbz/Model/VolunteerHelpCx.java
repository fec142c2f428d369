/*
 * Pairs a year with its list of HelpCx items, both filled only through setters.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 某一年的产业发展成效
 */
public class VolunteerHelpCx {

	private String year;
	private List<HelpCx> helpCx;

	public void setYear(String year) {
		this.year = year;
	}

	public void setHelpCx(List<HelpCx> helpCx) {
		this.helpCx = helpCx;
	}
}
