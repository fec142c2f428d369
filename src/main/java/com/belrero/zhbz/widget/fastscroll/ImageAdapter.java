/*
 * Supplies image views for a carousel that appears endless: it reports Integer.MAX_VALUE items and
 * maps each position back onto its source with a modulo. The static date_type, shared by all
 * instances, picks the source: 0 reads upload URLs from the NewsPicBean.Atta list, and 1 or 2 read
 * the string array. It must therefore match the constructor used before views are requested. Each
 * URL has backslashes turned into slashes and is prefixed with IpConfig.Img_head before loading.
 */
package com.belrero.zhbz.widget.fastscroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrero.zhbz.Model.NewsPicBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	
	class ViewHolder{
		ImageView img;
		TextView title;
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private List<NewsPicBean.Atta> mlist;
	private ImageLoaderTool imageLoaderTool;
	private String[] helpteamDate;
	public static int date_type;
	
	public ImageAdapter(Context context,List<NewsPicBean.Atta> mlist){
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mlist=mlist;
		initImageLoaderTool();
	}
	
	public ImageAdapter(Context context,String[] helpteamDate){
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.helpteamDate=helpteamDate;
		initImageLoaderTool();
	}
	
	private void initImageLoaderTool() {
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(mContext,
				R.drawable.loading_before, R.drawable.loading_failed,
				R.drawable.loading_failed, 0);
	}

	@Override
	public int getCount() {
		// Reporting the maximum lets the list scroll one way almost without end, and getView wraps
		// each position onto the real data.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.image_item,null);
			holder = new ViewHolder();
			holder.img=(ImageView)convertView.findViewById(R.id.imgView);
			// The holder is kept as the tag so that recycled views skip the findViewById lookup.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		String url=null;
		switch (date_type) {
		case 0:
			// For example, with 3 pictures, position 7 maps to index 7 % 3 = 1.
			url = mlist.get(position % mlist.size()).getUploadurl();
			break;
		case 1:
			url = helpteamDate[position % helpteamDate.length];
			break;
		case 2:
			url = helpteamDate[position % helpteamDate.length];
			break;

		default:
			break;
		}
		url = url.replaceAll("\\\\", "/");
		imageLoaderTool
				.displayImage(IpConfig.Img_head + url,
						holder.img);
		return convertView;
	}

}
