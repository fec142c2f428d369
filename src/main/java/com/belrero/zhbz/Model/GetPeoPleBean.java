/*
 * Reuses InfoBean.Data for each household, so a list entry has exactly the fields of a detail
 * record.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 某地区的贫困户列表：{success, data:[InfoBean.Data]}
 */
public class GetPeoPleBean {

	private boolean success;
	private List<InfoBean.Data> data;

	public boolean isSuccess() {
		return success;
	}

	public List<InfoBean.Data> getData() {
		return data;
	}
}
