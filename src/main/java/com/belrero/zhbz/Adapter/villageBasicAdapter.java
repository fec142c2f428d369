/*
 * Shows VillageBasic items as title and content rows in the same layout as the volunteer info
 * list. Every bind first resets colours, size and boldness, then highlights the content for three
 * specific titles and enlarges one title.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.VillageBasic;
import com.belrero.zhbz.R;

import java.util.List;

public class villageBasicAdapter extends ArryListAdapter<VillageBasic> {

	public villageBasicAdapter(Context context, List<VillageBasic> mList) {
		super(context, mList);
	}
	
	public villageBasicAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.volunteer_info_list_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.info_list_item_type_text);
			holder.tv_content = (TextView) convertView.findViewById(R.id.info_list_item_value_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(mList.get(position).getTitle());
		if(mList.get(position).getOrgName()!=null&&mList.get(position).getPosition()!=null){
			String content =mList.get(position).getContent()+"(" +
					mList.get(position).getOrgName()+"  "+ mList.get(position).getPosition()+")";
		}else{
			String content =mList.get(position).getContent();
		}
		String name=mList.get(position).getTitle();
		// Only the content itself is displayed.
		holder.tv_content.setText(mList.get(position).getContent());
		// The grey colour, size 16 and normal weight are set on every bind so a recycled row drops
		// the highlight or larger size of the item it showed before.
		holder.tv_content.setTextColor(Color.parseColor("#797979"));
		holder.tv_title.setTextSize(16);
		holder.tv_title.getPaint().setFakeBoldText(false);
		holder.tv_title.setTextColor(Color.parseColor("#797979"));
		// Null, empty and the literal text "null" are skipped before comparing; a title equal to
		// one of the three listed titles turns the content to #96cdcd, and "脱贫成效年份" raises the
		// title to size 18.
		if (name!= null && !"".equals(name) && !"null".equals(name)) {
			if (name.equals("队长") || name.equals("第一书记") || name
					.equals("农技人员")) {
				holder.tv_content.setTextColor(Color.parseColor("#96cdcd"));
			}
			if (name.equals("脱贫成效年份")) {
				holder.tv_title.setTextSize(18);
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_content;
	}
}
