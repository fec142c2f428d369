/*
 * Shows a map fixed on one area, with a poor-village theme layer, a place-name search and a list
 * of the poor villages nearest the map centre. Both network results come back as Messages to
 * mHandler, told apart by what, with arg1 0 meaning failure. The handler fills the two lists
 * through setVillages and setPlaces, which replace the backing lists that the item click listeners
 * index into. Picking a place recentres the map and fetches the nearest villages again; picking a
 * village opens VolunteerVillageActivity with its area code.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.google.gson.Gson;
import com.belrero.zhbz.Model.TDMap_last_mod;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.DoubleClickExit;
import com.belrero.zhbz.util.IpConfig;
import com.mellelin.mmap.helper.AddressT;
import com.mellelin.mmap.map.MELLELINDynamicMapServiceLayer;
import com.mellelin.mmap.map.MELLELINNameSearchService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图：贫困村专题图、地名搜索和离地图中心最近的贫困村
 */
public class TDMapActivity extends Activity {
	/**
	 * Message codes for mHandler; the switch in handleMessage tells the two results apart.
	 */
	private final int GET_NEAREST = 201, GET_SEARCH = 202;
	/** 专题图层：贫困村 */
	private final int POOR_VILLAGE_LAYER = 0;
	/** 巴中市(5119)的范围 */
	private final Envelope BAZHONG = new Envelope(106.3, 31.2, 107.8, 32.8);

