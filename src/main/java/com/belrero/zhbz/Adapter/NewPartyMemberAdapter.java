/*
 * Binds HelpTeamBean items into the same row layout the news list uses, filling the title, the
 * content and the first picture named in the item's URL string. Row views are reused through a
 * ViewHolder tag, and images go through a loader built in the constructor.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrero.zhbz.Model.HelpTeamBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;

public class NewPartyMemberAdapter extends ArryListAdapter<HelpTeamBean>{

	public NewPartyMemberAdapter(Context context) {
		super(context);
		initImageLoaderTool();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpTeamBean mHelpTeamBean=mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.news_listview_item_iem, null);
			holder.content = (TextView) convertView.findViewById(R.id.news_listview_item_item_content_text);
			holder.img = (ImageView) convertView.findViewById(R.id.news_listview_item_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.news_listview_item_item_title_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(mHelpTeamBean.getTitle());
		holder.content.setText(mHelpTeamBean.getContent());
		String imgpath=mHelpTeamBean.getUrl();
		// The URL holds comma-separated paths and only the first is loaded, so "a.jpg,b.jpg" loads
		// a.jpg after StringUtils.replaceAll. A null or empty value starts no load.
		if (imgpath!=null&&StringUtils.isNotEmpty(imgpath)) {
			String path[]=imgpath.split("\\,");
			int s=path.length;
			if(s>0)
			{
				imgpath=StringUtils.replaceAll(path[0]);
				imageLoaderTool.displayImage(IpConfig.Img_head + imgpath, holder.img);
			}
		}
		
		return convertView;
	}
	
	
	
	
	/**
	 * Needs the inherited context, so it runs after super(context) in the constructor.
	 */
	private void initImageLoaderTool() {
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(context, R.drawable.loading_before, R.drawable.loading_failed, R.drawable.loading_failed, 0);
	}
	
	private ImageLoaderTool imageLoaderTool;
	
	class ViewHolder {
		public TextView title;
		public TextView content;
		public ImageView img;
	}

}
