/*
 * Shows a list of entries for the type and seenId given to the constructor, fetched once when the
 * view is created, and opens ZhuCunFengCaiDetailActivity with the fields of the tapped row.
 * setAreaCode must be called before onCreateView, because the request URI is assembled there, and
 * an unset area code is joined into the query as the text null. The reply reaches mHandler, which
 * parses it into nmbg and installs a new adapter. nmbg then feeds both the list rows and the click
 * handler.
 */
package com.belrero.zhbz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.belrero.zhbz.Adapter.NewsPartyMemberfragmentadapter;
import com.belrero.zhbz.Model.NewsPartyMemberfragment_gson;
import com.belrero.zhbz.Model.NewsPartyMemberfragment_meager;
import com.belrero.zhbz.Model.ZhuCunBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.ZhuCunFengCaiDetailActivity;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.util.BusinessProcss;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ZhuCunFengCaiFragement extends Fragment
{

	private boolean moreaddComplete = false;
	private String type;
	private String seenId;
	private String uri;
	private MyListView listview;
	private NewsPartyMemberfragmentadapter adapter;
	private ZhuCunBean bean;
	private List<ZhuCunBean.Data> datas;
	private NewsPartyMemberfragment_gson nmbg;
	private int GET_ZhuCunFengCai = 1, more = 3, refresh = 2;
	private int help = 4;
	/**
	 * Rows requested: it starts at 4 and grows by 10 after each non-empty reply that parses.
	 */
	private int pagesize = 4;
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	private String areaCode;

	@SuppressLint("ValidFragment")
	public ZhuCunFengCaiFragement(String type, String seenId)
	{
		this.type = type;
		this.seenId = seenId;
	}

	private final int GET_DATE = 11102;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The URI is fixed here from the current type, seenId, pagesize and areaCode, so later
		// changes to those fields, including the larger pagesize, reach it only when onCreateView
		// runs again.
		uri = "http://" + com.belrero.zhbz.util.IpConfig.ip + ":8080/bzhp2016/rest/leaderRefLedgerManageAction/newsdataGridPageForApp?requestType=mapuser&type="
				+ type
				+ "&isList=true&seenId="
				+ seenId
				+ "&pagesize="
				+ pagesize + "&areaCode=" + areaCode;
		// Inflated without a parent, so layout parameters set on the root element in XML are not
		// applied.
		View view = inflater.inflate(R.layout.newspartymemberfragment_tmp,
				null);
		intint(view);
		getlistview();
		return view;

	}

	private void getlistview()
	{
		mBusinessProcss.getHttpDate(mHandler, GET_DATE, uri);
	}

	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case GET_DATE:
				if (msg.arg1 != 0)
				{
					try
					{
						Log.e("驻村风采详细", (String) msg.obj);
						String recv = (String) msg.obj;
						// Empty replies and the literal text null are skipped, which leaves the
						// current list and pagesize unchanged.
						if (recv != null && !"".equals(recv)
								&& !"null".equals(recv))
						{
							getlistview((String) msg.obj);
							pagesize = pagesize + 10;
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	protected void getlistview(String json)
	{
		Gson gson = new Gson();
		List<NewsPartyMemberfragment_meager> list = 
				new ArrayList<NewsPartyMemberfragment_meager>();
		nmbg = new NewsPartyMemberfragment_gson();
		nmbg = gson.fromJson(json, NewsPartyMemberfragment_gson.class);
		for (int i = 0; i < nmbg.getRows().size(); i++)
		{
			String title = nmbg.getRows().get(i).getTitle();
			String pictureUrl = nmbg.getRows().get(i).getPictureUrl();
			String content = nmbg.getRows().get(i).getContent();
			NewsPartyMemberfragment_meager nmg = new NewsPartyMemberfragment_meager(
					title, pictureUrl, content, nmbg.getRows().get(i).getType());
			String time = nmbg.getRows().get(i).getTime();

			nmg.setBrowseCount(nmbg.getRows().get(i).getBrowseCount());
			if (time != null && !"".equals(time) && !"null".equals(time))
			{
				// Drops the first five characters of the time, so "abcdefghij" is shown as
				// "fghij"; a shorter value throws, and the handler catches it.
				time = time.substring(5);
			} else
			{
				time = "";
			}
			nmg.setTime(time);

			list.add(nmg);
		}
		// A new adapter replaces any earlier one rather than updating it, so the list holds only
		// the latest reply's rows.
		adapter = new NewsPartyMemberfragmentadapter(false, list,
				getActivity());
		listview.setAdapter(adapter);

	}

	private void intint(View view)
	{
		listview = (MyListView) view.findViewById(R.id.newspartymemberfragment_list_tmp);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// position indexes nmbg's rows directly, so list positions must line up with the
				// last parsed reply.
				Intent intent = new Intent(getActivity(),
						ZhuCunFengCaiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", nmbg.getRows().get(position).getType());
				bundle.putString("id",  nmbg.getRows().get(position).getId() + "");
				bundle.putString("title", nmbg.getRows().get(position).getTitle());
				bundle.putString("content", nmbg.getRows().get(position).getContent());
				bundle.putString("pic", nmbg.getRows().get(position).getPictureUrl());
				bundle.putString("areacode", nmbg.getRows().get(position).getAreaCode());
				intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
	}

	public String getAreaCode()
	{
		return areaCode;
	}

	/**
	 * Takes effect only if called before onCreateView builds the request URI.
	 */
	public void setAreaCode(String areaCode)
	{
		this.areaCode = areaCode;
	}

}
