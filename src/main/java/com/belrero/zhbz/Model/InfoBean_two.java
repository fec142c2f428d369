/*
 * Wraps a list of InfoBean.Data, so each element has exactly the detail record's fields and can be
 * handled by the same code.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 贫困户逐年信息：{success, data:[InfoBean.Data]}，每年一条
 */
public class InfoBean_two {

	private boolean success;
	private List<InfoBean.Data> data;

	public boolean isSuccess() {
		return success;
	}

	public List<InfoBean.Data> getData() {
		return data;
	}
}
