/*
 * Wraps a caller-built list of views as pager pages and passes a null context to
 * ArryListPagerAdapter.
 */
package com.belrero.zhbz.Adapter;

import android.view.View;

import java.util.List;

/**
 * 图片轮播的ViewPager适配器：每页一个View，翻页由ArryListPagerAdapter完成
 */
public class Policy_Adpter extends ArryListPagerAdapter<View> {

	public Policy_Adpter(List<View> list) {
		// no context: the base only keeps it, and no page needs it
		super(null, list);
	}
}
