/*
 * Shows the towns under the area code passed in the intent, and lets the user either confirm the
 * area already chosen or drill down to a town's villages. After the views are bound, the code is
 * sent as "pid" to the area-list request. The reply arrives on mHandler, which parses it, sorts it
 * into areaSortData and builds the adapter that the list, the letter side bar and the search box
 * all read. Tapping a row hands that row's code and data to the village screen. The confirm button
 * instead stores select_data in the application, sets result 1472 and closes the selection
 * screens. The activity adds itself to the application's activity list on creation and removes
 * itself on destroy.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Intent;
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
 * 选择镇乡
 * 
 */
public class AreSelectTownActvity extends BaseActivity {
	protected TextView Left_btn;
	/**
	 * Tags the area-list reply in mHandler; the same value is passed to httpDate so the reply can
	 * be matched.
	 */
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
	 * Must be set by the previous screen before this one starts, because initview reads its name
	 * at once; the confirm button saves it as the chosen area.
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
		// getStringExtra gives null when the caller passes no "arecode", replacing the empty
		// default.
		arecode = getIntent().getStringExtra("arecode");
	}

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_area_town_sec);
		// Being in the shared list lets finishActivity here and in the village screen find and
		// close this screen.
		MainApplication.getInstance().addActivity(this);
	}

	@Override
	protected void initializeTitleBar() {
	}

	@Override
	protected void initializeViews() {
		initview();
		// The views are bound before the request, since the reply handler sets the adapter on
		// listview.
		getAreaList(arecode);
	}

	@Override
	protected void registerUIAction() {
		Left_btn.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(final String s) {
				// 该字母首次出现的位置
				if (s != null && mAdapter != null) {
					// Jumps to the first row for the touched letter; on -1 the list is left where
					// it is.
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
				Intent intent = new Intent(getApplicationContext(), AreSelectVillageActvity.class);
				// The tapped town's code becomes the parent id for the village list, and the row
				// itself is handed over statically because the village screen reads select_data in
				// its initview.
				intent.putExtra("arecode", mAdapter.getList().get(position).getAreaCode());
				AreSelectVillageActvity.select_data = mAdapter.getList().get(position);
				startActivityForResult(intent, 2);
			}
		});
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// areaSortData and mAdapter are created together in mHandler, so typing does
				// nothing before the first successful reply.
				if (areaSortData != null) {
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
	}

	private void initview() {
		Left_btn = (TextView) findViewById(R.id.map_sec_back_text);
		tv_dilog = (TextView) findViewById(R.id.dialog);
		listview = (ListView) findViewById(R.id.area_listview);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView(tv_dilog);
		add_text = (TextView) findViewById(R.id.add_text);
		add_sure_btn = (Button) findViewById(R.id.add_sure_btn);
		add_text.setText(select_data.getAname());
		add_sure_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainApplication.getInstance().setDATA(select_data);
				// The county code is overwritten only when that screen has already set one, so a
				// null there stays null.
				if (LingdaogualianActivity.countyAreaCode != null) {
					LingdaogualianActivity.countyAreaCode = select_data.getAreaCode();
				}
				setResult(1472);
				finishActivity();
			}
		});
		mClearEditText = (ClearEditText) findViewById(R.id.map_sec_search_input);// 搜索
	}

	/**
	 * 关闭前面的activity
	 */
	private void finishActivity() {
		// Finishes every registered area or town selection screen, this one included, then
		// finishes this screen again with its slide-out animation.
		List<Activity> activitylist = MainApplication.getInstance()
				.getActivityList();
		for (Activity activity : activitylist) {
			 if (activity instanceof AreaSelectActivity) {
				 activity.finish();
			 } else if (activity instanceof AreSelectTownActvity) {
				// setResult acts on this activity, not on the one being finished, so the result is
				// 1472 whichever screen matches.
				setResult(1472);
				activity.finish();
			}
		}
		finish();
	}
	/**
	 * 获取下级行政区域列表
	 */
	private void getAreaList(String areaCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The reply is posted back to mHandler with what equal to GET_AreaCode.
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
				// An arg1 of 0 counts as a failed request: only a toast is shown and any earlier
				// list stays.
				if (msg.arg1 == 0) {
					showToast("访问失败");
					break;
				}
				String recvDate = (String) msg.obj;
				Gson gson = new Gson();
				bean = gson.fromJson(recvDate,
						new TypeToken<AddressBean>() {
						}.getType());
				// A null, unsuccessful or empty reply leaves the previous data and adapter as they
				// were and is only logged.
				if (bean != null && bean.isSuccess() && bean.getData().size() > 0) {
					Log.e("bean.size", bean.getData().size() + "");
					// Created once and refilled on later replies, so the search watcher keeps the
					// same object.
					if (areaSortData == null) {
						areaSortData = new SortData();
					}
					areaSortData.SetData(bean.getData());
					areaSortData.Sort();
					Log.e("bean.size-", areaSortData.getList().size() + "");
					// A fresh adapter is built from the sorted list on each good reply, replacing
					// any earlier one.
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
		// Runs on every finish() call, including those from finishActivity, so each exit slides
		// out toward the bottom.
		overridePendingTransition(0, R.anim.push_buttom_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.push_bottom_in, 0);
	}

	@Override
	protected void onDestroy() {
		// Removed before the superclass cleanup so later finishActivity loops no longer see this
		// screen.
		MainApplication.getInstance().popActivity(this);
		super.onDestroy();
	}
}
