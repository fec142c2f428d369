/*
 * Shows a paged, pull-to-refresh list of help records loaded from a server, and opens a detail
 * screen when a row is tapped. onCreate builds the views and asks for page 1 (size 10, type "0").
 * The query map is kept in last_map and reused by pull-down (back to page 1) and pull-up (next
 * page). Each reply comes back to mHandler as GET_DATE_XQ, is parsed by Gson into MyHelpDataBean,
 * flattened into row maps by setListDate and drawn by MyListAdapter. The "type" intent extra
 * ("fabu" or "look") decides which row fields are visible and which activity a tap starts.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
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
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyHelp2Activity extends Activity {
	
	private ImageButton left_btn;
	private Button right_btn;
	private PullToRefreshListView result_list;
	private TextView center_text;
	private MyListAdapter list_adapter;
	/**
	 * Passed to BusinessProcss.httpDate as the message code, so mHandler can tell this query's
	 * reply by msg.what.
	 */
	private final int  GET_DATE_XQ = 10223;
	private ImageLoaderTool imageLoaderTool;
	/**
	 * One-based page number of the latest request. Pull-up adds one and pull-down resets it to 1.
	 * mHandler and setListDate subtract one when a page fails or comes back empty, so the next
	 * pull-up asks for that number again.
	 */
	private int pagerNo = 1;
	private int pagerSize = 10;
	/**
	 * Stays empty until setmapDate runs. While it is empty, both refresh listeners do nothing.
	 * Once set, it holds pageNo, pageSize and type.
	 */
	private HashMap<String, String> last_map = new HashMap<String, String>();//最后一次查询条件
	
	/**
	 * Created in a field initializer of the activity, so it is bound to the main thread's looper
	 * and can touch views directly.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyHelpDataBean dateBean;
			switch (msg.what) {
			case GET_DATE_XQ:
				// Closes the dialog opened in getHttpDate on every reply, whether it succeeds or
				// fails.
				LoadingDialog.BUILDER.close();
				// Ends the pull indicator so the list can be pulled again after this reply.
				if (result_list.isRefreshing()) {
					result_list.onRefreshComplete();
				}
				// Only a nonzero arg1 is taken to carry a JSON body in obj; with zero the list is
				// left unchanged. A failed request or a reply that cannot be parsed steps pagerNo
				// back, so the next pull-up asks for the same page again.
				if(msg.arg1 != 0){
					try {
						String recvDate = (String)msg.obj;
						Log.e("我的帮扶", recvDate);
						Gson gson = new Gson();
						dateBean = gson.fromJson(recvDate, new TypeToken<MyHelpDataBean>() {}.getType());
						if (dateBean != null) {
							setListDate(dateBean);
						}else {
							pagerNo--;
						}
					} catch (Exception e) {
						pagerNo--;
					}
					
				}else {
					pagerNo--;
				}
				break;

			}
		};
	};
	private View.OnClickListener clk  = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				MyHelp2Activity.this.finish();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tohelp2_layout);
		initview();
		initImageLoaderTool();
		// First load. It also fills last_map, which is what enables the pull gestures.
		setmapDate(pagerNo + "", pagerSize + "","0");
	}
	
	private void initview(){
		left_btn = (ImageButton)findViewById(R.id.left_button);
		center_text = (TextView)findViewById(R.id.center_text);
		right_btn = (Button)findViewById(R.id.right_button);
		result_list = (PullToRefreshListView)findViewById(R.id.tohelp_result_list);
		
		right_btn.setVisibility(View.GONE);
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("志愿者");
		
		left_btn.setOnClickListener(clk);
		right_btn.setOnClickListener(clk);
		
		list_adapter = new MyListAdapter(this);
		result_list.setAdapter(list_adapter);
		result_list.setMode(PullToRefreshBase.Mode.BOTH);
		result_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Empties the adapter before asking for page 1, so old rows disappear at once. If
				// page 1 then comes back empty, setListDate keeps this empty list.
				if (last_map.keySet().size() > 0) {
					pagerNo = 1;
					ArrayList<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
					list_adapter.setDate(list);
					list_adapter.notifyDataSetChanged();
					last_map.put("pageNo",pagerNo + "");
					getHttpDate(last_map);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (last_map.keySet().size() > 0) {
					// Moves ahead before the request is sent. For example, while on page 3 a
					// pull-up asks for page 4; if page 4 has no rows, setListDate drops pagerNo
					// back to 3 and shows the no-more toast.
					pagerNo++;
					last_map.put("pageNo",pagerNo + "");
					getHttpDate(last_map);
				}
			}
		});
		
		result_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Shifts clicked positions down by one to match adapter indexes. For example,
				// position 3 reads item 2, while position 0 also reads item 0.
				if (position != 0) {
					position -= 1;
				}
				String type = getIntent().getStringExtra("type");
				Map<String, Object> map = (Map<String, Object>)list_adapter.getItem(position);
				// "fabu" opens FabuHelpinfoActivity with the household's id number, name, area
				// code and title. "look" opens MsgInfoActivity with the record id and its info
				// number.
				if (type.equals("fabu")) {
					intent.setClass(MyHelp2Activity.this, FabuHelpinfoActivity.class);
					intent.putExtra("idnumber", (String)map.get("idnumber"));
					intent.putExtra("name", (String)map.get("name"));
					intent.putExtra("areacode", (String)map.get("areacode"));
					intent.putExtra("title", (String)map.get("title"));
				}else if (type.equals("look")) {
					intent.setClass(MyHelp2Activity.this, MsgInfoActivity.class);
					intent.putExtra("id", (String)map.get("id"));
					intent.putExtra("infoNum", (String)map.get("infonum"));
				}
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Turns the reply's rows into string-keyed maps for MyListAdapter. For page 1 with rows, a
	 * fresh list replaces the old one. For a later page, rows are appended to the adapter's
	 * current list. An empty page 1 keeps the current list and shows a toast. An empty later page
	 * steps pagerNo back.
	 */
	private void setListDate(MyHelpDataBean dateBean){
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		MyHelpDataBean.Data data ;
		int size = dateBean.getRows().size();
		// Uses the page number echoed in the reply, not pagerNo, to choose between appending and
		// replacing.
		if (dateBean.getPageNo().intValue() > 1) {
			list = list_adapter.getDate();
			if (size == 0) {
				pagerNo--;
				showToast("没有更多信息");
			}
		}else {
			if (size == 0) {
				list = list_adapter.getDate();
				showToast("没有相关信息");
			}
		}
		for(int i=0;i<size;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", dateBean.getRows().get(i).getHzphoto());
			map.put("title", dateBean.getRows().get(i).getTitle());
			map.put("name", dateBean.getRows().get(i).getHolderName());
			// Stored as a string, because the click handler reads "id" with a String cast.
			map.put("id", dateBean.getRows().get(i).getId() + "");
			data = dateBean.getRows().get(i);
			// The year and person suffixes are added even when the value is missing, so an empty
			// value shows the suffix alone.
			map.put("tptime", notNull(data.getTpTime()) + "年");
			map.put("people", notNull(data.getNumFamily()) + "人");
			map.put("poorreason", data.getPoorReason());
			// Joins city, county, town and village names with no separator; missing parts simply
			// drop out.
			String address = notNull(data.getCityName())
					+ notNull(data.getConutName())
					+ notNull(data.getCountryName())
					+ notNull(data.getVillageName());
			map.put("address", address);
			map.put("zubie", data.getGroupName());
			map.put("state", data.getStatus());
			map.put("type", data.getType());
			map.put("infonum", data.getInfoNum());
			map.put("idnumber", data.getIdNumber());
			map.put("areacode", data.getAreaCode());
			// Keeps only the first ten characters, for example the leading date part of a longer
			// date-time string. Null or shorter values are stored as they are.
			String time = data.getCreate_Date();
			if (time != null && time.length() > 10) {
				time = time.substring(0,10);
			}
			map.put("time", time);
			list.add(map);
		}
		// When appending, this is the same list object the adapter already holds, with the new
		// rows added.
		list_adapter.setDate(list);
        list_adapter.notifyDataSetChanged();
	}
	
	/**
	 * Maps the twelve codes C018001 to C018012 to their labels. It returns an empty string for
	 * null, "", the text "null", or any other code.
	 */
	private String getpoorReason(String poorcode){
		if (poorcode != null && !"".equals(poorcode) && !"null".equals(poorcode)) {
			if (poorcode.equals("C018001")) {
				return "因病";
			}else if (poorcode.equals("C018002")) {
				return "因残";
			}else if (poorcode.equals("C018003")) {
				return "因学";
			}else if (poorcode.equals("C018004")) {
				return "因灾";
			}else if (poorcode.equals("C018005")) {
				return "缺土地";
			}else if (poorcode.equals("C018006")) {
				return "缺水";
			}else if (poorcode.equals("C018007")) {
				return "缺技术";
			}else if (poorcode.equals("C018008")) {
				return "缺劳力";
			}else if (poorcode.equals("C018009")) {
				return "缺资金";
			}else if (poorcode.equals("C018010")) {
				return "交通条件落后";
			}else if (poorcode.equals("C018011")) {
				return "自身发展动力不足";
			}else if (poorcode.equals("C018012")) {
				return "其它";
			}

		}
		return "";
	}
	
	/**
	 * 设置字体颜色
	 * @param color 颜色
	 * @param conten 显示的文体
	 * @param start 开始位置
	 * @param end 结束位置
	 * @param size 显示字体大小
	 * **/
	private SpannableStringBuilder setTextColor(String color,String conten,int start,int end,int size){
		ColorStateList bule = ColorStateList.valueOf(Color.parseColor(color));
		SpannableStringBuilder builder = new SpannableStringBuilder(conten); 
        TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, size, bule, null); 
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
	}
	
	/**
	 * Shows each map's "content" text; the row at selectPosition gets the highlight color and all
	 * other rows get the dark gray.
	 */
	private class MyGridAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		/**
		 * -1 matches no row, so nothing is highlighted until setSelecTion is called.
		 */
		private int selectPosition = -1;
		
		public MyGridAdapter(Context context) {
			mInflater=LayoutInflater.from(context);
		}
		
		public void setSelecTion(int position){
			selectPosition = position;
		}
		
		public ArrayList<Map<String, Object>> getDate(){
			return list;
		}
		
		public void setDate(ArrayList<Map<String, Object>> list){
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridHolder holder;
			// Inflates the row only when no recycled view is given, and caches its TextView in the
			// tag so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new GridHolder();
				convertView = mInflater.inflate(R.layout.tohelp_grid_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.tohelp_grid_item_text);
				convertView.setTag(holder);
			}else {
				holder = (GridHolder) convertView.getTag();
			}
			if (selectPosition == position) {
				holder.content.setTextColor(Color.parseColor("#ee7600"));
			}else {
				holder.content.setTextColor(Color.parseColor("#333333"));
			}
			holder.content.setText((String)list.get(position).get("content"));
			return convertView;
		}
	}
	
	private class GridHolder{
		public TextView content;
	}
	
	/**
	 * Holds the row maps built by setListDate. getDate returns the live list, which setListDate
	 * appends to for later pages.
	 */
	private class MyListAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		public MyListAdapter(Context context) {
			mInflater=LayoutInflater.from(context);
		}
		public void setDate(ArrayList<Map<String, Object>> list){
			this.list = list;
		}
		public ArrayList<Map<String, Object>> getDate(){
			return list;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ListHolder holder;
			if (convertView == null) {
				holder = new ListHolder();
				convertView = mInflater.inflate(R.layout.tohelp_list_item, null);
				holder.img = (ImageView)convertView.findViewById(R.id.tohelp_list_item_img);
				holder.title_text = (TextView)convertView.findViewById(R.id.tohelp_list_item_title_text);
				holder.obj_text = (TextView)convertView.findViewById(R.id.tohelp_list_item_obj_text);
				holder.time_text = (TextView)convertView.findViewById(R.id.tohelp_list_item_time_text);
				holder.tptime_text = (TextView)convertView.findViewById(R.id.tohelp_list_item_tptime_text);
				holder.zubie_text = (TextView)convertView.findViewById(R.id.tohelp_list_item_zubie_text);
				holder.address_text = (TextView)convertView.findViewById(R.id.tohelp_list_item_address_text);
				holder.help_btn = (Button)convertView.findViewById(R.id.tohelp_list_item_help2_btn);
				convertView.setTag(holder);
			}else {
				holder = (ListHolder) convertView.getTag();
			}
			// The help button is hidden on every row in both modes.
			holder.help_btn.setVisibility(View.GONE);
			String type = getIntent().getStringExtra("type");
			String pic = (String)list.get(position).get("pic");
			String name = notNull((String)list.get(position).get("name"));
			String tptime = "预脱贫时间:"+ notNull((String)list.get(position).get("tptime"));
			String people = "家庭人口:"+ notNull((String)list.get(position).get("people"));
			// The stored code is turned into a label here, so an unknown code shows only the
			// prefix.
			String poorreason = "致贫原因:"+ getpoorReason((String)list.get(position).get("poorreason"));
			String address = "住址:"+ notNull((String)list.get(position).get("address"));
			
			holder.title_text.setText(name);
			holder.obj_text.setText(people);
			holder.time_text.setText(poorreason);
			holder.tptime_text.setText(tptime);
			holder.address_text.setText(address);
			
			// In "fabu" mode poor reason, planned exit time and group are hidden; "look" shows
			// reason and exit time. The group line is hidden in both.
			if (type.equals("fabu")) {
				holder.img.setVisibility(View.VISIBLE);
				holder.obj_text.setVisibility(View.VISIBLE);
				holder.time_text.setVisibility(View.GONE);
				holder.tptime_text.setVisibility(View.GONE);
				holder.zubie_text.setVisibility(View.GONE);
				holder.address_text.setVisibility(View.VISIBLE);
			}else if (type.equals("look")) {
				holder.img.setVisibility(View.VISIBLE);
				holder.obj_text.setVisibility(View.VISIBLE);
				holder.time_text.setVisibility(View.VISIBLE);
				holder.tptime_text.setVisibility(View.VISIBLE);
				holder.zubie_text.setVisibility(View.GONE);
				holder.address_text.setVisibility(View.VISIBLE);
			}
			// This set comes after the family-size text above, so obj_text finally shows the help
			// subject. A missing title appears as the text "null" through concatenation.
			holder.obj_text.setText("帮扶主题:" + list.get(position).get("title"));
			
			// The regex matches single backslashes, so a path like a\b.jpg becomes a/b.jpg before
			// it is appended to Img_head. An empty or "null" value requests Img_head alone.
			if (pic != null && !"".equals(pic) && !"null".equals(pic)) {
				pic = pic.replaceAll("\\\\", "/");
			}else {
				pic = "";
			}
			imageLoaderTool.displayImage(IpConfig.Img_head + pic, holder.img);
			return convertView;
		}
	}
	private class ListHolder{
		public ImageView img;
		public TextView title_text;
		public TextView obj_text;
		public TextView time_text;
		public TextView tptime_text;
		public TextView zubie_text;
		public TextView address_text;
		public Button help_btn;
	}
	
	private void initImageLoaderTool(){
		imageLoaderTool = new ImageLoaderTool();
		// Sets the drawables shown while an image loads, when it is missing and when it fails.
		imageLoaderTool.initImageLoader(this, R.drawable.loading_before, R.drawable.loading_before, R.drawable.loading_failed, 0);
	}
	
	private void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 设置查询条件Map
	 * **/
	private void setmapDate(String pagerno,String pagesize,String type ){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pagerno);
		map.put("pageSize", pagesize);
		map.put("type",  type);
		last_map = map;
		getHttpDate(last_map);
	}
	
	/**
	 * 判断是否为空
	 * @param value null or ""
	 */
	private String notNull(String value) {
		// Treats null, "" and the literal text "null" all as empty.
		if (value != null && !"".equals(value) && !"null".equals(value)) {
			return value;
		}
		return "";
	}
	
	/**
	 * 获取查询结果
	 */
	private void getHttpDate(HashMap<String, String> content){
		// Shows the loading dialog that mHandler closes. It then hands mHandler, GET_DATE_XQ, the
		// endpoint path and the query map to BusinessProcss; the reply is read in the handler's
		// GET_DATE_XQ case.
		LoadingDialog.BUILDER.showDialog(this, "正在获取信息...");
		BusinessProcss businessProcss = new BusinessProcss();
		businessProcss.httpDate(mHandler, GET_DATE_XQ, "helpRequirementManageAction/queryHelpLinkList", content);
	}
	
	@Override
	protected void onStart() {
		// Each lifecycle callback only logs its name under the same tag before calling the
		// superclass.
		Log.e("我的帮扶", "onStart");
		super.onStart();
	}
	@Override
	protected void onRestart() {
		Log.e("我的帮扶", "onRestart");
		super.onRestart();
	}
	@Override
	protected void onResume() {
		Log.e("我的帮扶", "onResume");
		super.onResume();
	}
	@Override
	protected void onPause() {
		Log.e("我的帮扶", "onPause");
		super.onPause();
	}
	@Override
	protected void onStop() {
		Log.e("我的帮扶", "onStop");
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		Log.e("我的帮扶", "onDestroy");
		super.onDestroy();
	}
	
}
