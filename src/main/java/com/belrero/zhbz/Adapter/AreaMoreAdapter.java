/*
 * Fills one area_item cell per AddressBeanMore with its name, using the base class's mList and
 * minflater and keeping each cell's ViewHolder in its tag.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.AddressBeanMore;
import com.belrero.zhbz.R;

import java.util.List;

/**
 * 区域选择界面的"更多"网格：每格一个名称，点击后按名称搜索
 */
public class AreaMoreAdapter extends ArryListAdapter<AddressBeanMore> {

	public AreaMoreAdapter(Context context, List<AddressBeanMore> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated only when there is nothing to recycle; storing the holder as the
		// tag lets a recycled cell skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.area_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.arelist_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every call, so a recycled cell never keeps the previous row's text.
		holder.title.setText(mList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		public TextView title;
	}
}
