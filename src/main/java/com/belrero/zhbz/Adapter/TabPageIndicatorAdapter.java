/*
 * Backs a tabbed pager with two parallel sequences: the fragment list supplies the pages and the
 * page count, and the titles array supplies each tab's label at the same index.
 */
package com.belrero.zhbz.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：每页一个Fragment，标签文字取titles中同一位置的标题
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;
	/**
	 * Must be at least as long as mFragments, because getPageTitle indexes it directly; a shorter
	 * array throws ArrayIndexOutOfBoundsException for the last tabs.
	 */
	private String[] titles;

	public TabPageIndicatorAdapter(FragmentManager fm, List<Fragment> mFragments, String[] titles) {
		super(fm);
		this.mFragments = mFragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		// The page count follows the fragments only, so extra titles are never shown.
		return mFragments.size();
	}
}
