/*
 * Binds one helped household per row from a map of string values, reusing row views through a
 * ViewHolder kept in the tag and loading the photo through an ImageLoaderTool built in the
 * constructor.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.RoundImageView;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;

import java.util.HashMap;

public class HelpPeopleAdapter extends ArryListAdapter<HashMap<String, Object>> {

	public HelpPeopleAdapter(Context context) {
		super(context);
		// This class declares its own private context, which hides the base class's field. It has
		// to be set before initImageLoaderTool runs, because the unqualified context there reads
		// this field.
		this.context = context;
		initImageLoaderTool();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.volunteer_help_household_list_item, null);
			holder.img = (RoundImageView) convertView.findViewById(R.id.family_list_item_img);
			holder.tv_pk_time = (TextView) convertView.findViewById(R.id.tv_pk_time);
			holder.tv_hel_name = (TextView) convertView.findViewById(R.id.tv_hel_name);
			holder.help_dw = (TextView) convertView.findViewById(R.id.help_dw);
			holder.help_bf = (TextView) convertView.findViewById(R.id.help_bf);
			holder.tv_tptime = (TextView) convertView.findViewById(R.id.tv_tptime_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = (String) mList.get(position).get("imgpath");
		// The image loads only when the stored value is not the text "null". The path is then
		// passed through StringUtils.replaceAll and appended to IpConfig.Img_head.
		if(!path.equals("null")){
			path = StringUtils.replaceAll(path);
			imageLoaderTool.displayImage(IpConfig.Img_head + path, holder.img);
		}

		// This view is hidden on every bind yet is still given the tptime value, which also fills
		// help_bf and tv_tptime.
		holder.tv_pk_time.setVisibility(View.GONE);
		holder.tv_pk_time.setText((String) mList.get(position).get("tptime"));
		holder.tv_hel_name.setText((String) mList.get(position).get("name"));
		holder.help_dw.setText((String) mList.get(position).get("orgName"));
		holder.help_bf.setText((String) mList.get(position).get("tptime"));
		holder.tv_tptime.setText((String) mList.get(position).get("tptime"));
		return convertView;
	}

	private void initImageLoaderTool() {
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(context, R.drawable.defalut_3, R.drawable.defalut_3, R.drawable.defalut_3, 0);
	}

	private Context context;

	private ImageLoaderTool imageLoaderTool;

	private class ViewHolder {
		public RoundImageView img;
		public TextView tv_hel_name;
		public TextView help_dw;
		public TextView help_bf;
		public TextView tv_pk_time;
		public TextView tv_tptime;
	}

}
