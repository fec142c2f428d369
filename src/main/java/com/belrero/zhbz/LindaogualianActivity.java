/*
 * Shows a list of work-update entries for one of four kinds chosen by the "type" extra. onCreate
 * sets the title, asks one of three server actions for a page, and binds the initially empty
 * list_date to the adapter. Replies come back through mHandler: what GET_DATE goes to getlistview,
 * which parses into nmbg, appends rows to list_date and refreshes the adapter, while what 0 goes
 * to getlistviewgson, which swaps in a different adapter. Tapping a row opens the detail screen
 * with fields of that row taken from nmbg.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrero.zhbz.Adapter.NewsPartyMemberfragmentadapter;
import com.belrero.zhbz.Adapter.lingdaodongtai_adpter;
import com.belrero.zhbz.Model.LingdaodonngtaiGson;
import com.belrero.zhbz.Model.NewsPartyMemberfragment_gson;
import com.belrero.zhbz.Model.NewsPartyMemberfragment_meager;
import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.util.BusinessProcss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LindaogualianActivity extends Activity {
	private TextView cent_text;
	private ImageButton left_btn;
	private BusinessProcss bus = new BusinessProcss();
	/**
	 * Backing list of the adapter; each parsed reply appends to it and nothing here clears it.
	 */
	List<NewsPartyMemberfragment_meager> list_date = new ArrayList<NewsPartyMemberfragment_meager>();
	NewsPartyMemberfragmentadapter adapter;
	NewsPartyMemberfragment_gson nmbg;
	private ListView list;
	private String code;
	private String arecode;
	/**
	 * Message code that getHttpDate hands to the request and mHandler matches to route the reply
	 * to getlistview.
	 */
	private final int GET_DATE = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lingdaodongtai);
		list = (ListView) findViewById(R.id.lindaodongtai);
		left_btn = (ImageButton) findViewById(R.id.left_button);
		cent_text = (TextView) findViewById(R.id.center_text);
		// "type" picks the request. "dysj" and "dz" send the same key to the same action and
		// differ only in title. Any other value sends no request and leaves the title as the
		// layout has it.
		String type = getIntent().getExtras().getString("type");
		String id = getIntent().getExtras().getString("areaCode");
		if (type.equals("ld")) {
			cent_text.setText("领导挂联动态");
			getHttpDate("account", id, "leaderRefLedgerManageAction/dataGridPageForApp");
		} else if (type.equals("dysj")) {
			cent_text.setText("第一书记动态");
		getHttpDate("helpVillageWorkteamId", id, "helpVillageWorkteamRecordDynamicManageAction/queryDysjWorkDynaPage");
		} else if (type.equals("dz")) {
			cent_text.setText("队长动态");
			getHttpDate("helpVillageWorkteamId", id, "helpVillageWorkteamRecordDynamicManageAction/queryDysjWorkDynaPage");
		} else if (type.equals("njry")) {
			cent_text.setText("农技人员动态");
			getHttpDate("areaCode", id, "helpNjryLedgerManageAction/dataGridPageForApp");
		}
		left_btn.setOnClickListener(clk);
		left_btn.setVisibility(View.VISIBLE);
		// Created with the same list object that getlistview later fills, then refreshed through
		// getnew.
		adapter = new NewsPartyMemberfragmentadapter(false, list_date,
				LindaogualianActivity.this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(LindaogualianActivity.this,
						ZhuCunFengCaiDetailActivity.class);
				Bundle bundle = new Bundle();
				// position indexes the rows of the last parsed reply. This lines up with list_date
				// because getlistview appends each row, in order, to a list that starts empty.
				bundle.putString("type", nmbg.getRows().get(position).getType());
				bundle.putString("id", nmbg.getRows().get(position).getId() + "");
				bundle.putString("title", nmbg.getRows().get(position).getTitle());
				bundle.putString("content", nmbg.getRows().get(position)
						.getContent());
				bundle.putString("pic", nmbg.getRows().get(position)
						.getPictureUrl());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	// 获取数据
	private void getDATA(int whats, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		arecode = getIntent().getStringExtra("areaCode");
		Log.d("abcd",arecode + "***");
		map.put("areaCode", arecode);
		// Message code 0 makes mHandler route this reply to getlistviewgson. The value argument is
		// the request path, and areaCode is re-read from the intent on every call.
		bus.httpDate(mHandler,0, value, map);
		
	}

	// 点击事件
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			}
		}
	};

	/**
	 * 每一个消息的处理
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Only a nonzero arg1 leads to parsing. A zero arg1 is dropped, and any parse
				// exception is swallowed, so the list stays as it was.
				if (msg.arg1 != 0) {
					try {
						getlistviewgson((String) msg.obj);
					} catch (Exception e) {
					}
				}
				break;
			case GET_DATE:
				if (msg.arg1 != 0) {
					try {
						getlistview((String) msg.obj);
					} catch (Exception e) {
					}
				}
				break;
				
			}
		};
	};
	
	//解析数据
		public void getlistviewgson(String s) {
			Log.d("getlistviewgson", s);
			// A reply equal to the connection-failure text leaves the list unchanged.
			if (s.equals("连接失败")) {

			} else {
				Gson gosn = new Gson();
				LingdaodonngtaiGson pg = gosn.fromJson(s, LingdaodonngtaiGson.class);
				List<Policy_adapter_meager> Policy_adapter_meager_list = new ArrayList<Policy_adapter_meager>();
				// Each entry becomes one row with title and work, and the other three fields are
				// left empty. The new adapter then replaces the one bound in onCreate.
				for (int ii = 0; ii < pg.getDate().size(); ii++) {
					String title = pg.getDate().get(ii).getTitle();
					String from = pg.getDate().get(ii).getwork();
					Policy_adapter_meager pam = new Policy_adapter_meager(title, from, "", "", "");
					Policy_adapter_meager_list.add(pam);
				}
				lingdaodongtai_adpter pla = new lingdaodongtai_adpter(Policy_adapter_meager_list, this);
				list.setAdapter(pla);
			}
		}
	// 解析数据
	public void getlistview(String newsfragment_gson) {
		Log.e("动态", "数据" + newsfragment_gson);
		Gson gson = new Gson();
		nmbg = gson.fromJson(newsfragment_gson,
				NewsPartyMemberfragment_gson.class);
		// With no rows, nothing is appended and the adapter is not refreshed.
		if (nmbg.getRows() != null) {
			for (int i = 0; i < nmbg.getRows().size(); i++) {
				String title = nmbg.getRows().get(i).getTitle();
				String pictureUrl = nmbg.getRows().get(i).getPictureUrl();
				String content = nmbg.getRows().get(i).getContent();
				String type = nmbg.getRows().get(i).getType();
				String soure = nmbg.getRows().get(i).getSource();
				int click = nmbg.getRows().get(i).getBrowseCount();
				String time = nmbg.getRows().get(i).getTime();
				NewsPartyMemberfragment_meager nmg = new NewsPartyMemberfragment_meager(
						title, pictureUrl, content, type, click, soure, time);
				list_date.add(nmg);
			}
			adapter.getnew(list_date);
		}
	}
	private void getHttpDate(String key,String value,String url){
		HashMap<String,String> map=new HashMap<String,String>();
		Log.d("abcd",arecode + "***");
		// Every request carries this fixed audit value plus the single key/value pair for the
		// chosen type.
		map.put("audit", "C10000002");
		map.put(key,value);
		bus.httpDate(mHandler,GET_DATE,url, map);	
	}
	
	
}
