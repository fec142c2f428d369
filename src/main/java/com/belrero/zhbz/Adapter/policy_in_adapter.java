/*
 * Lists Policy_adapter_meager items with the title and, below it, the lanmuComputer value prefixed
 * with "时间". Rows reuse their TextViews through an HD holder stored in the view's tag.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.R;

import java.util.List;

public class policy_in_adapter extends BaseAdapter{
	List<Policy_adapter_meager> list;
	Context context;
	public policy_in_adapter(List<Policy_adapter_meager> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is just the position.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		HD hd = null;
		if(arg1 ==null){
			hd = new HD();
			arg1 = LayoutInflater.from(context).inflate(R.layout.tmp, null);
			hd.title = (TextView) arg1.findViewById(R.id.tmp_title);
			hd.createDate = (TextView) arg1.findViewById(R.id.tmp_createDate);
			arg1.setTag(hd);
		}else{
			hd = (HD) arg1.getTag();
		}
		hd.title.setText(list.get(arg0).getTitle());
		// A lanmuComputer value of "X" shows as "时间X"; a null value shows as "时间null" through
		// string concatenation.
		hd.createDate.setText("时间"+list.get(arg0).getLanmuComputer());
		return arg1;
	}
	
	class HD{
		TextView title;
		TextView createDate;
	}

}
