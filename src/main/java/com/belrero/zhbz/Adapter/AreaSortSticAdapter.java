/*
 * Shows AddressBean.DATA rows with letter headers and answers pinned-header queries for a
 * PinnedHeaderListView. Every section lookup goes through an external MySectionIndexer, whose
 * positions must line up with mList. It can be replaced with SetSectionIndexer. On each scroll,
 * onScroll passes the first visible position to the list view's configureHeaderView.
 * getPinnedHeaderState and configurePinnedHeader supply the header's state and title for a given
 * position.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.custom.MySectionIndexer;
import com.belrero.zhbz.myview.PinnedHeaderListView;

import java.util.List;

public class AreaSortSticAdapter extends ArryListAdapter<AddressBean.DATA> implements PinnedHeaderListView.PinnedHeaderAdapter,
		AbsListView.OnScrollListener {

	/**
	 * -1 means unset. When it equals the queried position, the header state is 0. Any other query
	 * resets it to -1.
	 */
	private int mLocationPosition = -1;

	private MySectionIndexer mIndexer;

	public AreaSortSticAdapter(Context context, MySectionIndexer indexer, List<AddressBean.DATA> list) {
		super(context);
		this.mIndexer = indexer;
		this.mList.addAll(list);
	}

	public void SetSectionIndexer(MySectionIndexer indexer) {
		this.mIndexer = indexer;
	}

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
		// Section numbers here come from the indexer, not from char codes as in AreSortAdapter.
		int section = mIndexer.getSectionForPosition(position);

		// if the position is the beginning of a section, display the tvLetter
		if (position == mIndexer.getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(mSortData.getSortLetters());
		} else {

			holder.tvLetter.setVisibility(View.GONE);
		}

		holder.tvTitle.setText(mList.get(position).getAname());
		return convertView;
	}

	/**
	 * 分类
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	/**
	 * 0: 隐藏, 1: 显示, 2: 被下一组顶起
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position, such as an empty list, hides the header.
		if (position < 0 || (mLocationPosition != -1 && mLocationPosition == position)) {
			return 0;
		}

		mLocationPosition = -1;
		int section = mIndexer.getSectionForPosition(position);
		// Say section 0 covers rows 0–4 and section 1 starts at 5. Then position 4 gives
		// nextSectionPosition 5, and 4 == 5 - 1 returns 2, so the next group pushes the header up.
		// In the last section the lookup returns -1 and the state is 1.
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {

		int section = mIndexer.getSectionForPosition(position);

		// A negative section skips the update, so the header keeps its previous title.
		// getSections() entries are cast to String.
		if (section >= 0) {
			String title = (String) mIndexer.getSections()[section];
			((TextView) header.findViewById(R.id.group_title)).setText(title);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets its header updated; other list views are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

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
