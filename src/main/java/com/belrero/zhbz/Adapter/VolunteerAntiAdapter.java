/*
 * Shows one row of three text fields per item. Rows with a count above zero show the item's name,
 * count and money with a "(万)" suffix.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.Anti;
import com.belrero.zhbz.R;

@SuppressWarnings("rawtypes")
public class VolunteerAntiAdapter extends ArryListAdapter<Anti>{

	public VolunteerAntiAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = minflater.inflate(R.layout.volunteer_anti_listviewitem, null);
			holder.tv_year = (TextView) view.findViewById(R.id.tv_year);
			holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
			holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		Anti mAnti = mList.get(position);
		// Only items with a count above zero are written. Others are left blank, not with the text
		// the recycled row already had.
		if(mAnti.getCount() > 0){
			// The name goes into tv_count, the count into tv_year and the money into tv_money.
			holder.tv_count.setText(mAnti.getName());
			holder.tv_year.setText(mAnti.getCount()+"");
			// A money value of 12.5 is shown as "12.5(万)".
			holder.tv_money.setText(mAnti.getMoney()+"(万)");
		}else{
			holder.tv_count.setText("");
			holder.tv_year.setText("");
			holder.tv_money.setText("");
		}
		return view;
	}
	
	class ViewHolder{
		public TextView tv_year,tv_count,tv_money;
	}
}