	private BusinessProcss mBusinessProcss = new BusinessProcss();
	private DoubleClickExit doubleClickExit;
	private TextView center_text;
	private EditText search_edit;
	private Button search_btn;
	private ListView search_list, village_list;
	private MapView mapView;
	/**
	 * Read once in onCreate, and an empty string when nothing is stored; both the map layer and
	 * the search service are given it.
	 */
	private String token;
	/**
	 * Replaced as a whole by setPlaces; a results click reads places.get(position), so this list
	 * must match search_list's adapter row for row.
	 */
	private List<AddressT> places = new ArrayList<AddressT>();
	/**
	 * Replaced by setVillages; a village click indexes into it by row position, so it must match
	 * village_list's adapter.
	 */
	private List<TDMap_last_mod.Mydata> villages = new ArrayList<TDMap_last_mod.Mydata>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tdmap_layout);
		doubleClickExit = new DoubleClickExit(this);
		token = MainApplication.getInstance().getShare().getString("token", "");
		initview();
		// The same envelope is used as the initial extent and is also passed to the layer added in
		// the posted runnable.
		mapView.setExtent(BAZHONG);
		// The layer is told the view's size, which is known once the view has been laid out.
		mapView.post(new Runnable() {
			@Override
			public void run() {
				mapView.addLayer(new MELLELINDynamicMapServiceLayer(IpConfig.Url_head + "mapService", POOR_VILLAGE_LAYER,
						token, mapView.getWidth(), mapView.getHeight(), BAZHONG));
			}
		});
		// First fetch of the nearest villages, for the centre the map reports now; later fetches
		// follow each place pick.
		getNearest();
	}

	@Override
	public void onBackPressed() {
		// Back does not finish at once; DoubleClickExit gets the key with a 2000 ms window.
		doubleClickExit.onKeyClick(KeyEvent.KEYCODE_BACK, 2000);
	}

	private void initview() {
		center_text = (TextView) findViewById(R.id.center_text);
		search_edit = (EditText) findViewById(R.id.tdmap_search_edit);
		search_btn = (Button) findViewById(R.id.tdmap_search_btn);
		search_list = (ListView) findViewById(R.id.tdmap_search_list);
		mapView = (MapView) findViewById(R.id.tdmap_map);
		village_list = (ListView) findViewById(R.id.tdmap_village_list);
		center_text.setText("地图");

		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a key of only spaces counts as empty and no search starts.
				String key = search_edit.getText().toString().trim();
				if (key.length() == 0) {
					showToast("请输入地名");
				} else {
					search(key);
				}
			}
		});
		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AddressT place = places.get(position);
				// The results list is hidden once a place is picked; setPlaces shows it again
				// after the next successful search.
				search_list.setVisibility(View.GONE);
				// get_X becomes the centre's x and get_Y its y.
				mapView.centerAt(new Point(place.get_X(), place.get_Y()));
				getNearest();
			}
		});
		village_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TDMapActivity.this, VolunteerVillageActivity.class);
				// The village's area code is passed under the extra key areacode.
				intent.putExtra("areacode", villages.get(position).getArea_CODE());
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取离地图中心最近的贫困村
	 */
	private void getNearest() {
		// Y is passed before X, both as decimal strings; for example, a centre at x 106.7, y 31.9
		// sends 31.9 first and then 106.7.
		Point center = mapView.getCenter();
		mBusinessProcss.getHttpDate(mHandler, GET_NEAREST,
				IpConfig.lastmap(String.valueOf(center.getY()), String.valueOf(center.getX())));
	}

	/**
	 * 按名称搜索地名，结果经mHandler返回
	 */
	private void search(final String key) {
		// The search runs on a new thread and reaches the UI only through the message, which
		// mHandler handles on the thread that created it.
		new Thread() {
			public void run() {
				Message message = new Message();
				message.what = GET_SEARCH;
				try {
					MELLELINNameSearchService service = new MELLELINNameSearchService(token);
					service.setBaseURL(IpConfig.Url_head + "nameSearch");
					message.obj = service.getNameSearchResult(key);
					// arg1 1 marks success, but obj may still be null; handleMessage treats that
					// as a failure.
					message.arg1 = 1;
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception gives arg1 0 with obj left null, which ends in the failure
					// toast.
					message.arg1 = 0;
				}
				mHandler.sendMessage(message);
			}
		}.start();
	}

	private void setVillages(List<TDMap_last_mod.Mydata> data) {
		// The list is kept itself, not copied, so a village click reads the same objects the rows
		// were built from.
		villages = data;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (TDMap_last_mod.Mydata village : villages) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", village.getName());
			// County, poor-family count and distance are joined with two spaces; a null value
			// shows as the text null.
			row.put("info", village.getCounty_NAME() + "  贫困户" + village.getNum_POORFAMILY() + "户  距离"
					+ village.getDistance() + "km");
			rows.add(row);
		}
		// simple_list_item_2 shows the name in text1 and the info line in text2.
		village_list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "info" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	private void setPlaces(List<AddressT> data) {
		places = data;
		List<String> names = new ArrayList<String>();
		for (AddressT place : places) {
			// Each row shows the place name and its county, two spaces apart.
			names.add(place.get_Name() + "  " + place.get_County());
		}
		search_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		search_list.setVisibility(View.VISIBLE);
	}

	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_NEAREST:
				// Stays null when the request failed or the JSON did not parse, and both cases end
				// in the same toast.
				TDMap_last_mod bean = null;
				if (msg.arg1 != 0) {
					try {
						bean = new Gson().fromJson((String) msg.obj, TDMap_last_mod.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Villages are shown only for a parsed, successful reply with a non-null list; an
				// empty list clears village_list without any toast.
				if (bean != null && bean.isSuccess() && bean.getData() != null) {
					setVillages(bean.getData());
				} else {
					showToast("获取数据失败");
				}
				break;
			case GET_SEARCH:
				// A failure and a null result share one toast, and an empty result gets its own;
				// in both cases the old results list stays as it was.
				if (msg.arg1 == 0 || msg.obj == null) {
					showToast("获取数据失败");
				} else if (((List<AddressT>) msg.obj).isEmpty()) {
					showToast("没有找到相关地点");
				} else {
					setPlaces((List<AddressT>) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	private void showToast(String str) {
		Toast.makeText(TDMapActivity.this, str, Toast.LENGTH_SHORT).show();
	}
}
