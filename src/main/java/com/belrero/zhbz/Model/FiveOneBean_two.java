/*
 * Carries a success flag and an ArrayList of Data rows, each holding a projectType string and
 * three int figures, through plain accessors with no checks.
 */
package com.belrero.zhbz.Model;

import java.util.ArrayList;

/**
 * 五个一批项目汇总
 */
public class FiveOneBean_two {

	private boolean success;
	private ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Non-static inner class, so each Data belongs to an enclosing FiveOneBean_two instance.
	 */
	public class Data {

		String projectType;
		/**
		 * The int fields default to 0 when never set, so an unset value and a real zero cannot be
		 * told apart.
		 */
		int planMoney;
		int projectNum;
		int xsNum;

		public String getProjectType() {
			return projectType;
		}

		public void setProjectType(String projectType) {
			this.projectType = projectType;
		}

		public int getPlanMoney() {
			return planMoney;
		}

		public void setPlanMoney(int planMoney) {
			this.planMoney = planMoney;
		}

		public int getProjectNum() {
			return projectNum;
		}

		public void setProjectNum(int projectNum) {
			this.projectNum = projectNum;
		}

		public int getXsNum() {
			return xsNum;
		}

		public void setXsNum(int xsNum) {
			this.xsNum = xsNum;
		}
	}
}
