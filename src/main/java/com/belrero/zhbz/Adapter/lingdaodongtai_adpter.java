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

/**
 * Plain BaseAdapter over items, showing each title and its lanmuComputer text.
 */
public class lingdaodongtai_adpter extends BaseAdapter {
	List<Policy_adapter_meager> list;
	Context context;

	public lingdaodongtai_adpter(List<Policy_adapter_meager> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	/**
	 * The list is the reference given by the caller, so clearing it empties the caller's list as
	 * well.
	 */
	public void clearAll() {
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the given list by reference. Later changes to it show after the next notify.
	 */
	public void setData(List<Policy_adapter_meager> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		Log.d("abcd", list.size() + "");
		return list.size();
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int arg0) {
		// The position doubles as the item id.
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		HD hd = null;
		if (arg1 == null) {
			hd = new HD();
			arg1 = LayoutInflater.from(context).inflate(R.layout.lingdaodongtaia, null);
			hd.title = (TextView) arg1.findViewById(R.id.lingdaodongtai_tv);
			hd.lanmuComputer = (TextView) arg1.findViewById(R.id.lingdaodongtai_work);
			arg1.setTag(hd);
		} else {
			hd = (HD) arg1.getTag();
		}

		// A null field skips setText, so a recycled row keeps the previous item's text in that
		// view.
		if (list.get(arg0).getTitle() != null) {
			hd.title.setText(list.get(arg0).getTitle());
		}
		if (list.get(arg0).getLanmuComputer() != null) {
			hd.lanmuComputer.setText(list.get(arg0).getLanmuComputer());
		}
		return arg1;
	}

	class HD {
		TextView title;
		TextView lanmuComputer;
	}

}
