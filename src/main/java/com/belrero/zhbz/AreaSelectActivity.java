/*
 * Lets the user pick an area: one grid shows areas from the bean cached in MainApplication, or
 * from a request with pid 5119 when nothing is cached, a second grid shows extra area names, and a
 * name search fills a list that takes the grids' place. Each request goes through
 * BusinessProcss.httpDate with mHandler and a message code, and the reply comes back to mHandler,
 * where arg1 of 0 means failure and obj carries the response text. A picked area reaches the next
 * screen through that screen's static select_data field, and through
 * LingdaogualianActivity.areaCode only when that code is already non-null.
 */
package com.belrero.zhbz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.AreaMoreAdapter;
import com.belrero.zhbz.Adapter.AreaSecAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Model.AddressBeanMore;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.JsonUntil;
import com.belrero.zhbz.util.MsgUntil;

import java.util.HashMap;
import java.util.List;

public class AreaSelectActivity extends BaseActivity {

	protected TextView Left_btn;
	private GridView gridview_area;
	private GridView gridview_more;
	private AreaSecAdapter mAdapter;
	private AddressBean bean;
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	/**
	 * Message codes; each request passes one to httpDate so mHandler can tell which reply arrived.
	 */
	private static final int GET_AreaCode = 1011;
	private static final int GET_Area_more = 1012;
	private static final int GET_Area_search = 1013;
	private LinearLayout layout_more;
	private AreaMoreAdapter mAdapter_more;
	private Button right_btn;
	private EditText edit;
	private LinearLayout area_layout;
	private AreaSecAdapter mAdapter_search;
	private String areaName;
	private ListView listview;
	private AddressBean sortbean;
	/**
	 * Created with no Looper argument, so it binds to the main thread, on which the framework
	 * constructs activities, and the cases below may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_AreaCode: // 获取地区列表

				// No loading dialog is closed here because getAreaList never opens one.
				if (msg.arg1 == 0) {
					showToast("访问失败");
				} else {
					String recvDate = (String) msg.obj;
					try {
						Gson gson = new Gson();
						// A parse error is caught below and only logged, which leaves the grid
						// without an adapter.
						bean = gson.fromJson(recvDate,
								new TypeToken<AddressBean>() {
								}.getType());
						if (bean != null && bean.isSuccess()) {

							mAdapter = new AreaSecAdapter(
									getApplicationContext(), bean.getData());
							gridview_area.setAdapter(mAdapter);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case GET_Area_more: // 获取更多地区

				// Closed before the arg1 check, so the dialog goes away on failure as well.
				LoadingDialogclose();
				if (msg.arg1 == 0) {
					showToast("访问失败");
				} else {
					Log.e("pop", "poppop");
					String result = (String) msg.obj;
					// The more-areas section is hidden when the reply fails MsgUntil.isRightData
					// or holds no entries; after an arg1 failure it stays visible and only a toast
					// appears.
					if (MsgUntil.isRightData(result)) {

						List<AddressBeanMore> listmore = JsonUntil.parseJsonList(
								result,
								new TypeToken<List<AddressBeanMore>>() {
								}.getType());

						if (listmore != null && listmore.size() > 0) {
							mAdapter_more = new AreaMoreAdapter(
									getApplicationContext(), listmore);
							gridview_more.setAdapter(mAdapter_more);

						} else {
							layout_more.setVisibility(View.GONE);
						}
					} else {
						layout_more.setVisibility(View.GONE);

					}
				}
				break;

			case GET_Area_search: // 搜索地区

				LoadingDialogclose();
				if (msg.arg1 == 0) {
					showToast("访问失败");
				} else {

					String areasearch = (String) msg.obj;
					AddressBean searchbean = JsonUntil.ParseObject(AddressBean.class, areasearch);
					// A null result or an empty data list shows nothing and gives no toast, so the
					// previous view stays as it was.
					if (searchbean != null
							&& searchbean.getData() != null
							&& searchbean.getData().size() > 0) {

						SearchSuccess(searchbean);

					}

				}
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.map_sec_back_text:
			finish();
			break;
		case R.id.map_sec_takephoto_btn:
			// Reads the box at click time; Areasearch refuses an empty string with a toast.
			areaName = edit.getText().toString();
			Areasearch();
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a fresh adapter for each search and hides area_layout so the list takes its place,
	 * then passes the results to that adapter.
	 */
	private void SearchSuccess(AddressBean bean) {
		mAdapter_search = new AreaSecAdapter(getApplicationContext());
		listview.setAdapter(mAdapter_search);
		area_layout.setVisibility(View.GONE);
		mAdapter_search.addClearList(bean.getData());
	}

