/*
 * Shows a news feed: a pull-to-refresh list of articles plus a pager of up to four picture pages
 * built from the first rows of each reply. Every fetch requests pageSize rows from the news URL
 * through BusinessProcss. The reply arrives on handler as message what 1, and getlistviewe parses
 * it with Gson, appends the rows to the adapter, grows pageSize by 10 and rebuilds the pager.
 * Tapping a row opens NewsDetailActivity with the row's id and title and bumps its shown view
 * count locally.
 */
package com.belrero.zhbz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.belrero.zhbz.Adapter.NewsFragmentAdapter;
import com.belrero.zhbz.Adapter.Policy_Adpter;
import com.belrero.zhbz.Model.NewsFragment_gson;
import com.belrero.zhbz.Model.NewsFragmnet_meager;
import com.belrero.zhbz.NewsDetailActivity;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯动态
 * 
 * @ClassName: NewsDynamicFragment
 */
public class NewsDynamicFragment extends Fragment
{
	ViewPager vp;
	PullToRefreshListView listview;
	TextView vpname;

	Policy_Adpter pa;
	NewsFragmentAdapter newsFragmentAdapter;
	NewsFragment_gson nfg;
	// 返回几条数据
	int pageSize = 10;
	// viewpager 的页码记录
	int vpkey = 0;
	List<View> viewlist = new ArrayList<View>();
	List<ImageView> ivlist = new ArrayList<ImageView>();
	/**
	 * Replaced by a fresh list on each parsed reply, so it holds only the latest reply's rows; the
	 * click handler and the pager caption read id and title from it.
	 */
	List<NewsFragmnet_meager> list = new ArrayList<NewsFragmnet_meager>();

