/*
 * Shows AddressBean.DATA items in sort_item rows and puts a letter header above the first row of
 * each letter group. getView gets the row's key from getSectionForPosition, which is the char
 * value of the first sort letter. It then asks getPositionForSection for the first row with that
 * key, and shows the header only when that row is the current one. getPositionForSection
 * uppercases before it compares, and getSectionForPosition does not. The list must already be
 * sorted by sort letters, or one letter can head more than one block.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.R;

import java.util.List;

/**
 *  ListView适配器
 *带字母排序
 */
public class AreSortAdapter extends ArryListAdapter<AddressBean.DATA> implements SectionIndexer {

	/**
	 * Copies the items into the empty ArrayList made by the one-argument base constructor, so
	 * later changes to the caller's list do not reach this adapter.
	 */
	public AreSortAdapter(Context context, List<AddressBean.DATA> list) {
		super(context);
		this.mList.addAll(list);
	}

	/**
	 * 获取数据，显示具体内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressBean.DATA mSortData = mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.sort_item, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The key is the raw char code, so sort letters "A" give 65.
		int section = getSectionForPosition(position);
		// if the position is the beginning of a section, display the tvLetter
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(mSortData.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(mList.get(position).getAname());
		return convertView;
	}

	/**
	 * 重写获取第一个相同字母数据位置的方法
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan from index 0 that returns the first match or -1, so each getView
		// call costs O(n). For example, with sort letters "A","A","B", section 66 returns 2.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 返回该位置数据首字母的char值
	 */
	public int getSectionForPosition(int position) {
		// Throws when sort letters are empty or null.
		return mList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 分类
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// Trims, takes the first character and uppercases it. "beijing" gives "B" and "1号" gives
		// "#". An input that is empty after trimming throws.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Caches both TextViews on the row's tag, so recycled rows skip findViewById.
	 */
	static final class ViewHolder {

		/**
		 * 字母
		 */
		TextView tvLetter;
		/**
		 * 数据
		 */
		TextView tvTitle;

	}
}
