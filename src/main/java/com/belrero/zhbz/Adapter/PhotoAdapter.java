/*
 * Turns a list of file names into thumbnails and adds one trailing add-picture cell. getCount
 * reports one more than the list, and getView treats the extra position as that cell. One
 * ImageLoaderTool, configured once in the constructor with the same placeholder drawable in each
 * slot, draws both kinds of cell.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 已有图片网格：列表项为 mnt/sdcard/Bazhongfp/ 下的文件名，显示其缩略图，最后多一格拍照
 */
public class PhotoAdapter extends ArryListAdapter<String> {

	/**
	 * One loader per adapter, created before the constructor body runs, so initImageLoader can
	 * configure it there.
	 */
	private ImageLoaderTool imageLoaderTool = new ImageLoaderTool();

	public PhotoAdapter(Context context) {
		super(context);
		imageLoaderTool.initImageLoader(context, R.drawable.defalut_3, R.drawable.defalut_3, R.drawable.defalut_3, 0);
	}

	/** the pictures, then the camera cell */
	@Override
	public int getCount() {
		// Example: with three file names, positions 0 to 2 are pictures and position 3 is the
		// camera cell; with an empty list the grid shows only that cell.
		return mList.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated only when there is nothing to recycle; the holder in the tag
		// saves the findViewById lookup afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.select_image_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// the same folder that PhotoActivity and PhotoGalleryActivity use; the loader also draws the
		// camera cell, so a recycled cell never keeps the other kind's image
		imageLoaderTool.displayImage(position < mList.size()
				? ImageDownloader.Scheme.FILE.wrap("mnt/sdcard/Bazhongfp/" + mList.get(position))
				: ImageDownloader.Scheme.DRAWABLE.wrap("" + R.drawable.icon_addpic_unfocused), holder.image);
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
	}
}
