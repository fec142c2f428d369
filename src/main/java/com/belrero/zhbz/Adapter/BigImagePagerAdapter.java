package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 大图预览：每页一个图片View，翻页由ArryListPagerAdapter完成
 */
public class BigImagePagerAdapter extends ArryListPagerAdapter<View> {

	public BigImagePagerAdapter(Context context, List<View> listViews) {
		super(context, listViews);
	}

	/**
	 * Replaces the pages in place without notifying; the caller calls notifyDataSetChanged, and
	 * POSITION_NONE then rebuilds every page.
	 */
	public void setListViews(List<View> listViews) {
		mlist.clear();
		mlist.addAll(listViews);
	}
}
