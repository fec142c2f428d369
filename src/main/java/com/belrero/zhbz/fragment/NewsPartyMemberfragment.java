/*
 * A fragment that shows a paged, pull-to-refresh list of items fetched over HTTP and opens a
 * detail screen when a row is tapped. onCreateView wires the list through intint and requests page
 * 1. The response arrives in mHandler, which parses the JSON and appends each row to the shared
 * list that also backs the adapter. Pulling down clears the list and rewinds to page 1, and
 * pulling up asks for the next page. Every onStart after the first reloads from page 1.
 */
package com.belrero.zhbz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Adapter.NewsPartyMemberfragmentadapter;
import com.belrero.zhbz.Model.NewsPartyMemberfragment_gson;
import com.belrero.zhbz.Model.NewsPartyMemberfragment_meager;
import com.belrero.zhbz.R;
import com.belrero.zhbz.ZhuCunFengCaiDetailActivity;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.List;

public class NewsPartyMemberfragment extends Fragment {
	
	/**
	 * Built over the same list object as the fragment, so items appended to list are the adapter's
	 * data.
	 */
	NewsPartyMemberfragmentadapter adapter;
	NewsPartyMemberfragment_gson nmbg;
	/**
	 * pagesize is the number of rows per request and pageNO is the 1-based page index. For
	 * example, pagesize 2 and pageNO 3 give the query text "2&pageNo=3".
	 */
	int pagesize = 2;
	int pageNO = 1;
	PullToRefreshListView listview;
	/**
	 * Appended to by getlistview(String) and read by position in the item click handler.
	 */
	List<NewsPartyMemberfragment_meager> list = new ArrayList<NewsPartyMemberfragment_meager>();
	private BusinessProcss mBusinessProcss = new BusinessProcss();

	/**
	 * Message code passed to getHttpDate and matched in handleMessage to recognise the list
	 * response.
	 */
	private final int GET_DATE = 11102;
	/**
	 * Handler() binds to the Looper of the thread that creates the fragment, so the parsing and
	 * adapter updates run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_DATE:
				// When arg1 is 0 the refresh indicator is stopped and nothing is parsed.
				if (msg.arg1 == 0) {
					if (listview.isRefreshing()) {
						listview.onRefreshComplete();
					}
				} else {
					try {

						// The indicator is stopped before parsing, so a parse exception, which is
						// swallowed below, cannot leave the spinner running.
						if (listview.isRefreshing()) {
							listview.onRefreshComplete();
						}
						// msg.obj is expected to be the JSON text of the response.
						getlistview((String) msg.obj);

					} catch (Exception e) {
					}
				}
				break;
			}
		}
	};

	// Skips the reload on the first onStart, since onCreateView already loads
	private int flag_sume = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newspartymemberfragment, null);
		intint(view);
		// First load. The onStart reload is skipped on this first pass through flag_sume.
		getlistview();
		return view;

	}

	public void intint(View v) {
		listview = (PullToRefreshListView) v.findViewById(R.id.newspartymemberfragment_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(
						getActivity(),
						ZhuCunFengCaiDetailActivity.class);
				Bundle bundle = new Bundle();
				// Position 0 is taken by the pull-to-refresh header, so later positions shift down
				// by one; tapping position 3 reads list item 2.
				if (position != 0) {
					position--;
				}
				bundle.putString("type", list.get(position).getType());
				bundle.putString("id", "" + list.get(position).getId());
				bundle.putString("title", list.get(position).getTitle());
				bundle.putString("content", list.get(position).getContent());
				bundle.putString("pic", list.get(position).getPictureUrl());
				bundle.putString("areacode", list.get(position).getAreaCode());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// BOTH enables pull-down (refresh) and pull-up (next page).
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing and rewinding to page 1 makes the new response replace the rows instead
				// of being appended after them.
				if (listview.getChildCount() > 0) {
					adapter.clearAll();
					pageNO = 1;
				}
				getlistview();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is appended to the existing rows by getlistview(String).
				pageNO++;
				getlistview();
			}
		});
		adapter = new NewsPartyMemberfragmentadapter(false, list, getActivity());
		listview.setAdapter(adapter);
	}

	/**
	 * Sends the request only; the result comes back asynchronously through mHandler as GET_DATE.
	 */
	public void getlistview() {
		mBusinessProcss.getHttpDate(
				mHandler,
				GET_DATE,
				IpConfig.getnewsparty(pagesize + "&pageNo=" + pageNO));

	}

	/**
	 * Only appends and never clears, so callers reset the list first when they want a fresh load.
	 * When rows is null nothing is added and the adapter is not updated.
	 */
	public void getlistview(String json) {
		Log.e("驻村风采", "数据" + json);
		Gson gson = new Gson();
		nmbg = gson.fromJson(json,
				NewsPartyMemberfragment_gson.class);
		if (nmbg.getRows() != null) {
			for (int i = 0; i < nmbg.getRows().size(); i++) {
				String title = nmbg.getRows().get(i).getTitle();
				String pictureUrl = nmbg.getRows().get(i).getPictureUrl();
				String content = nmbg.getRows().get(i).getContent();
				// String concatenation turns the value into text, and a null reference becomes
				// "null".
				String type = nmbg.getRows().get(i).getType() + "";
				String source = nmbg.getRows().get(i).getSource() + "";
				int browseCount = nmbg.getRows().get(i).getBrowseCount();
				String time = nmbg.getRows().get(i).getTime();
				// A null value, an empty string or the text "null" all become "".
				if (time == null || "".equals(time) || "null".equals(time)) {
					time = "";
				}
				NewsPartyMemberfragment_meager nmg = new NewsPartyMemberfragment_meager(
						title, pictureUrl, content, type, browseCount, source, time);
				// The id is kept as text, so the click handler passes it on as a string extra.
				nmg.setId(nmbg.getRows().get(i).getId() + "");
				nmg.setAreaCode(nmbg.getRows().get(i).getAreaCode());
				list.add(nmg);
			}
			// Hands the same list instance back to the adapter after the appends.
			adapter.getnew(list);
		}
	}

	@Override
	public void onStart() {
		// On later starts, such as returning from the detail screen, the list is reloaded from
		// page 1.
		if (flag_sume > 0) {
			if (listview.getChildCount() > 0) {
				adapter.clearAll();
				pageNO = 1;
			}
			getlistview();
		}
		// Set after the check so that only the first start is skipped.
		flag_sume = 1;
		super.onStart();
	}

}
