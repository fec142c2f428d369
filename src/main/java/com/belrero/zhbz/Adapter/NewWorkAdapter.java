/*
 * Fills list rows with a news item's title, its content text and the first of its attached images.
 * Item storage, the inflater and the context come from ArryListAdapter. The constructor builds one
 * image loader with loading and failure placeholders before any row is drawn. addworkData replaces
 * every item at once and redraws the list.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrero.zhbz.Model.NewsDybhBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;

import java.util.List;

@SuppressWarnings("rawtypes")
public class NewWorkAdapter extends ArryListAdapter<NewsDybhBean.Dynamic>{
	
	/**
	 * One loader is created per adapter in the constructor and shared by every row.
	 */
	private ImageLoaderTool imageLoaderTool;
	public NewWorkAdapter(Context context) {
		super(context);
		initImageLoaderTool();
	}

	/**
	 * Called from the constructor after super(context), because it passes the inherited context to
	 * the loader.
	 */
	private void initImageLoaderTool(){
	    imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(
				context, R.drawable.loading_before, R.drawable.loading_failed, R.drawable.loading_failed, 0);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = minflater.inflate(R.layout.news_listview_item_iem, null);
			holder.content = (TextView) view.findViewById(R.id.news_listview_item_item_content_text);
			holder.img = (ImageView) view.findViewById(R.id.news_listview_item_item_img);
			holder.title = (TextView) view.findViewById(R.id.news_listview_item_item_title_text);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// The holder is reused across positions, so each bind must set every field for the current
		// item.
		NewsDybhBean.Dynamic mDynamic = mList.get(position);
		holder.title.setText(mDynamic.getTitle());
		holder.content.setText(mDynamic.getContent());
	    String imgpath = mDynamic.getAccessoryUrl();
		// An image is requested only when an accessory URL names at least one path.
		if(imgpath != null && StringUtils.isNotEmpty(imgpath) && imgpath.split("\\,").length > 0){
			// Only the first path is used, so "a.jpg,b.jpg" loads "a.jpg". It is passed through
			// StringUtils.replaceAll and then prefixed with IpConfig.Img_head.
			imgpath = imgpath.split("\\,")[0];
			imgpath = StringUtils.replaceAll(imgpath);
			imageLoaderTool.displayImage(IpConfig.Img_head+imgpath, holder.img);
		}
		return view;
	}
	
	
	/**
	 * Clears the existing list in place and copies in the new items. Later changes to the caller's
	 * list are not seen until this is called again.
	 */
	public void addworkData(List<NewsDybhBean.Dynamic> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * Holds the three child views found once per inflated row. It is kept as the row's tag so
	 * recycled rows skip findViewById.
	 */
	class ViewHolder{
		public TextView title,content;
		public ImageView img;
	}

}
