/*
 * A page of needs: pageNo is a primitive int here, so an absent page reads as 0, and each row is a
 * PkxqInfoBean.Data.
 */
package com.belrero.zhbz.Model;

import java.util.List;

/**
 * 一页帮扶需求：{success, pageNo, rows:[PkxqInfoBean.Data]}
 */
public class PkxqListBean {

	private boolean success;
	private int pageNo;
	private List<PkxqInfoBean.Data> rows;

	public boolean getSuccess() {
		return success;
	}

	public int getPageNo() {
		return pageNo;
	}

	public List<PkxqInfoBean.Data> getRows() {
		return rows;
	}
}
