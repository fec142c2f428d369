/*
 * Shows a list of items as rows with a title, optional time and browse count, and a picture. The
 * isContent flag picks the row style: true hides content, time and count, while false shows time
 * and count. Pictures come from a fixed server path built from IpConfig.tmpip and are loaded
 * through the shared ImageLoader instance. An item with no picture gets a hidden image view with a
 * placeholder chosen by type. getnew swaps in a new list, and clearAll empties the current list
 * object in place.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belrero.zhbz.Model.NewsPartyMemberfragment_meager;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.IpConfig;

import java.util.List;

public class NewsPartyMemberfragmentadapter extends BaseAdapter {
	Context context;
	/**
	 * Defaults to true, so the two-argument constructor gives the style with time and count
	 * hidden.
	 */
	private boolean isContent = true;
	List<NewsPartyMemberfragment_meager> list;

	public NewsPartyMemberfragmentadapter(
			List<NewsPartyMemberfragment_meager> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * The only way to choose the style that shows time and browse count is to pass false here.
	 */
	public NewsPartyMemberfragmentadapter(boolean isContent,
			List<NewsPartyMemberfragment_meager> list, Context context) {
		this.isContent = isContent;
		this.list = list;
		this.context = context;
	}

	public void clearAll() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HD hd = null;
		if (view == null) {
			hd = new HD();
			view = LayoutInflater.from(context).inflate(
					R.layout.zhu_cun_feng_cai_fragment_list_item, null);
			hd.iv = (ImageView) view
					.findViewById(R.id.newspartymemberfragment_list_item_iv);
			hd.title = (TextView) view
					.findViewById(R.id.newspartymemberfragment_list_item_title);
			hd.content = (TextView) view
					.findViewById(R.id.newspartymemberfragment_list_item_content);
			hd.time = (TextView) view.findViewById(R.id.time);
			hd.number = (TextView) view.findViewById(R.id.number);
			view.setTag(hd);
		
		} else {
			hd = (HD) view.getTag();
		}
		// Content is kept only when it is longer than seven characters: "abcdefg" gives "" and
		// "abcdefgh" is kept. The content view is set to GONE in both styles anyway.
		String content = new String();
		if (list.get(position).getContent().length() > 7)
			content = list.get(position).getContent();
		hd.title.setText(list.get(position).getTitle());
		// Caps the title at three lines.
		hd.title.setMaxLines(3);
		hd.content.setText(content);
		// Any exception thrown in this block, such as from a null type or time, is caught and
		// ignored. The row is then returned with only the fields bound so far.
		try {
			if (isContent) {
				
				hd.content.setVisibility(View.GONE);
				hd.time.setVisibility(View.GONE);
				hd.number.setVisibility(View.GONE);
			} else {
				hd.content.setVisibility(View.GONE);
				hd.time.setText(list.get(position).getTime());
				// Concatenation turns a null count into the text "null", which the next check
				// replaces with an empty string.
				String number = list.get(position).getBrowseCount()+"";
				if (number == null || "".equals(number) ||"null".equals(number))
					number = "";
				hd.number.setText(number);
				hd.time.setVisibility(View.VISIBLE);
				hd.number.setVisibility(View.VISIBLE);
			}
			// Clears the image left from a recycled row before the new one is chosen or loaded.
			hd.iv.setImageDrawable(null);
			String pic = list.get(position).getPictureUrl(); 
			if (pic == null || "".equals(pic)||pic.length()<=0) {
				// No picture: hide the image and pick a placeholder by type
				hd.iv.setVisibility(View.GONE);
				// Types "1" to "5" each map to a placeholder drawable, and any other type leaves
				// the image empty.
				if(list.get(position).getType().equals("1")){
					hd.iv.setImageResource(R.drawable.tmpdangyuan);
				}else if(list.get(position).getType().equals("2")){
					hd.iv.setImageResource(R.drawable.tmpgongzuo);
						
					}else if(list.get(position).getType().equals("3")){
						hd.iv.setImageResource(R.drawable.tmpgongzuoduishiji);
					}else if(list.get(position).getType().equals("4")){
						hd.iv.setImageResource(R.drawable.tmplingdao);
					}else if(list.get(position).getType().equals("5")){
						hd.iv.setImageResource(R.drawable.tmplongji);
					}
			} else {
				hd.iv.setVisibility(View.VISIBLE);
				Log.d("getTitle", list.get(position).getTitle());
				Log.d("getTitle", "http://" + IpConfig.tmpip + ":8080/bzhp2016/"
						+ list.get(position).getPictureUrl());
				String p = list.get(position).getPictureUrl();
				// Only the first of a comma-separated list of pictures is shown
				String[] path = p.split("\\,");
				if (path.length > 0) {
					p = path[0];
				}
				// Backslashes in the path become forward slashes, so "upload\a.jpg" gives
				// ".../bzhp2016/upload/a.jpg".
				String url = ("http://" + IpConfig.tmpip + ":8080/bzhp2016/"
						+ p).replaceAll("\\\\", "/");
				
				ImageLoader.getInstance().displayImage(
						url, hd.iv);
			}
		} catch (Exception e) {
		}
		return view;
	}

	/**
	 * Replaces the list reference and redraws. The old list object is left unchanged.
	 */
	public void getnew(List<NewsPartyMemberfragment_meager> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Caches the four text views and the image view of one inflated row, kept as the row's tag.
	 */
	class HD {
		TextView title, content, time, number;
		ImageView iv;

	}

}
