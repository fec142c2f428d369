/*
 * Lists the villages under the town code passed in the intent and ends the area selection when one
 * is chosen. The children of arecode are fetched as on the town screen: the request goes out with
 * "pid", and mHandler parses and sorts the reply into areaSortData. The resulting adapter feeds
 * the list, the letter side bar and the search filter. Tapping a village, or pressing confirm to
 * keep the town held in select_data, stores that area in the application, sets result 1472 and
 * closes this screen together with the town and area selection screens. Unlike the town screen,
 * this one does not add itself to the application's activity list.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.AreSortAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.custom.MySectionIndexer;
import com.belrero.zhbz.myview.ClearEditText;
import com.belrero.zhbz.myview.SideBar;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.SortData;

import java.util.HashMap;
import java.util.List;

/**
 * 选择村
 * 
 */
public class AreSelectVillageActvity extends BaseActivity {
	protected TextView Left_btn;
	private static final int GET_AreaCode = 1011;
	private SortData areaSortData;
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	private AreSortAdapter mAdapter;
	private MySectionIndexer mIndexer;
	private ListView listview;
	private ClearEditText mClearEditText;
	private SideBar sideBar;
	private TextView tv_dilog;
	private AddressBean bean;
	private String arecode = "";
	private TextView add_text;
	private Button add_sure_btn;
	/**
	 * Set by the town screen just before launching this one; initview reads its name right away,
	 * so it must not be null.
	 */
	public static AddressBean.DATA select_data;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_sec_back_text:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initIntentData() {
		// Becomes null when no "arecode" extra is passed.
		arecode = getIntent().getStringExtra("arecode");
	}

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		// Reuses the town screen's layout, so initview looks up the same view ids.
		setContentView(R.layout.activity_area_town_sec);
	}

	@Override
	protected void initializeTitleBar() {
	}

	@Override
	protected void initializeViews() {
		initview();
		// Views come first because the reply handler sets the adapter on listview.
		getAreaList(arecode);
	}

	@Override
	protected void registerUIAction() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(final String s) {
				// 该字母首次出现的位置
				if (s != null && mAdapter != null) {
					// Scrolls to the first row for the touched letter, and only when a position
					// other than -1 comes back.
					int position = mAdapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						listview.setSelection(position);
					}
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped village becomes the application's chosen area; the county code is
				// replaced only when it was already non-null.
				MainApplication.getInstance().setDATA(mAdapter.getList().get(position));
				if (LingdaogualianActivity.countyAreaCode != null) {
					LingdaogualianActivity.countyAreaCode = mAdapter.getList().get(position).getAreaCode();
				}
				Log.d("MainApplication",
						mAdapter.getList().get(position).getAreaCode() + "***");
				// The result is set before finishActivity so the caller receives 1472.
				setResult(1472);
				finishActivity();
			}
		});
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (areaSortData != null) {
					// areaSortData is non-null only after a successful reply has also created
					// mAdapter.
					mAdapter.addClearList(areaSortData.filterData(s.toString()));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		Left_btn.setOnClickListener(this);
	}
	/**
	 * 关闭前面的activity
	 */
	private void finishActivity() {
		// Only area and town selection screens in the shared list are finished; this screen is not
		// in that list, so the finish() after the loop closes it.
		List<Activity> activitylist = MainApplication.getInstance()
				.getActivityList();
		for (Activity activity : activitylist) {
			 if (activity instanceof AreaSelectActivity) {
				 activity.finish();
			 } else if (activity instanceof AreSelectTownActvity) {
				activity.finish();
			}
		}
		setResult(1472);
		finish();
	}
	private void initview() {
		Left_btn = (TextView) findViewById(R.id.map_sec_back_text);
		tv_dilog = (TextView) findViewById(R.id.dialog);
		listview = (ListView) findViewById(R.id.area_listview);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView(tv_dilog);
		mClearEditText = (ClearEditText) findViewById(R.id.map_sec_search_input);// 搜索
		add_text = (TextView) findViewById(R.id.add_text);
		add_sure_btn = (Button) findViewById(R.id.add_sure_btn);
		// Shows the name of the town chosen on the previous screen.
		add_text.setText(select_data.getAname());
		add_sure_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirming picks the town itself rather than any of its villages.
				MainApplication.getInstance().setDATA(select_data);
				if (LingdaogualianActivity.countyAreaCode != null) {
					LingdaogualianActivity.countyAreaCode = select_data.getAreaCode();
				}
				setResult(1472);
				finishActivity();
			}
		});
	}

	/**
	 * 获取下级行政区域列表
	 */
	private void getAreaList(String areaCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The reply comes back to mHandler tagged with GET_AreaCode.
		map.put("pid", areaCode);
		mBusinessProcss.httpDate(mHandler, GET_AreaCode,
				"sysAreaManageAction/ListByPidForApp", map);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_AreaCode:
				// An arg1 of 0 marks a failed request; only a toast is shown.
				if (msg.arg1 == 0) {
					showToast("访问失败");
					break;
				}
				String recvDate = (String) msg.obj;
				Gson gson = new Gson();
				bean = gson.fromJson(recvDate,
						new TypeToken<AddressBean>() {
						}.getType());
				// A null, unsuccessful or empty reply keeps whatever list is already shown.
				if (bean != null && bean.isSuccess() && bean.getData().size() > 0) {
					if (areaSortData == null) {
						areaSortData = new SortData();
					}
					areaSortData.SetData(bean.getData());
					areaSortData.Sort();
					// Each good reply builds a new adapter from the freshly sorted list.
					mAdapter = new AreSortAdapter(getApplicationContext(),
							areaSortData.getList());
					listview.setAdapter(mAdapter);
				} else {
					Log.e("areselectTown", "bean is null");
				}
				break;
			}

		}

	};

	@Override
	public void finish() {
		super.finish();
		// Gives every exit, including those from finishActivity, the slide-out animation toward
		// the bottom.
		overridePendingTransition(0, R.anim.push_buttom_out);
	}

}
