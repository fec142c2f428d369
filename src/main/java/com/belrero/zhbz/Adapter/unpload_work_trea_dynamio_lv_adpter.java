/*
 * Shows each string of the list as one text row in dialog_layout_list_item and reuses cells
 * through a ViewHolder kept in the view tag.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.R;

import java.util.List;

/**
 * 选择工作类型列表：每行一个类型名称
 */
public class unpload_work_trea_dynamio_lv_adpter extends ArryListAdapter<String> {

	/**
	 * The arguments come as list then context, the reverse of the base constructor's order.
	 */
	public unpload_work_trea_dynamio_lv_adpter(List<String> list, Context context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled view is offered; otherwise the holder stored in the tag
		// gives the TextView directly.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.dialog_layout_list_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.dialog_layout_list_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call, so a reused row shows the current item and not the
		// previous one.
		holder.content.setText(mList.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView content;
	}
}