	// 引入布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.news_fragment, null);
		intint(view);
		return view;
	}

	/**
	 * 关闭loading
	 * 
	 * @Title: closeRefresh
	 * @return void
	 */
	protected void closeRefresh()
	{
		// Stops the refresh animation 1.5 s after each request, whether or not the reply has
		// arrived; the isRefreshing check skips the call when nothing is refreshing.
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (listview.isRefreshing())
				{
					listview.onRefreshComplete();
				}
			}
		}, 1500);
	}

	/**
	 * 初始化
	 * 
	 * @Title: intint
	 * @param view
	 * @return void
	 */
	public void intint(View view)
	{
		vp = (ViewPager) view.findViewById(R.id.NewsFragment_ViewPager);
		vpname = (TextView) view.findViewById(R.id.NewsFragment__pic_title_text);
		listview = (PullToRefreshListView) view.findViewById(R.id.news_fragment_list);
		newsFragmentAdapter = new NewsFragmentAdapter(list, getActivity());
		listview.setAdapter(newsFragmentAdapter);

		// listview添加点击监听事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				Bundle bundle = new Bundle();

				// Maps the clicked position onto a row index: every position above 0 moves down by
				// one, so 3 becomes 2, while 0 stays 0.
				if (arg2 != 0)
				{
					arg2 = arg2 - 1;
				}
				// The view count is a string and is incremented only when it holds a value, so
				// "41" becomes "42"; notifyDataSetChanged below redraws it.
				String cs = newsFragmentAdapter.getList().get(arg2).getChishu();
				if (cs != null && !"".equals(cs) && !"null".equals(cs))
				{
					newsFragmentAdapter.getList().get(arg2).setChishu((Integer.parseInt(cs) + 1) + "");
				}
				bundle.putString("id", list.get(arg2).getId() + "");
				Log.d("http result", "****" + list.get(arg2) + "***");
				bundle.putString("title", list.get(arg2).getTitle());
				intent.putExtras(bundle);
				startActivity(intent);
				newsFragmentAdapter.notifyDataSetChanged();
			}
		});

		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Clears the current rows and starts again from the first 10.
				pageSize = 10;
				if (newsFragmentAdapter.getCount() > 0)
				{
					newsFragmentAdapter.clearAll();
				}
				getgsogn();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Pull-up keeps the size grown by the last reply, so it fetches ten more rows.
				getgsogn();
			}
		});
		// Starts the first load as soon as the views are set up.
		getgsogn();
	}

	/**
	 * 解析数据
	 * 
	 * @Title: getlistviewe
	 * @param newsfragment_gson
	 * @return void
	 */
	public void getlistviewe(String newsfragment_gson)
	{
		Gson gson = new Gson();
		// 初始化二次解析数据 防止之前有数据
		list = new ArrayList<NewsFragmnet_meager>();
		nfg = gson.fromJson(newsfragment_gson, NewsFragment_gson.class);
		Log.e("newsfragment_gson", newsfragment_gson);

		if (nfg != null)
		{
			if (nfg.getData() != null)
			{
				Log.e("IpConfig.getnewsurl", nfg.getData().getRows().size() + "");
				for (int i = 0; i < nfg.getData().getRows().size(); i++)
				{
					String title = nfg.getData().getRows().get(i).getTitle();
					String summary = nfg.getData().getRows().get(i).getCreateDate();
					String image = "";
					String from = nfg.getData().getRows().get(i).getSource();
					String chishu = nfg.getData().getRows().get(i).getBrowseCount() + "";
					int id = nfg.getData().getRows().get(i).getId();
					NewsFragmnet_meager nfl = new NewsFragmnet_meager(title, summary, image, from, chishu, id);
					Log.d("newsfragment_gson", chishu + "*" + from);
					list.add(nfl);
				}
			}
		}
		newsFragmentAdapter.more(list);
		// Grows the request size after every parsed reply: the first call asks for 10 rows, the
		// next for 20, then 30, unless a pull-down resets it to 10 first.
		pageSize = pageSize + 10;
		LayoutInflater infater = LayoutInflater.from(getActivity());
		BitmapUtils bu = new BitmapUtils(getActivity());
		// 添加 viewpager 的item
		viewlist.clear();
		ivlist.clear();
		// Pager pages are rebuilt from scratch on each reply, and an image view is loaded only
		// when the row's image is not the text "null".
		for (int i = 0; i < 4; i++)
		{
			// 添加viewpager 小于item 的数据
			if (list.size() > i)
			{
				// At most four pager pages are built, fewer when the response has fewer rows.
				View view = infater.inflate(R.layout.news_vp_item, null);
				viewlist.add(view);
				if (!list.get(i).getImage().equals("null"))
				{
					ImageView iv = (ImageView) view.findViewById(R.id.news_vp_item_iv);
					ivlist.add(iv);
					bu.display(iv, list.get(i).getImage());
				}
			}
		}
		pa = new Policy_Adpter(viewlist);
		vp.setAdapter(pa);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int arg0)
			{
				vpkey = arg0;
				// The caption comes from list, so it shows the title of the newest reply's row at
				// the selected index.
				vpname.setText(list.get(arg0).getTitle());

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	// 请求数据
	public void getgsogn()
	{
		new BusinessProcss().getHttpDate(handler, 1, IpConfig.getnewsurl(pageSize + ""));
		// listview的刷新动画
		closeRefresh();
	}

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only the reply to request code 1 with a nonzero arg1 is parsed; any exception while
			// parsing is printed and dropped, leaving the screen as it was or partly updated.
			if (msg.what == 1)
			{
				if (msg.arg1 != 0)
				{
					try
					{
						getlistviewe((String) msg.obj);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	};
/**
 * 重新计算listview高度
 * @Title: setListViewHeight 
 * @param pull
 * @param offset
 */
	public static void setListViewHeight(ListView pull, int offset)
	{
		// Sizes the list to show all its rows: each row is built and measured with an unspecified
		// size, then the divider height times the row count and the given offset are added.
		// Example: three 100 px rows, 2 px dividers and offset 0 give 306 px.
		int totalHeight = 0;
		ListAdapter adapter = pull.getAdapter();
		int len = adapter.getCount();
		for (int i = 0; i < len; i++)
		{
			// Every row is built anew with no recycled view, so the cost grows with the row count.
			View listItem = adapter.getView(i, null, pull);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = pull.getLayoutParams();
		params.height = totalHeight + pull.getDividerHeight() * (pull.getCount()) + offset;
		pull.setLayoutParams(params);
	}

}
