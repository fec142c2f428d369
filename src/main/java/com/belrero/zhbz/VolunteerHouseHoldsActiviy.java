/*
 * Shows a pull-to-refresh list of poor households for the area code passed in the intent, and lets
 * the user search it by helper name. Every first load, search, pull and retry goes through
 * getHuseHoldslist, which posts a request to one endpoint tagged with a message code. mHandler
 * gets the reply on the main thread, closes the loading dialog, ends any running pull gesture and
 * parses the JSON with Gson. Full-list replies refill fDate, while non-empty search replies only
 * swap the adapter's list, so clearing the search box can bring back fDate without a request. Item
 * clicks read from whichever list the adapter holds at that moment.
 */
package com.belrero.zhbz;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Adapter.HouseHoldesAdapter;
import com.belrero.zhbz.Model.HuInfoBean;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 志愿者界面村信息-》贫困户列表
 */
public class VolunteerHouseHoldsActiviy extends BaseActivity {

	private PullToRefreshListView listview;
	private Button search_btn;// 贫困户查询
	private Button search_delete_btn;// 删除输入框的内容
	private HouseHoldesAdapter mAdapter;
	private EditText search_input;// 输入框
	/**
	 * Its current list, either fDate or a search result, decides both what is drawn and what a tap
	 * opens.
	 */
	private ListAdapter list_adapter;// listview适配器
	private ImageButton left_btn;// 左边按钮
	private ImageLoaderTool imageLoaderTool;// 图片加载工具
	/**
	 * Attached to the list only after a failed or empty reply, in refreashFailure and mHandler.
	 */
	protected View emptyView;// 无数据的视图
	protected Button refresh_btn;// 刷新按钮 在nodata视图
	protected String ERROR_NET = "网络出错了咯,请点击按钮重新加载";
	protected String ERROR_NO_DATA = "无数据";
	protected String ERROR_MORE_NET = "加载更多数据失败";
	protected String ERROR_MORE_NO = "没有更多信息";
	private BusinessProcss bus = new BusinessProcss();
	/**
	 * mHandler branches on these two codes to decide whether a reply replaces fDate or only the
	 * shown list.
	 */
	private static final int GET_POOR_PEOPLE = 110;// 获取贫困人口
	private static final int GET_SEARCH_DATA = 120;// 获取搜索数据
	/**
	 * pageNo stays 1 and each pull-up adds 10 to pageSize, so more rows come from a larger first
	 * page: after two pull-ups pagesize is sent as 30. Only the pull-up handler changes pageSize,
	 * so the larger size carries over to later searches and full loads.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Holds the unfiltered list from the last full-list reply; the adapter shares this same
	 * instance while no search is shown.
	 */
	private ArrayList<HuInfoBean.Data> fDate = new ArrayList<HuInfoBean.Data>();
	/**
	 * Read from the "areaCode" extra that VolunteerVillageActivity puts in; it is sent with every
	 * request.
	 */
	private String areaCode;

