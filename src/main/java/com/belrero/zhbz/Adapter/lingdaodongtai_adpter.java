/*
 * Lists Policy_adapter_meager items, each row showing a title and the lanmuComputer text. The
 * adapter reads whichever list it currently references: clearAll empties that list in place, while
 * setData swaps in another list, and both then tell the attached view to redraw.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.R;

import java.util.List;

public class lingdaodongtai_adpter extends BaseAdapter {
	List<Policy_adapter_meager> list;
	Context context;

	public lingdaodongtai_adpter(List<Policy_adapter_meager> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	/**
	 * Clears the same list object the caller passed in, so the caller's list is emptied too.
	 */
	public void clearAll() {
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Stores the reference, not a copy; a later clearAll empties this new list.
	 */
	public void setData(List<Policy_adapter_meager> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// Logs the count under the tag "abcd" on every call.
		Log.d("abcd", list.size() + "");
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lingdaodongtaia, null);
			holder.title = (TextView) convertView.findViewById(R.id.lingdaodongtai_tv);
			holder.lanmuComputer = (TextView) convertView.findViewById(R.id.lingdaodongtai_work);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each field is set only when non-null; a null field leaves the text view with the text it
		// already had.
		if (list.get(position).getTitle() != null) {
			holder.title.setText(list.get(position).getTitle());
		}
		if (list.get(position).getLanmuComputer() != null) {
			holder.lanmuComputer.setText(list.get(position).getLanmuComputer());
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView lanmuComputer;
	}

}
