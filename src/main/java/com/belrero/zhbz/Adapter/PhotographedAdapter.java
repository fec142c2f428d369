/*
 * Shows each item as a single text line built from its aname, name and number. The items come from
 * the list given to the constructor and held by ArryListAdapter.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.Photographed;
import com.belrero.zhbz.R;

import java.util.List;

@SuppressWarnings("rawtypes")
public class PhotographedAdapter extends ArryListAdapter<Photographed>{
	
	public PhotographedAdapter(Context context, List<Photographed> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null ){
			view = minflater.inflate(R.layout.listview_photographed_item, null);
			holder = new ViewHolder();
			holder.tv_text = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		Photographed pd = mList.get(position);
		// For aname "A", name "B" and number 3 the row reads "A-B(3)".
		holder.tv_text.setText(pd.getAname()+"-"+pd.getName()+"("+pd.getNumber()+")");
		return view;
	}
	/**
	 * Holds the one text view of a row, reused through the row's tag.
	 */
	class ViewHolder{
		public TextView tv_text;
	}
}
