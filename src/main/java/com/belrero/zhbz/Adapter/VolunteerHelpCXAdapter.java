/*
 * Binds each VillageCx to a list row showing its year, its item name and a grid of images taken
 * from a comma-separated URL string. Rows are recycled through a ViewHolder kept in the view's
 * tag. Tapping a grid cell starts GalleryActivity with that row's whole image array and the tapped
 * index.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrero.zhbz.GalleryActivity;
import com.belrero.zhbz.Model.VillageCx;
import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.MyGridView;

import java.util.List;

public class VolunteerHelpCXAdapter extends ArryListAdapter<VillageCx> {
	/**
	 * Holds only the image adapter built by the latest bind; each bind that has a URL replaces it.
	 */
	private ImgAdapter mAdapter_img; 

	public VolunteerHelpCXAdapter(Context context, List<VillageCx> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = minflater.inflate(R.layout.help_listview_cx, null);
			holder = new ViewHolder();
			holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.gridview = (MyGridView) convertView
					.findViewById(R.id.help_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A year value of 2018 shows as "2018年".
		holder.tv_year.setText(mList.get(position).getCxYear()+"年");
		holder.title.setText(mList.get(position).getHelpVillageItemName());
		// The grid is emptied first, so a recycled row of an item with no URL does not keep the
		// grid (and the images its clicks open) it showed before.
		holder.gridview.setAdapter(null);
		if (mList.get(position).getCxUrl() != null) {
			final	String imgpath = mList.get(position).getCxUrl();
			if (imgpath != null) {
				// Splitting a non-null string never yields null or an empty array: "a.jpg,b.jpg"
				// gives two cells, and an empty string gives one cell with an empty path.
				final String[] imgs = imgpath.split(",");
				if (imgs != null && imgs.length > 0) {
					mAdapter_img = new ImgAdapter(context, imgs);
					// The grid's title is the item's content, not the item name shown in the row.
					mAdapter_img.setTitle(mList.get(position).getContent());
					holder.gridview.setAdapter(mAdapter_img);
					// The listener closes over this bind's imgs array, so rebinding a recycled row
					// installs a listener for the new row's images.
					holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int index, long id) {
							Intent intent = new Intent(context,GalleryActivity.class);
							intent.putExtra("position", "1");
							// ID is the tapped cell's index within imgs.
							intent.putExtra("ID", index);
							intent.putExtra("imgs", imgs);
							context.startActivity(intent);
						}
					});
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_year;
		public TextView title;
		public MyGridView gridview;
	}
}
