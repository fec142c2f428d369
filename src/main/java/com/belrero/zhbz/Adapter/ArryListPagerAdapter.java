package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter
 */
public class ArryListPagerAdapter<T> extends PagerAdapter {

	public Context context;

	/**
	 * Items must be View instances. instantiateItem casts each one and returns it as the page key.
	 * The given list is copied.
	 */
	public List<T> mlist = new ArrayList<T>();

	public ArryListPagerAdapter(Context context, List<T> list) {
		super();
		this.context = context;
		this.mlist.addAll(list);
	}



	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}



	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView((View) mlist.get(position));
		// Returning the view itself as the key is what makes isViewFromObject an identity check.
		// The container must be a ViewPager.
		return mlist.get(position);
	}

	/**
	 * Determines whether a page View is associated with a specific key object
	 * as returned by instantiateItem(ViewGroup, int). This method is required
	 * for a PagerAdapter to function properly.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Always returns POSITION_NONE so that every page is rebuilt on
	 * notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}


	public List<T> getList() {
		return this.mlist;
	}

	/**
	 * Refills the same list in place. Because getItemPosition returns POSITION_NONE, every page is
	 * rebuilt on the following notify.
	 */
	public void addClearList(List<T> list) {
		this.mlist.clear();
		this.mlist.addAll(list);
		this.notifyDataSetChanged();
	}

}
