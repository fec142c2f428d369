/*
 * Uses AreaAdapter's row drawing unchanged and only adds two constructors: one that starts empty
 * and one that takes the initial rows.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;

import com.belrero.zhbz.Model.AddressBean;

import java.util.List;

/**
 * 区域选择界面的区域网格和搜索结果列表：AreaAdapter的行（区域名），保留布局的文字颜色
 */
public class AreaSecAdapter extends AreaAdapter {

	public AreaSecAdapter(Context context) {
		// colour 0 keeps area_item's own text colour
		super(context, 0);
	}

	/**
	 * Hands the rows straight to AreaAdapter's list constructor.
	 */
	public AreaSecAdapter(Context context, List<AddressBean.DATA> list) {
		super(context, list);
	}
}