	/**
	 * areaName must be non-null. It goes into the map plain: StringUtils.dealHashMapData
	 * URL-encodes it once.
	 */
	private void Areasearch() {
		// Only the exact empty string is refused, so a query of spaces is still sent. The loading
		// dialog opened here is closed by the GET_Area_search case.
		if (!areaName.equals("")) {
			LoadingDialogshow("请稍等");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("areaName", areaName);
			mBusinessProcss.httpDate(mHandler, GET_Area_search,
					"sysAreaManageAction/getAreasByNameForApp", map);

		} else {
			showToast("搜索不能为空");
		}
	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_area_sec);
		// Registers the screen with MainApplication; onDestroy pops it again.
		MainApplication.getInstance().addActivity(this);

	}

	@Override
	protected void initializeTitleBar() {

	}

	@Override
	protected void initializeViews() {
		// initview must run first, because the adapter setup below and registerUIAction both use
		// the widgets it looks up.
		initview();
		if(MainApplication.getInstance().getAddressBean()!=null){
			mAdapter = new AreaSecAdapter(this, MainApplication.getInstance().getAddressBean().getData());
			gridview_area.setAdapter(mAdapter);
		}else{
			// Default parent code; getAreaMoreList sends the same value.
			getAreaList("5119");
		}

		// Requested every time, whether or not the main grid came from the cache.
		getAreaMoreList();

	}

	@Override
	protected void registerUIAction() {
		Left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);

		gridview_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("gridview_area", "onItemClick");
				Intent intent = new Intent(getApplicationContext(),
						AreSelectTownActvity.class);
				// Reads from mAdapter, so it relies on the grid's adapter having been set from the
				// cache or from the GET_AreaCode reply.
				intent.putExtra("arecode", mAdapter.getList().get(position)
						.getAreaCode());
				// The shared code is overwritten only when another screen has already set it;
				// otherwise it stays null.
				if (LingdaogualianActivity.areaCode != null) {
					LingdaogualianActivity.areaCode = mAdapter.getList().get(position).getAreaCode();

				}

				// 静态传参
				AreSelectTownActvity.select_data = mAdapter.getList().get(position);

				startActivityForResult(intent, 2);
			}
		});

		gridview_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping an extra area runs the same name search as the search button, with the
				// entry's name used in place of the text box.
				areaName = mAdapter_more.getList().get(position)
						.getName();
				Areasearch();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String arecode = mAdapter_search.getList().get(position)
						.getAreaCode();
				// The code length picks the level: 6 characters open the town screen, 9 the
				// village screen, and 12 end the selection, while any other length does nothing.
				// For example 123456789 opens the village screen and, when the code is already
				// set, LingdaogualianActivity.areaCode becomes 123456.
				if (arecode.length() == 6) {
					Intent intent = new Intent(getApplicationContext(),
							AreSelectTownActvity.class);
					intent.putExtra("arecode", arecode);
					if (LingdaogualianActivity.areaCode != null) {
						LingdaogualianActivity.areaCode = arecode;
					}
					AreSelectTownActvity.select_data = mAdapter_search.getList().get(position);
					startActivityForResult(intent, 0);
				} else {
					if (arecode.length() == 9) {

						Intent intent = new Intent(getApplicationContext(),
								AreSelectVillageActvity.class);
						intent.putExtra("arecode", arecode);
						if (LingdaogualianActivity.areaCode != null) {
							LingdaogualianActivity.areaCode = arecode.substring(0, 6);
						}
						AreSelectVillageActvity.select_data = mAdapter_search.getList().get(position);
						startActivityForResult(intent, 0);
					} else {
						if (arecode.length() == 12) {
							// A 12-character pick is stored in MainApplication and reported to the
							// caller with result code 1472 before the screen closes.
							MainApplication.getInstance().setDATA(mAdapter_search.getList().get(position));
							if (LingdaogualianActivity.areaCode != null) {
								LingdaogualianActivity.areaCode = arecode.substring(0, 6);
								LingdaogualianActivity.countyAreaCode = arecode;
							}
							setResult(1472);
							finish();


						}
					}
				}
			}
		});

	}

	private void initview() {
		this.gridview_area = (GridView) this.findViewById(R.id.grid_area);
		this.gridview_more = (GridView) this.findViewById(R.id.grid_area_more);
		this.right_btn = (Button) this.findViewById(R.id.map_sec_takephoto_btn);
		this.Left_btn = (TextView) this.findViewById(R.id.map_sec_back_text);
		this.layout_more = (LinearLayout) this.findViewById(R.id.layout_more);
		this.edit = (EditText) this.findViewById(R.id.map_sec_search_input);
		this.area_layout = (LinearLayout) this.findViewById(R.id.area_layout);
		this.listview = (ListView) this.findViewById(R.id.listview_more);

	}

	private void getAreaList(String areCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pid", areCode);
		mBusinessProcss.httpDate(mHandler, GET_AreaCode,
				"sysAreaManageAction/ListByPidForApp", map);
	}

	/**
	 * Same request as getAreaList(String), but the reply arrives under the message code the caller
	 * gives.
	 */
	private void getAreaList(String areCode, int what) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pid", areCode);
		mBusinessProcss.httpDate(mHandler, what,
				"sysAreaManageAction/ListByPidForApp", map);
	}

	private void getAreaMoreList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pid", "5119");
		mBusinessProcss.httpDate(mHandler, GET_Area_more,
				"basicdataSearchManageAction/getSearchMoreForApp", map);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Adds the bottom slide-in animation to launches made through startActivity.
		overridePendingTransition(R.anim.push_bottom_in, 0);
	}

	@Override
	protected void onDestroy() {
		// Matches the addActivity call in SetContentView.
		MainApplication.getInstance().popActivity(this);
		super.onDestroy();
	}

	

}
