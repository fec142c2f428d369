/*
 * Lists AddressBean.DATA items by name in area_item rows. It can tint every title with a color
 * passed at construction.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.R;

import java.util.List;

/**
 * 区域列表适配器
 */
public class AreaAdapter extends ArryListAdapter<AddressBean.DATA> {


	/**
	 * Zero means no color was given. The title then keeps the color from the layout.
	 */
	private int color = 0;

	public AreaAdapter(Context context, int color) {
		super(context);
		this.color = color;
	}

	public AreaAdapter(Context context, List<AddressBean.DATA> list) {
		super(context, list);
	}

	@Override
	public void setList(List<AddressBean.DATA> list) {
		// Adopts the caller's list reference without copying it. Unlike the base setList, it
		// refreshes the view at once.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public AddressBean.DATA getItem(int arg0) {
		// Has no null check, unlike the base getItem, so a null list throws here.
		return mList.get(arg0);
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = minflater.inflate(R.layout.area_item, null);
			holder.title = (TextView) arg1.findViewById(R.id.arelist_item_title);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		// With the list-based constructor, color stays 0 and setTextColor is skipped.
		holder.title.setText(mList.get(arg0).getAname());
		if (color != 0) {
			holder.title.setTextColor(color);
		}
		return arg1;
	}

	class ViewHolder {

		// 标题
		public TextView title;

	}

}
