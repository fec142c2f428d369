/*
 * Shows a paged, pull-to-refresh list of help records fetched from the server, and opens a detail
 * screen for the record that is tapped. onCreate builds the Handler, wires the views and requests
 * page 1 through setmapDate, which stores the query in last_map. Pull-down and pull-up then change
 * only pageNo in last_map and resend it through getHttpDate. Replies reach mHandler under
 * GET_DATE_XQ, are parsed by Gson into MyHelpDataBean, and setListDate flattens them into maps of
 * display strings that MyListAdapter draws. The "type" intent extra ("fabu" or "look") decides
 * both which row fields are shown and which screen a tap opens.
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

public class MyHelpActivity extends Activity {
	/**
	 * Back only finishes the activity, the same as the left title button in clk.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * Used both as the request code passed in getHttpDate and as the case in handleMessage, so the
	 * two must stay equal.
	 */
	private final int GET_DATE_XQ=10223;
	private Handler mHandler;
	private MyListAdapter list_adapter;
	private MyGridAdapter grid_adapter;
	private PullToRefreshListView result_list;
	private ImageButton left_btn;
	private TextView center_text;
	private Button right_btn;
	/**
	 * One-based page counter, kept in step with the "pageNo" entry of last_map by the refresh
	 * listeners and stepped back when a page fails or comes back empty.
	 */
	private int pagerNo = 1;
	private int pagerSize = 10;
	private ImageLoaderTool imageLoaderTool;

	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				
				finish();
				break;
			
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tohelp2_layout);
		// The Handler is created before initview and the first request so replies have a target;
		// with no Looper given it binds to the main thread, so handleMessage may touch views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case GET_DATE_XQ:
					// The dialog and the refresh indicator are closed for every reply, whether it
					// succeeded or not, before the outcome is checked.
					LoadingDialog.BUILDER.close();
					if (result_list.isRefreshing()) {
						result_list.onRefreshComplete();
					}
					// Only a nonzero arg1 is parsed. Parse errors are swallowed, and the list is
					// then left as it was. A failed request or a reply that cannot be parsed steps
					// pagerNo back, so the next pull-up asks for the same page again.
					if (msg.arg1 != 0) {
						try {
							String recvDate = (String) msg.obj;
							Log.e("我的帮扶", recvDate);
							Gson gson = new Gson();
							MyHelpDataBean bean = gson.fromJson(recvDate,new TypeToken<MyHelpDataBean>() {}.getType());
							if (bean != null) {
								setListDate(bean);
							} else {
								pagerNo--;
							}
						} catch (Exception e) {
							pagerNo--;
						}
					} else {
						pagerNo--;
					}
					break;
			
				default:
					break;
				}
			}
		};
		initview();

		initImageLoaderTool();
		// The first request asks for page 1 with size 10 and type "0"; it also fills last_map,
		// which both pull listeners need to be non-empty.
		setmapDate(pagerNo + "", pagerSize + "", "0");
	}
	

	
	private void initview(){
		left_btn = (ImageButton) this.findViewById(R.id.left_button);
		center_text = (TextView) this.findViewById(R.id.center_text);
		right_btn = (Button) this.findViewById(R.id.right_button);
		result_list = (PullToRefreshListView) findViewById(R.id.tohelp_result_list);
		
		right_btn.setBackgroundResource(R.drawable.my_bg);
		ViewGroup.LayoutParams lp = right_btn.getLayoutParams();
		lp.width = 60;
		lp.height = 60;
		right_btn.setLayoutParams(lp);
		
		right_btn.setVisibility(View.GONE);
		
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("志愿者");
		
		left_btn.setOnClickListener(clk);
		right_btn.setOnClickListener(clk);
		
		list_adapter = new MyListAdapter(MyHelpActivity.this);
		result_list.setAdapter(list_adapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
		result_list.setMode(PullToRefreshBase.Mode.BOTH);
		result_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// last_map is empty only until setmapDate has run, so this check keeps a query
				// without pageSize and type from being sent.
				if (last_map.keySet().size() > 0) {
					pagerNo = 1;
					// The visible list is cleared at once; when page 1 arrives, setListDate starts
					// a fresh list rather than appending.
					ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					list_adapter.setDate(list);
					list_adapter.notifyDataSetChanged();
					last_map.put("pageNo", pagerNo + "");
					getHttpDate(last_map);
				}
			}
			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (last_map.keySet().size() > 0) {
					// pagerNo is raised before the reply is known; the handler or setListDate
					// lowers it again on failure or an empty page, e.g. an empty page 3 returns it
					// to 2.
					pagerNo ++;
					last_map.put("pageNo", pagerNo + "");
					getHttpDate(last_map);
				}
			}
		});
		result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// List positions are one higher than adapter indexes, so one is subtracted;
				// position 0 stays 0 so the index never goes negative.
				if (position != 0) {
					position = position - 1;
				}
				Intent i = new Intent();
				String type = getIntent().getStringExtra("type");
				
				final Map<String, Object> map = (Map<String, Object>) list_adapter.getItem(position);
				if(type.equals("fabu")){//发布者
					i.setClass(MyHelpActivity.this, FabuHelpinfoActivity.class);
					i.putExtra("id", (String)map.get("id"));
				}else if(type.equals("look")){//查看者
					i.setClass(MyHelpActivity.this, MsgInfoActivity.class);
					i.putExtra("id", (String)map.get("id"));
					i.putExtra("infoNum",(String)map.get("infonum"));
				}
				startActivity(i);
				
			}

		});

	}
	
	/**
	 * 拼装list的数据
	 */
	private void setListDate(MyHelpDataBean bean){
		// Page above 1 appends to the adapter's own list object; page 1 with rows replaces it with
		// a new list; page 1 with no rows keeps the current list and shows a toast.
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int counts = bean.getRows().size();
		if (bean.getPageNo() > 1) {
			list = list_adapter.getDate();
			if (counts == 0) {
				pagerNo--;
				showToast("没有更多信息");				
			}
		} else {
			if (counts == 0) {
				list = list_adapter.getDate();
				showToast("没有相关信息");
			}
		}
		// Each row becomes a map of strings; id gets +"" so the item click can cast it to String,
		// and tptime and people keep their unit suffix even when the value is empty, e.g. a null
		// family size gives "人".
		for (int i = 0; i < counts; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", bean.getRows().get(i).getHzphoto());
			map.put("title", bean.getRows().get(i).getTitle());
			map.put("name", bean.getRows().get(i).getHolderName());
			map.put("id", bean.getRows().get(i).getId() + "");
			map.put("tptime",notNull(bean.getRows().get(i).getTpTime())+"年");
			map.put("people", notNull(bean.getRows().get(i).getNumFamily())+"人");
			map.put("poorreason", bean.getRows().get(i).getPoorReason());
			// The four name parts are joined with no separator, and null or "null" parts become
			// empty strings.
			String address = notNull(bean.getRows().get(i).getCityName())+notNull(bean.getRows().get(i).getConutName())+
					notNull(bean.getRows().get(i).getCountryName())+notNull(bean.getRows().get(i).getVillageName());
			map.put("address", address);
			map.put("zubie", bean.getRows().get(i).getGroupName());
			map.put("state", bean.getRows().get(i).getStatus());
			map.put("type", bean.getRows().get(i).getType());
			map.put("infonum",bean.getRows().get(i).getInfoNum());
			String time = bean.getRows().get(i).getCreate_Date();
			// Creation times longer than ten characters keep only their first ten; shorter or null
			// values are stored as they are.
			if(time!=null && time.length()>10){
				
				map.put("time", time.substring(0,10));
			}else{
				map.put("time", time);
			}
			
			list.add(map);
		}

		list_adapter.setDate(list);
		list_adapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取查询出来的致贫原因
	 * @param poorcode
	 * @return
	 */
	private String getpoorReason(String poorcode) {
		// Only the twelve listed codes give a reason; null, empty, "null" or unknown codes give
		// "", so the row shows just its label.
		String reason = "";
		if (poorcode != null && !"".equals(poorcode) && !"null".equals(poorcode)) {
			if (poorcode.equals("C018001")) {
				reason="因病";
			} else if (poorcode.equals("C018002")) {
				reason="因残";
			} else if (poorcode.equals("C018003")) {
				reason="因学";
			} else if (poorcode.equals("C018004")) {
				reason="因灾";
			} else if (poorcode.equals("C018005")) {
				reason="缺土地";
			} else if (poorcode.equals("C018006")) {
				reason="缺水";
			} else if (poorcode.equals("C018007")) {
				reason="缺技术";
			} else if (poorcode.equals("C018008")) {
				reason="缺劳力";
			} else if (poorcode.equals("C018009")) {
				reason="缺资金";
			} else if (poorcode.equals("C018010")) {
				reason="交通条件落后";
			} else if (poorcode.equals("C018011")) {
				reason="自身发展动力不足";
			} else if (poorcode.equals("C018012")) {
				reason="其它";
			}

		}

		return reason;
	}

	/**
	 * list中textview动态加载改变颜色
	 * 
	 * @param color
	 *            颜色值字符串
	 * @param content
	 *            textview的内容
	 * @param strar
	 *            变色起始位置
	 * @param ends
	 *            变色结束位置
	 * @param size
	 *            文字大小
	 */
	private SpannableStringBuilder setTextColor(String color, String content,
			int strar, int ends, int size) {
		// Color.parseColor throws IllegalArgumentException on a malformed colour string, and the
		// span covers characters strar up to ends.
		ColorStateList cs = ColorStateList.valueOf(Color.parseColor(color));
		SpannableStringBuilder styleForce = new SpannableStringBuilder(content);
		// Callers pass size 0, and TextAppearanceSpan sets a text size only when it is above zero,
		// so the text keeps its current size.
		TextAppearanceSpan redSpanforcee = new TextAppearanceSpan(null,
				Typeface.NORMAL, size, cs, null);
		styleForce.setSpan(redSpanforcee, strar, ends,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return styleForce;
	}

	private void initImageLoaderTool() {
		imageLoaderTool = new ImageLoaderTool();
		// Must run before any row is drawn, since getView calls displayImage on this tool.
		imageLoaderTool.initImageLoader(MyHelpActivity.this,R.drawable.loading_before, R.drawable.loading_before,R.drawable.loading_failed, 0);
	}

	/**
	 * setDate swaps the list reference and getDate hands out the same object, which setListDate
	 * appends to in place.
	 */
	private class MyListAdapter extends BaseAdapter {
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		private LayoutInflater mInflater;

		public MyListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setDate(ArrayList<Map<String, Object>> list) {
			this.list = list;
		}

		public ArrayList<Map<String, Object>> getDate() {
			return list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,ViewGroup parent) {
			ListHolder holder;
			// A new row view is inflated only when none is recycled; its child views are cached in
			// a ListHolder tag so findViewById runs once per view.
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
			
			// Every visibility is set again on each call because recycled views keep the state of
			// the row they last showed.
			holder.help_btn.setVisibility(View.GONE);
			
			// With a type other than "fabu" or "look", the visibilities left by the recycled view
			// stay as they were.
			String type = getIntent().getStringExtra("type");
			if(type.equals("fabu")){//发布者
				holder.img.setVisibility(View.VISIBLE);
				holder.obj_text.setVisibility(View.GONE);
				holder.time_text.setVisibility(View.GONE);
				holder.tptime_text.setVisibility(View.GONE);
				holder.zubie_text.setVisibility(View.GONE);
				holder.address_text.setVisibility(View.VISIBLE);
			}else if(type.equals("look")){//查看者
				holder.img.setVisibility(View.VISIBLE);
				holder.obj_text.setVisibility(View.VISIBLE);
				holder.time_text.setVisibility(View.VISIBLE);
				holder.tptime_text.setVisibility(View.VISIBLE);
				holder.zubie_text.setVisibility(View.GONE);
				holder.address_text.setVisibility(View.VISIBLE);
			}
			
			String pic = (String) list.get(position).get("pic");
			String name = notNull((String) list.get(position).get("name"));
			String tptime = "预脱贫时间:"+notNull((String) list.get(position).get("tptime"));
			String people = "家庭人口:"+notNull((String) list.get(position).get("people"));
			String poorreason = "致贫原因:"+getpoorReason((String) list.get(position).get("poorreason"));
			String address = "住址:"+notNull((String) list.get(position).get("address"));
			
			// The start offsets equal the label lengths, so only the value after the label is
			// coloured: "家庭人口:" and "致贫原因:" are 5 characters, "预脱贫时间:" is 6, "住址:" is 3. The name
			// has no label and is coloured in full.
			holder.title_text.setText(setTextColor("#ec4523", name, 0, name.length(), 0));
			holder.obj_text.setText(setTextColor("#ec4523", people, 5, people.length(),0));
			holder.time_text.setText(setTextColor("#ec4523", poorreason, 5, poorreason.length(), 0));
			holder.tptime_text.setText(setTextColor("#ec4523", tptime, 6, tptime.length(),0));
			holder.address_text.setText(setTextColor("#ec4523", address, 3, address.length(), 0));
			
			// A missing picture loads the bare Img_head address; otherwise each backslash becomes
			// a slash (the regex "\\\\" matches one backslash), e.g. a\b.jpg becomes a/b.jpg.
			if (pic == null || "".equals(pic) || "null".equals(pic)) {
				pic = "";
			} else {
				pic = pic.replaceAll("\\\\", "/");
			}
			imageLoaderTool.displayImage(IpConfig.Img_head + pic, holder.img);
			return convertView;
		}
	}

	private class ListHolder {
		ImageView img;
		TextView title_text;
		TextView obj_text;
		TextView time_text;
		TextView tptime_text;
		TextView zubie_text;
		TextView address_text;
		Button help_btn;
	}

	/**
	 * Text adapter that draws one row in orange at selectPosition and all others in grey; getItem
	 * returns null, so callers cannot fetch items through it.
	 */
	private class MyGridAdapter extends BaseAdapter {
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		private LayoutInflater mInflater;
		/**
		 * -1 matches no position, so until setSelecTion is called no row is highlighted.
		 */
		private int selectPosition = -1;

		public MyGridAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setSelecTion(int i) {
			selectPosition = i;
		}

		public ArrayList<Map<String, Object>> getDate() {
			return list;
		}

		public void setDate(ArrayList<Map<String, Object>> list) {
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			GridHolder holder;
			if (convertView == null) {
				holder = new GridHolder();
				convertView = mInflater.inflate(R.layout.tohelp_grid_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.tohelp_grid_item_text);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			if (selectPosition == position) {
				holder.content.setTextColor(Color.parseColor("#ee7600"));
			} else {
				holder.content.setTextColor(Color.parseColor("#333333"));
			}
			String content = (String) list.get(position).get("content");
			holder.content.setText(content);

			return convertView;
		}
	}

	private class GridHolder {
		TextView content;
	}
	
	private void showToast(String content) {
		Toast.makeText(MyHelpActivity.this, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Holds the most recent query; setmapDate replaces it as a whole, while the pull listeners
	 * change only its "pageNo" entry.
	 */
	private HashMap<String, String> last_map = new HashMap<String, String>();
	
	private void setmapDate(String pagerno, String pagesize, String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pagerno);
		map.put("pageSize", pagesize);
		map.put("type", type);
		last_map = map;
		getHttpDate(map);
	}
	/**
	 * 判断是否为"" null
	 * @param infor
	 * @return
	 */
	private String notNull(String infor){
		// The literal text "null" is treated as empty as well as a real null, so server values
		// written out as "null" show as blanks.
		if(infor == null || "".equals(infor) || "null".equals(infor)){
			return "";
		}else{
			return infor;
		}
	}
	
	private void getHttpDate(HashMap<String, String> content) {
		// One dialog is shown per request, and it is closed in handleMessage when the GET_DATE_XQ
		// reply arrives.
		LoadingDialog.BUILDER.showDialog(MyHelpActivity.this, "正在获取信息...");
		BusinessProcss process = new BusinessProcss();
		// The handler expects the reply as a message with what GET_DATE_XQ, a nonzero arg1 on
		// success and the JSON text in obj.
		process.httpDate(mHandler, GET_DATE_XQ, "helpRequirementManageAction/queryHelpLinkList",content);
	}
}
