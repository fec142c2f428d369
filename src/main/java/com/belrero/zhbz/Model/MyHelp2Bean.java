/*
 * Rows of help targets, each with a village name, holder name, area code and ID number as text;
 * there is no success flag to check, only the rows list.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 我帮扶的村或户：{rows:[Data]}
 */
public class MyHelp2Bean {

	private List<Data> rows;

	public List<Data> getRows() {
		return rows;
	}

	public static class Data {
		private String villageName;
		private String holdName;
		private String areaCode;
		private String idNumber;

		public String getVillageName() {
			return villageName;
		}

		public String getHoldName() {
			return holdName;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public String getIdNumber() {
			return idNumber;
		}
	}
}
