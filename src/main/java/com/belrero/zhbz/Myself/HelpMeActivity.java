/*
 * Shows the logged-in user's helper pairings as a paged pull-to-refresh list and opens the message
 * thread of a tapped row. Each load sends the current pageNo, a page size of 20 and the user's
 * account through BusinessProcss, and the reply arrives in mHandler under GET_HELP_ME_DATA. The
 * handler parses the JSON into a MyHelpDataBean and passes it to setListData, which turns each row
 * into a map of display strings that MyListAdapter draws. pageNo is shared state: pull-down resets
 * it to 1, pull-up raises it, and the handler lowers it again when a page brings nothing.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Model.MyHelpDataBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HelpMeActivity extends Activity{
	private ImageButton left_btn;
	private TextView center_text;
	private PullToRefreshListView listview;
    private MyListAdapter myListAdapter;
    private ImageLoaderTool imageLoaderTool;
	
    private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpme_layout);
		// The views and adapter are set up before the first request. The image loader must exist
		// before any row is drawn, because getView uses it for every row.
		initview();
		initImageLoaderTool();
		gethelpmeData();
	}
	
	private void initview() {
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		listview = (PullToRefreshListView) findViewById(R.id.helpme_listview);
		
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("我的帮扶人");
		
		myListAdapter = new MyListAdapter(this);
		listview.setAdapter(myListAdapter);
		
		left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// BOTH turns on both gestures: pull-down reloads from page 1, and pull-up asks for the
		// page after the current one, for example 2 after page 1 has been shown.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to 1 makes setListData replace the shown rows, because it replaces
				// them whenever the reply reports page 1.
				pageNo=1;
				gethelpmeData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNo++;
				gethelpmeData();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping list position 3 opens adapter row 2, and position 0 maps to row 0.
				int pos=0;
				
				// the pull-to-refresh header takes the first row
				if(position!=0)
				{
					pos=position-1;
				}
				else
				{
					pos=position;
				}
				Intent intent=new Intent(HelpMeActivity.this, MsgInfoActivity.class);
				// The row's id becomes the record id that MsgInfoActivity reads from the intent
				// when it loads and saves messages.
				intent.putExtra("id", (String)myListAdapter.getDate().get(pos).get("id"));
				intent.putExtra("infoNum", "10000");
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * When the reply reports page 1, a fresh list replaces the shown rows. For any other page, the
	 * new rows are appended to the adapter's own list object, so the rows already shown stay in
	 * front. Each map holds the id as a string, the label-prefixed topic, pairing date and helper
	 * name, and the raw photo path under pic.
	 */
	private void setListData(MyHelpDataBean bean)
	{
		int len=bean.getRows().size();
		ArrayList<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		if(bean.getPageNo()==1)
		{
			list=new ArrayList<Map<String,Object>>();
		}
		else
		{
			list=myListAdapter.getDate();
		}
		for(int i=0;i<len;i++)
		{
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("id", (bean.getRows().get(i).getId())+"");
			map.put("pic", bean.getRows().get(i).getHzphoto());
			map.put("title", "帮扶主题:"+bean.getRows().get(i).getTitle());
			map.put("time", "结对日期:"+bean.getRows().get(i).getTimeBegin());
			map.put("name", "帮扶人姓名:"+bean.getRows().get(i).getHolderName());
			list.add(map);
		}
		myListAdapter.setDate(list);
		myListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sets up the loader that getView uses for every row's picture.
	 */
	private void initImageLoaderTool() {
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(this, R.drawable.loading_before,
				R.drawable.loading_before, R.drawable.loading_failed, 0);
	}
	/**
	 * Keeps the views of one inflated row, so a recycled row skips the findViewById lookups.
	 */
	private class ListHolder {
		public ImageView img;
		public TextView title_text, obj_text, time_text, tptime_text;
		public TextView zubie_text, address_text;
		public Button help_btn;
	}
	
	/**
	 * Draws the maps built by setListData. getDate hands back the same list object the adapter
	 * draws from, and setListData appends to it on later pages.
	 */
	private class MyListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		public void setDate(ArrayList<Map<String, Object>> list) {
			this.list = list;
		}
		
		public ArrayList<Map<String, Object>> getDate() {
			return this.list;
			
		}

		public MyListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Always returns null, so callers read rows through getDate.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListHolder holder;
			if (convertView == null) {
				holder = new ListHolder();
				convertView = mInflater.inflate(R.layout.tohelp_list_item, null);
				
				holder.img = (ImageView) convertView.findViewById(R.id.tohelp_list_item_img);
				holder.title_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_title_text);
				holder.obj_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_obj_text);
				holder.time_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_time_text);
				holder.tptime_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_tptime_text);
				holder.zubie_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_zubie_text);
				holder.address_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_address_text);
				holder.help_btn = (Button) convertView.findViewById(R.id.tohelp_list_item_help2_btn);
				convertView.setTag(holder);
			} else {
				holder = (ListHolder) convertView.getTag();
			}
			// The help button is hidden on every row, new or recycled. The three texts show the
			// helper name, the pairing date and the topic, in that order.
			holder.help_btn.setVisibility(View.GONE);
			holder.title_text.setText((String) list.get(position).get("name"));
			holder.obj_text.setText((String) list.get(position).get("time"));
			holder.time_text.setText((String) list.get(position).get("title"));
			String pic=(String) list.get(position).get("pic");
			// A recycled row first drops the picture of the row it showed before.
			imageLoaderTool.displayImage("", holder.img);
			if(pic!=null)
			{
				// An empty path and the literal text null both mean the row has no picture, so it
				// keeps the cleared image.
				if(!"".equals(pic) && !"null".equals(pic))
				{
					// Backslashes in the stored path become slashes before the host prefix is
					// added, so up\a.jpg is loaded as up/a.jpg.
					pic=pic.replaceAll("\\\\", "/");
					imageLoaderTool.displayImage(IpConfig.Img_head+pic,
							holder.img);
				}
			}
			return convertView;
		}
	}
	
	/**
	 * This is the page the next request asks for. It counts from 1; a first page that does not
	 * come leaves it at 0, so the next pull-up asks for page 1.
	 */
	private int pageNo=1;
	
	private void gethelpmeData() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The page number is sent as text; with 20 rows a page, page 3 covers rows 41 to 60.
		map.put("pageNo", pageNo + "");
		map.put("pageSize", "20");
		// A logged-in user is needed here, because the account comes from the shared UserInfo
		// singleton.
		map.put("idNumber", UserInfo.getInstance().getUserBean()
				.getData().getAccount());
		new BusinessProcss().httpDate(mHandler, GET_HELP_ME_DATA,
				"helpRequirementManageAction/queryHelpMeLinkList", map);
	}
	
	private final int GET_HELP_ME_DATA=103;
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_HELP_ME_DATA:
				// The refresh indicator is stopped on every reply, whether it failed or not,
				// before the reply is parsed.
				if(listview.isRefreshing())
				{
					listview.onRefreshComplete();
				}
				// A nonzero arg1 is treated as a reply whose obj is the JSON string. A failed request,
				// a reply that cannot be parsed or one with no rows steps pageNo back, so the next
				// pull-up asks for the same page again.
				if(msg.arg1!=0)
				{
					try {
					String recvString=(String) msg.obj;
					Gson gson=new Gson();
					MyHelpDataBean bean=gson.fromJson(recvString, new TypeToken<MyHelpDataBean>(){}.getType());
					// An empty page is reported to the user, and the rows already shown stay as
					// they are.
					if(bean!=null && bean.getRows().size()!=0)
					{
						setListData(bean);
					}
					else
					{
						pageNo--;
						showToast("没有得到信息");
					}
					} catch (Exception e) {
						pageNo--;
						e.printStackTrace();
						Log.e("需求详情", "帮扶我的  解析  错误");
					}
				}
				else
				{
					pageNo--;
				}
				break;
			default:
				break;
			}
		}
	};

}
