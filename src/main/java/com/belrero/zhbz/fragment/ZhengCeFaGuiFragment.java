/*
 * Shows a pull-to-refresh list of policy entries fetched from the server for the category passed
 * to setContext, and opens policy_in_Activity for a tapped entry. setContext must run before the
 * view is created, because init hands the stored context to the adapter and to the click handler.
 * Each request goes through BusinessProcss with mHandler as the callback, and the handler parses
 * the reply into pg and replaces the adapter's rows. Paging works by raising pageSize by 10 after
 * each successful reply and fetching every row up to that size again.
 */
package com.belrero.zhbz.fragment;

import android.content.Context;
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
import com.belrero.zhbz.Adapter.Policy_List_Adpter;
import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.Model.Policy_gson;
import com.belrero.zhbz.R;
import com.belrero.zhbz.policy_in_Activity;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.List;

public class ZhengCeFaGuiFragment extends Fragment
{
	private Context context;
	private String id;
	PullToRefreshListView listview;
	/**
	 * Number of rows asked for in the next request: it starts at 10, grows by 10 after each reply
	 * that is handled, and goes back to 10 on pull-down.
	 */
	int pageSize = 10;
	private Policy_List_Adpter adapter;
	/**
	 * Last parsed reply; item clicks read id and title from its rows, so it has to match what the
	 * list shows.
	 */
	Policy_gson pg;
	List<Policy_adapter_meager> Policy_adapter_meager_list = new ArrayList();
	private final int GET_DATE = 1023;

	public void setContext(Context context, String id)
	{
		this.context = context;
		this.id = id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.policy_fragment, container, false);
		init(view);
		return view;

	}

	private void init(View view)
	{
		listview = (PullToRefreshListView) view.findViewById(R.id.policy_fragment_lv);
		adapter = new Policy_List_Adpter(Policy_adapter_meager_list, context);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Positions above zero are shifted down by one to index pg's rows, so a tap at
				// position 3 opens row 2, while position 0 stays 0.
				if (position > 0)
				{
					position--;
				}
				Intent intent = new Intent(context,policy_in_Activity.class);
				Bundle bundle  = new Bundle();
				bundle.putString("id", (pg.getData().getRows().get(position).getId())+"");
				bundle.putString("title", (pg.getData().getRows().get(position).getTitle())+"");
				bundle.putString("biaoti", "政策法规");
				bundle.putString("flag", "yes");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// BOTH enables pull-down, which starts again from 10 rows, and pull-up, which reloads with
		// the enlarged pageSize.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView)
			{
				pageSize = 10;
				if (listview.getChildCount() > 0)
				{
					adapter.clearAll();
				}
				gethttp();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView)
			{
				gethttp();
			}
		});
		gethttp();
	}

	public void getlistviewgson(String json)
	{
		Gson gosn = new Gson();
		pg = gosn.fromJson(json, Policy_gson.class);
		String title;
		String createDate;
		String browseCount ;
		String from;
		// A fresh list replaces the old one because each reply already holds every row up to
		// pageSize, not just the new ones.
		Policy_adapter_meager_list = new ArrayList<Policy_adapter_meager>();
		for(int ii =0;ii<pg.getData().getRows().size();ii++)
		{
			title = pg.getData().getRows().get(ii).getTitle();
			createDate = pg.getData().getRows().get(ii).getCreateDate();//发布时间
			browseCount = pg.getData().getRows().get(ii).getBrowseCount()+"";//浏览次数
			from = pg.getData().getRows().get(ii).getSummary();//摘要
			// The third field is always passed empty here.
			Policy_adapter_meager pam = new Policy_adapter_meager(title, createDate, "", browseCount, from);
			Policy_adapter_meager_list.add(pam);
		}
	    adapter.setData(Policy_adapter_meager_list);
	    adapter.notifyDataSetChanged();
	}

	/**
	 * 方法描述：获取服务器的消息
	 * 
	 */
	private void gethttp()
	{
		// The call returns at once; the reply arrives later as a GET_DATE message on mHandler, on
		// the looper of the thread that created the fragment.
		new BusinessProcss().getHttpDate(mHandler, GET_DATE,
				IpConfig.getpolicy(id,pageSize+""));
	}

	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case GET_DATE:
				Log.e("listview id2", listview.getId() + "");
				// Ends the refresh animation for every GET_DATE message, whether or not it is
				// parsed, so the list is not left refreshing.
				if (listview.isRefreshing())
				{
					listview.onRefreshComplete();
				}
				// Only a nonzero arg1 is parsed; otherwise the list and pageSize stay as they
				// were.
				if (msg.arg1 != 0)
				{
					try
					{
						if (listview.isRefreshing())
						{
							listview.onRefreshComplete();
						}
						String data = (String) msg.obj;
						// pageSize grows before parsing, so a reply that fails to parse still
						// makes the next request ask for 10 more rows, for example 20 instead of
						// 10.
						pageSize = pageSize + 10;
						Log.d("onSuccess", data + "****" + id);
						getlistviewgson(data);
					} catch (Exception e)
					{
						e.printStackTrace();
						Log.e("政策法规", "解析错误");
					}
				}
				break;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

}
