/*
 * Pages through a caller-supplied list of image views, with all of its behaviour inherited from
 * ArryListPagerAdapter.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public class NewsPagerAdapter extends ArryListPagerAdapter<ImageView>{

	public NewsPagerAdapter(Context context, List<ImageView> mList) {
		super(context, mList);
	}
}