	@Override
	public void onClick(View v) {
		// The activity is the click listener for the back, search and clear buttons, registered in
		// initializeTitleBar and initview.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.poor_search_btn:
			// An empty box here fetches the full list instead of searching, because
			// getHuseHoldslist branches on the text.
			String helpName = search_input.getText().toString();
			getHuseHoldslist(helpName);
			break;
			/** 输入框的删除按钮*/
		case R.id.poor_input_delete_btn:
			// Setting the text also fires afterTextChanged, which hides the clear button as well.
			search_input.setText("");
			search_delete_btn.setVisibility(View.GONE);
			// Restores the full list already held in fDate, with no network request.
			list_adapter.setData(fDate);
			list_adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

	@Override
	protected void initIntentData() {
		areaCode = getIntent().getStringExtra("areaCode");
	}

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vounteer_hoseholds);
	}

	@Override
	protected void initializeTitleBar() {
		setTitle("贫困户");
		left_btn = (ImageButton) findViewById(R.id.left_button);
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setOnClickListener(this);
	}

	@Override
	protected void initializeViews() {
		initview();
	}

	/**
	 * 点击listview某条item的动作
	 *
	 */
	@Override
	protected void registerUIAction() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count the pull-to-refresh header at 0, so a tap at position 3
				// opens row 2; position 0 is clamped to row 0.
				int pos = 0;
				if (position != 0) {
					pos = position - 1;
				} else {
					pos = position;
				}
				// 使用当前显示的列表（可能是搜索结果）
				ArrayList<HuInfoBean.Data> shown = list_adapter.getData();
				Intent intent = new Intent(VolunteerHouseHoldsActiviy.this,
						VolunteerSecActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", shown.get(pos).getIdNumber());
				bundle.putString("name", shown.get(pos).getHolderName());
				bundle.putString("tel", shown.get(pos).getTel());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// BOTH turns on pull-down and pull-up, which map to the two callbacks below.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// Pulling down loads the shown list again; pulling up asks for it with one page more.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getHuseHoldslist(search_input.getText().toString());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageSize += 10;
				getHuseHoldslist(search_input.getText().toString());
			}
		});
	}

	private void initview() {
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		search_btn = (Button) findViewById(R.id.poor_search_btn);
		search_delete_btn = (Button) findViewById(R.id.poor_input_delete_btn);
		search_input = (EditText) findViewById(R.id.poor_people_search_input);
		// The adapter starts out sharing fDate, so setDate's clear-and-fill changes what it draws.
		list_adapter = new ListAdapter(this);
		list_adapter.setData(fDate);
		listview.setAdapter(list_adapter);
		setEmptyView();
		// The first request is sent before the search listeners are attached; its reply arrives
		// later through mHandler.
		getHuseHoldslist("");
		search_delete_btn.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		search_delete_btn.setVisibility(View.GONE);
		/** 
		 * 监听对输入搜索的编辑
		 */
		search_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				String test = search_input.getText().toString();
				// The literal text "null" counts as empty here, as it does in getHuseHoldslist.
				if ((!"".equals(test)) && (!"null".equals(test))) {
					search_delete_btn.setVisibility(View.VISIBLE);
				} else {
					search_delete_btn.setVisibility(View.GONE);
				}
			}

		});
	}

	/** 
	 * nodata视图的刷新动作
	 */
	protected void setEmptyView() {

		// Only looks up the views; the list is given emptyView later, on failure.
		emptyView = findViewById(R.id.no_data_layout);
		refresh_btn = (Button) findViewById(R.id.refresh_btn);
		refresh_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The retry button always loads the full list and ignores any search text.
				getHuseHoldslist("");
			}
		});

	}

	/** 
	 * 网络不佳的时候显示的操作
	 */
	public void refreashFailure() {
		((TextView) findViewById(R.id.refresh_tv)).setText(ERROR_NET);
		refresh_btn.setVisibility(View.VISIBLE);
		listview.setEmptyView(emptyView);

	}

	/** 
	 * 获取贫困户列表数据
	 * @param helpName 查询内容，为空时获取全部列表
	 */
	private void getHuseHoldslist(String helpName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areaCode);
		map.put("moneyYear", "2014");
		// pageNo and pageSize are sent as they stand, so a pull-up only changes the request
		// through pageSize.
		map.put("pageNo", pageNo + "");
		map.put("pagesize", pageSize + "");
		map.put("isList", "false");
		// Empty, null or "null" fetches the full list under GET_POOR_PEOPLE; any other text
		// searches under GET_SEARCH_DATA. Both use the same endpoint, and the message code decides
		// whether the handler replaces fDate or only the shown list.
		if (!(helpName == null || "".equals(helpName) || "null"
				.equals(helpName))) {
			map.put("helperName", helpName);
			// The dialog opened here is closed in mHandler under either message code, including on
			// failure.
			LoadingDialog.BUILDER.showDialog(VolunteerHouseHoldsActiviy.this,
					"正在获取数据");
			bus.httpDate(mHandler, GET_SEARCH_DATA,
					"basicdataPoorhouseholdManageAction/dataGridPageForApp",
					map);
		} else {
			LoadingDialog.BUILDER.showDialog(VolunteerHouseHoldsActiviy.this,
					"正在获取数据");
			bus.httpDate(mHandler, GET_POOR_PEOPLE,
					"basicdataPoorhouseholdManageAction/dataGridPageForApp",
					map);
		}
	}

	/**
	 * Replaces the rows of fDate with the full list, and shows it.
	 */
	private void setDate(HuInfoBean hi) {
		// Cleared and refilled in place because the adapter usually holds this same list; setData
		// again re-points the adapter to fDate if a search result was showing.
		fDate.clear();
		int s = hi.getData().size();
		for (int i = 0; i < s; i++) {
			fDate.add(hi.getData().get(i));
		}
		list_adapter.setData(fDate);
		list_adapter.notifyDataSetChanged();
	}

	/**
	 * Copies into a new list so fDate keeps the full data; an empty result leaves the current rows
	 * and only shows a toast.
	 */
	private void setSearchDate(HuInfoBean hi) {
		ArrayList<HuInfoBean.Data> Data = new ArrayList<HuInfoBean.Data>();
		int s = hi.getData().size();
		for (int i = 0; i < s; i++) {
			Data.add(hi.getData().get(i));
		}
		if (Data.size() > 0) {
			list_adapter.setData(Data);
			list_adapter.notifyDataSetChanged();
		} else {
			showToast("未找到相关信息");
		}
	}

	/**
	 * Created on the thread that builds the activity, so replies from bus.httpDate are handled on
	 * the main thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			/** 
			 * 获取贫困户列表
			 */
			case GET_POOR_PEOPLE:
				LoadingDialog.BUILDER.close();
				// Ends the pull gesture whether the request worked or not.
				if (listview.isRefreshing()) {
					listview.onRefreshComplete();
				}
				// An arg1 of 0 is treated as a failed request and shows the network error view.
				if (msg.arg1 == 0) {
					refreashFailure();
					listview.setEmptyView(emptyView);
				} else {
					String revcDate = (String) msg.obj;
					try {
						Gson gson = new Gson();
						// Parse errors are caught and only logged, so the list stays as it was.
						HuInfoBean huInfoBean = gson.fromJson(
								revcDate,
								new TypeToken<HuInfoBean>() {
								}.getType());
						if ((huInfoBean != null)
								&& (huInfoBean.getData() != null)) {

							Log.e("houseHolds", huInfoBean.getData().size()
									+ "");
							setDate(huInfoBean);
						} else {
							// A reply with no data shows the empty view but leaves fDate
							// unchanged.
							listview.setEmptyView(emptyView);
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("houss", "解析错误");
					}
				}
				break;
			/** 
			 * 获取搜索列表
			 */
			case GET_SEARCH_DATA:
				LoadingDialog.BUILDER.close();
				if (listview.isRefreshing()) {
					listview.onRefreshComplete();
				}
				if (msg.arg1 == 0) {
					refreashFailure();
					listview.setEmptyView(emptyView);
				} else {
					String revcDate = (String) msg.obj;
					try {
						Gson gson = new Gson();
						HuInfoBean huInfoBean = gson.fromJson(
								revcDate,
								new TypeToken<HuInfoBean>() {
								}.getType());
						// A search reply with no data changes nothing on screen.
						if ((huInfoBean != null)
								&& (huInfoBean.getData() != null)) {

							Log.e("houseHolds", huInfoBean.getData().size()
									+ "");
							setSearchDate(huInfoBean);
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("houss", "解析错误");
					}
				}
				break;
			}
		}
	};

	/**
	 * Holds a reference to a list rather than a copy; setData only re-points it.
	 */
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<HuInfoBean.Data> Data = new ArrayList<HuInfoBean.Data>();

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// Creates the outer imageLoaderTool, so constructing this adapter must come before any
			// row is bound.
			initImageLoaderTool();
		}

		public void setData(ArrayList<HuInfoBean.Data> data) {
			Data = data;
		}

		public ArrayList<HuInfoBean.Data> getData() {
			return Data;
		}

		@Override
		public int getCount() {
			return Data.size();
		}

		@Override
		public Object getItem(int position) {
			return Data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their child views cached in a ViewHolder through the tag,
			// then reused on recycle.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.households_listview_item,
						null);

				holder = new ViewHolder();
				holder.hu_img = (ImageView) convertView
						.findViewById(R.id.item_hu_img);
				holder.name_text = (TextView) convertView
						.findViewById(R.id.item_hu_name_text);
				holder.nums_text = (TextView) convertView
						.findViewById(R.id.item_hu_nums_text);
				holder.reason_text = (TextView) convertView
						.findViewById(R.id.item_hu_reason_text);
				holder.time_text = (TextView) convertView
						.findViewById(R.id.item_hu_time_text);
				holder.tv_y_time = (TextView) convertView
						.findViewById(R.id.item_hu_y_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_y_time.setVisibility(View.GONE);
			holder.time_text.setVisibility(View.VISIBLE);
			String imgStr = Data.get(position).getPictureUrl();
			// hzphoto wins over pictureUrl; if both are null no remote image is loaded.
			if (Data.get(position).getHzphoto() != null) {
				imgStr = Data.get(position).getHzphoto();
			} else if (Data.get(position).getPictureUrl() != null) {
				imgStr = Data.get(position).getPictureUrl();
			}
			String isOff = Data.get(position).getIsOffPovertyShow();
			String nameStr = Data.get(position).getHolderName();
			holder.name_text.setText(nameStr);
			String nums = "家庭人口  " + Data.get(position).getNumFamily()
					+ "人";
			String reaStr = "致贫原因  " + Data.get(position).getPoorReasonShow();
			Log.e("adapter", Data.get(position).getHolderName() + "," + nums
					+ "," + reaStr);
			// The placeholder is set first so a recycled row does not keep the previous
			// household's picture.
			holder.hu_img.setImageResource(R.drawable.head_img);
			if (imgStr != null) {
				// Backslashes become forward slashes before the path is joined to
				// IpConfig.Img_head, e.g. a\b.jpg becomes a/b.jpg.
				imgStr = imgStr.replaceAll("\\\\", "/");
				imageLoaderTool.displayImage(IpConfig.Img_head + imgStr,
						holder.hu_img);
			}
			String RealLeavePoorDate = Data.get(position)
					.getRealLeavePoorDate();
			String yuString = "";
			if (isOff != null) {
				if (isOff.equals("未脱贫")) {
					holder.time_text.setText(isOff);
					yuString = "预";
				} else {
					if (RealLeavePoorDate != null) {
						RealLeavePoorDate = RealLeavePoorDate + "年脱贫";
						holder.time_text.setText(RealLeavePoorDate);
					}
				}
			}

			String mlSt = Data.get(position).getPlanLeavePoorDate();
			// For a household not yet lifted out of poverty with plan date 2018 the label is
			// "预脱贫时间  2018年", 12 characters, and red runs from index 5 to 12; a null date prints
			// as "null".
			yuString = yuString + "脱贫时间  " + mlSt + "年";
			Log.e("mlstr", "," + yuString.length());
			holder.time_text.setText(setTextColor("#ec4523", yuString, 5,
					yuString.length(), 0));
			// "家庭人口  3人" is 8 characters; red covers indexes 4 to 7, leaving "人" plain, and
			// because the span stops before the end, the appended group text stays outside the
			// inclusive span.
			holder.nums_text
					.setText(setTextColor("#ec4523", nums, 4,
							nums.length() - 1, 0).append(
							"    组别:" + Data.get(position).getGroupName()));
			// Red starts at index 4, after "致贫原因", and runs to the end.
			holder.reason_text.setText(setTextColor("#ec4523", reaStr, 4,
					reaStr.length(), 0));
			return convertView;
		}

	}

	/** 
	 * 初始化图片加载工具
	 */
	private void initImageLoaderTool() {
		// Called from the adapter's constructor, so the tool exists before the first getView.
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(this, R.drawable.defalut_3,
				R.drawable.defalut_3, R.drawable.defalut_3, 5);
	}

	/***
	 * 文字前后需要用色和大小区分开
	 * 
	 * @param color
	 * @param text
	 * @param start
	 * @param end
	 * @param textSize
	 */
	private SpannableStringBuilder setTextColor(String color, String text,
			int start, int end, int textSize) {
		// start and end must lie within text, or setSpan throws IndexOutOfBoundsException.
		ColorStateList reds = ColorStateList.valueOf(Color.parseColor(color));
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		// textSize is passed as the span's text size; all callers pass 0, which leaves the size
		// unchanged. Color.parseColor throws IllegalArgumentException on a malformed color string.
		ssb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, textSize, reds,
				null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
	}

	/**
	 * tv_y_time is hidden on every bind in getView.
	 */
	private class ViewHolder {
		public ImageView hu_img;
		public TextView name_text, nums_text, reason_text, time_text,
				tv_y_time;
	}

}
