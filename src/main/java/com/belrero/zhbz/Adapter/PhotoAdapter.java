package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrero.zhbz.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 已有图片网格：列表项为 mnt/sdcard/Bazhongfp/ 下的文件名，显示其缩略图
 */
public class PhotoAdapter extends ArryListAdapter<String> {

	public PhotoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.select_image_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// the same folder that PhotoActivity and PhotoGalleryActivity use
		ImageLoader.getInstance().displayImage(
				ImageDownloader.Scheme.FILE.wrap("mnt/sdcard/Bazhongfp/" + mList.get(position)),
				holder.image);
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
	}
}
