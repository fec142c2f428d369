/*
 * Shows news items from a list the caller supplies, one row each with title, shortened summary,
 * source and a count text. The adapter keeps the caller's list object rather than a copy. clearAll
 * therefore empties the caller's list too, and getList returns that same object. more swaps in a
 * different list, and later calls then work on that one.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrero.zhbz.Model.NewsFragmnet_meager;
import com.belrero.zhbz.R;

import java.util.List;

public class NewsFragmentAdapter extends BaseAdapter {
Context context;
int viewpearid;
List<NewsFragmnet_meager> list;
public NewsFragmentAdapter(List<NewsFragmnet_meager> list,Context context){
this.list=list;
this.context=context;
}
/**
 * Empties the shared list object itself, so the list the caller passed in is emptied as well.
 */
public void clearAll(){
list.clear();
notifyDataSetChanged();
}
public List<NewsFragmnet_meager> getList(){
	return list;
}
	@Override
	public int getCount() {
Log.d("onSuccess", "size()"+list.size());
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		System.out.println("onSuccess");
		HD hd=null;
		if(view==null){
		hd=new HD();
		// The HD holder is built only for newly inflated rows. Recycled rows get it back from the
		// tag.
		view=LayoutInflater.from(context).inflate(R.layout.news_fragment_list_item, null);
		hd.title=(TextView)view.findViewById(R.id.news_fragment_list_item_title);
		hd.summary=(TextView)view.findViewById(R.id.news_fragment_list_item_summary);
		hd.from=(TextView)view.findViewById(R.id.news_fragment_list_item_from);
		hd.chishu=(TextView)view.findViewById(R.id.news_fragment_list_item_chishu);
		view.setTag(hd);
		}else{
		hd=(HD)view.getTag();
		}
		if(hd!=null){
		String summary=list.get(position).getSummary();
		// Keeps at most the first ten characters, so "abcdefghijklmn" becomes "abcdefghij" and
		// shorter text is unchanged. The summary must not be null.
		String  shortSummary=summary.substring(0, Math.min(10, summary.length()));
		// Colours are set again on every bind, not only when the row is inflated.
		hd.title.setTextColor(Color.parseColor("#000000"));
		hd.summary.setTextColor(Color.parseColor("#888888"));
		hd.chishu.setTextColor(Color.parseColor("#888888"));
		
		hd.summary.setText(shortSummary);
		hd.title.setText(list.get(position).getTitle());
		hd.title.getLineCount();
		list.get(position).getFrom();
		// With no source, the row gets a placeholder source text and the field is hidden but still
		// takes up its space.
		if(list.get(position).getFrom()==null){
		 hd.from.setText("来源：-");
		 hd.from.setVisibility(View.INVISIBLE);
		
		}else{
		hd.from.setText("来源："+list.get(position).getFrom());
		}
	
		hd.chishu.setText(list.get(position).getChishu());
		}
		return view;
	}
	/**
	 * Replaces the list reference instead of appending, so the adapter and any later clearAll use
	 * the new list.
	 */
	public void more(List<NewsFragmnet_meager> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	class HD{
		TextView  title,summary,chishu,from;
		
		
	}

}
