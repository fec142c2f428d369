/*
 * Shows each HelpProject from the list given to the constructor as one line of text in a recycled
 * row.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.HelpProject;
import com.belrero.zhbz.R;

import java.util.List;

public class HelpProjectAdapter extends ArryListAdapter<HelpProject>{

	public HelpProjectAdapter(Context context, List<HelpProject> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.help_item, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HelpProject helpProject=mList.get(position);
		// The three parts are joined with no separator, so name "A", scale 20 and unit "m" give
		// "A20m".
		String content=helpProject.getName()+helpProject.getProjectScale()+helpProject.getScaleUnitName();
		
		holder.tv_content.setText(content);
		return convertView;
	}
	/**
	 * Caches the row's single TextView as the row's tag.
	 */
	class ViewHolder
	{
		public TextView tv_content;
	}
}
