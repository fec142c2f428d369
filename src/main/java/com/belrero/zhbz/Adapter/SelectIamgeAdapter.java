/*
 * Keeps the images a user has picked as two parallel lists of local file paths and names, one
 * thumbnail per entry. addItem, remove and clearAll change both lists together, so index i in each
 * always describes the same image. getStrings and getNaStrings read a path or name by that index.
 * Thumbnails are loaded from local files through the shared ImageLoader instance.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belrero.zhbz.R;

import java.util.ArrayList;

public class SelectIamgeAdapter extends BaseAdapter{
	/**
	 * Local file paths. Index i matches the name at index i in naStrings.
	 */
	private ArrayList<String> strings = new ArrayList<String>();
	private ArrayList<String> naStrings = new ArrayList<String>();
	private Context context;
	
	public SelectIamgeAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Appends to both lists and redraws, so the new item becomes the last position.
	 */
	public void addItem(String url,String name){
		strings.add(url);
		naStrings.add(name);
		this.notifyDataSetChanged();
	}
	public void clearAll(){
		strings.clear();
		naStrings.clear();
		notifyDataSetChanged();
	}
	public String getStrings(int position) {
		return strings.get(position);
	}
	public String getNaStrings(int position) {
		return naStrings.get(position);
	}

	@Override
	public int getCount() {
		return strings.size();
	}

	@Override
	public Object getItem(int position) {
		return strings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_image_item, null);
			viewHodler.select_image = (ImageView) convertView
					.findViewById(R.id.select_image);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
			ImageLoader.getInstance().displayImage("file://"+strings.get(position), viewHodler.select_image);
		return convertView;
	}
	
	/**
	 * Removes the same index from both lists, so later items shift down by one. An index out of
	 * range makes ArrayList throw IndexOutOfBoundsException.
	 */
	public void remove(int position){
		strings.remove(position);
		naStrings.remove(position);
		notifyDataSetChanged();
	}
	private class ViewHodler {
		ImageView select_image;
	}
}
