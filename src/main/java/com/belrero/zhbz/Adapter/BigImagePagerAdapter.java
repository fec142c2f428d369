/*
 * Pages through views that the caller has already built; setListViews swaps the whole page set.
 */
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
	 * Passes the new page list to the base's addClearList rather than touching pages one by one.
	 */
	public void setListViews(List<View> listViews) {
		addClearList(listViews);
	}
}
