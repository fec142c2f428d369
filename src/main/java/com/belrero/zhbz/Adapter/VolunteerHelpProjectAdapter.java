/*
 * Shows one row per VolunteerHelpProject with its year and, beneath it, a nested MyListView filled
 * by a HelpProjectAdapter over that year's project list. Row views are reused through a ViewHolder
 * stored in the tag, and the nested list is rebuilt on every bind.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.VolunteerHelpProject;
import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.MyListView;

import java.util.List;

public class VolunteerHelpProjectAdapter extends ArryListAdapter<VolunteerHelpProject> {
	
	/**
	 * Keeps only the nested adapter made by the most recent bind.
	 */
	private HelpProjectAdapter mAdapter;

	public VolunteerHelpProjectAdapter(Context context,List<VolunteerHelpProject> mList) {
		super(context,mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = minflater.inflate(R.layout.help_project_listview_item, null);
			holder = new ViewHolder();
			// The title field is bound to the view with id tv_year in this layout.
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_year);
			holder.listview = (MyListView) convertView.findViewById(R.id.help_listview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A project year of 2019 shows as "2019年".
		holder.tv_title.setText(mList.get(position).getProjectYear()+"年");
		// A new nested adapter is built on every bind. A year with no project list shows an empty
		// list, not the recycled row's old one.
		holder.listview.setAdapter(null);
		if (mList.get(position).getHelpProject() != null) {
			mAdapter = new HelpProjectAdapter(context, mList.get(position).getHelpProject());
			holder.listview.setAdapter(mAdapter);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title;
		public MyListView listview;
	}
}
