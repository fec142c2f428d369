/*
 * Shows policy items from a caller-supplied list, one row each with title, a shortened
 * lanmuComputer text, a source line and a count text. setFlag controls whether the source line is
 * shown. The adapter keeps the caller's list object, so clearAll empties it for the caller too,
 * while setData swaps in another list. Colours and texts are written again on every bind because
 * rows are recycled.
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

import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.R;

import java.util.List;

public class Policy_List_Adpter extends BaseAdapter{
	// 1 shows the source line, 0 hides it
	private int from_flag=0;
	List<Policy_adapter_meager> list;
	Context context;
	public Policy_List_Adpter(List<Policy_adapter_meager> list,Context context){
	this.list=list;
	this.context=context;
	}
	/**
	 * Does not redraw by itself. The new value applies to rows bound after the next redraw.
	 */
	public void setFlag(int flag){
		from_flag=flag;
	}
	public List<Policy_adapter_meager> getList(){
	return list;
	}
	/**
	 * Empties the shared list object, so the list the caller passed in is emptied too.
	 */
	public void clearAll(){
   list.clear();
   notifyDataSetChanged();
	}
	/**
	 * Swaps the list reference, and getList and clearAll then act on the new list.
	 */
	public void setData(List<Policy_adapter_meager> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		Log.d("abcd",list.size()+"");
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
		if(view==null){
		hd=new HD();
		view=LayoutInflater.from(context).inflate(R.layout.policy_list_item, null);
		hd.title=(TextView)view.findViewById(R.id.policy_list_title);
		hd.lanmuComputer=(TextView)view.findViewById(R.id.policy_list_lanmuComputer);
		hd.from=(TextView)view.findViewById(R.id.policy_list_from);
		hd.chishu=(TextView)view.findViewById(R.id.policy_list_chishu);
		hd.lanmuComputer=(TextView)view.findViewById(R.id.policy_list_lanmuComputer);
		view.setTag(hd);
		}else{
		hd=(HD)view.getTag();
		}
		
		hd.title.setTextColor(Color.parseColor("#000000"));
		hd.lanmuComputer.setTextColor(Color.parseColor("#888888"));
		hd.chishu.setTextColor(Color.parseColor("#888888"));
	
		hd.title.setText(list.get(position).getTitle());
		
		String lanmuComputer=list.get(position).getLanmuComputer();
		// Keeps at most ten characters, so "abcdefghijkl" becomes "abcdefghij". The value must not
		// be null.
		String  shortLanmuComputer=lanmuComputer.substring(0, Math.min(10, lanmuComputer.length()));
		hd.lanmuComputer.setText(shortLanmuComputer);
		String from=list.get(position).getFrom();
		// A missing source is shown as "-", giving "来源:-".
		if (from == null) {
			from = "-";
		}
		hd.from.setText("来源:" + from);
		// A flag other than 0 or 1 leaves the visibility the recycled row already had.
		if (this.from_flag == 1)
			hd.from.setVisibility(View.VISIBLE);
			else if(this.from_flag==0)
			hd.from.setVisibility(View.INVISIBLE);
		hd.chishu.setText(list.get(position).getChishu());
		
		return view;
	}

	class HD{
	TextView  title,lanmuComputer,chishu,from;	
	}
}
