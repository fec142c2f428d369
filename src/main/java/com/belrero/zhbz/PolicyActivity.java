/*
 * Shows policy lists under three tabs (guo, sheng, shi) in a ViewPager whose pages are three
 * ZhengCeFaGuiFragment instances, each given one column id from getid in the same order. Header
 * clicks and page swipes both set choosekey and show the one underline view that matches the tab.
 * intents wires a pull-to-refresh list for one tab and starts its first load. getlistview posts
 * the request through BusinessProcss with a Handler, and the reply flows into getlistviewgson,
 * which parses it and fills the tab's adapter. choosekey, pageSize, policy_gsonlist and adpters
 * are shared by all three tabs and all their callbacks.
 */
package com.belrero.zhbz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Adapter.Policy_Adpter;
import com.belrero.zhbz.Adapter.Policy_List_Adpter;
import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.Model.Policy_gson;
import com.belrero.zhbz.fragment.ZhengCeFaGuiFragment;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.DoubleClickExit;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.List;

public class PolicyActivity extends FragmentActivity {
TextView policy_guo,policy_sheng,policy_shi;
TextView policy_guoxian,policy_shengxian,policy_shixian;
ViewPager viewpager;
List<View> list=new ArrayList<View>();
List<PullToRefreshListView> listview_list=new ArrayList<PullToRefreshListView>();
Policy_Adpter pam;
DoubleClickExit dclick=new DoubleClickExit(this);
List<Policy_adapter_meager> Policy_adapter_meager_list=new ArrayList<Policy_adapter_meager>();
private FragmentPagerAdapter adapter;
int choosekey=0;
/**
 * One page size for every tab: it is reset to 10 on pull-down and raised by 10 on each reply with
 * data, so a load on one tab also raises the next request on the others (10, then 20 after the
 * first reply).
 */
int pageSize=10;
/**
 * Column ids indexed by tab: 0 is guo, 1 is sheng, 2 is shi, the same order as the fragments and
 * getaddid.
 */
String[] getid={"C10620006","C10620007","C10620008"};
/**
 * Last parsed reply per tab, read by item clicks to find the id and title of the tapped row.
 */
Policy_gson[] policy_gsonlist=new Policy_gson[3];
List<List<Policy_gson>> chooselist=new ArrayList<List<Policy_gson>>();
TextView center_text;
private Policy_List_Adpter[] adpters = new Policy_List_Adpter[3];
private BusinessProcss mBusinessProcss = new BusinessProcss();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.policy);
		// Runs before super.onCreate, but after setContentView, because every findViewById in
		// intent needs the layout already set.
		intent();
		super.onCreate(savedInstanceState);
	}
	public void intent()
	{
		policy_guo=(TextView) findViewById(R.id.policy_guo);
		policy_sheng=(TextView) findViewById(R.id.policy_sheng);
		policy_shi=(TextView) findViewById(R.id.policy_shi);
		
		policy_guoxian=(TextView) findViewById(R.id.policy_guoxian);
		policy_shengxian=(TextView) findViewById(R.id.policy_shengxian);
		policy_shixian=(TextView) findViewById(R.id.policy_shixian);
		center_text=(TextView) findViewById(R.id.center_text);
		center_text.setText("政策法规");
		viewpager=(ViewPager) findViewById(R.id.policy_voewpager);
		
		LayoutInflater inflater=LayoutInflater.from(PolicyActivity.this);
		
		// Inflates three policy_fragment views; the refresh callbacks in intents later look up the
		// current tab's list inside list.get(choosekey).
		for(int i=0;i<3;i++)
		{
			View v=inflater.inflate(R.layout.policy_fragment, null);
				Log.d("onSuccess", getid[i]+"****"+i);
			list.add(v);
		}  
		/*
		 * 顶部点击切换ViewPagerItem
		 */
		policy_guo.setOnClickListener(onClickListener);
		policy_sheng.setOnClickListener(onClickListener);
		policy_shi.setOnClickListener(onClickListener);
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				// Indexes other than 0 to 2 change nothing; otherwise choosekey follows the swipe,
				// so refreshes and item clicks act on the visible tab.
				if(arg0==0)
				{
					choosekey=arg0;
					policy_guoxian.setVisibility(View.VISIBLE);
					policy_shengxian.setVisibility(View.INVISIBLE);
					policy_shixian.setVisibility(View.INVISIBLE);
				}
					
				else if(arg0==1)
				{	
					choosekey=arg0;
					policy_shengxian.setVisibility(View.VISIBLE);
					policy_shixian.setVisibility(View.INVISIBLE);
					policy_guoxian.setVisibility(View.INVISIBLE);			
				}
			
				else if(arg0==2)
				{
					choosekey=arg0;
					policy_shixian.setVisibility(View.VISIBLE);
					policy_guoxian.setVisibility(View.INVISIBLE);
					policy_shengxian.setVisibility(View.INVISIBLE);
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		pam=new Policy_Adpter(list);
		adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		viewpager.setAdapter(adapter);
	}
	/**
	 * Sets up one tab's list: the click and refresh listeners read choosekey when they fire, but
	 * the first load uses the id and index passed in.
	 */
	public void intents(View lv,final String id,final int i)   //id :lanmu    i:choose number
	{
		final PullToRefreshListView listview=((PullToRefreshListView)lv.findViewById(R.id.policy_fragment_lv));
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions above 0 are moved down by one, so position 1 reads row 0; position 0
				// also reads row 0.
				if(arg2>0)
				{
					arg2-=1;
				}
				Intent intent=new Intent(PolicyActivity.this,policy_in_Activity.class);
				Bundle bundle = new Bundle();
				// Rows come from the reply of the tab selected now, not from the tab this list was
				// built for.
				bundle.putString("id",policy_gsonlist[choosekey].getData().getRows().get(arg2).getId()+"");
				bundle.putString("title",policy_gsonlist[choosekey].getData().getRows().get(arg2).getTitle()+"");
				bundle.putString("biaoti","政策法规");
				bundle.putString("flag","yes");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down starts over at 10 items.
				pageSize = 10;
				// The adapter is cleared only once the tab's first response has made it.
				if(adpters[choosekey]!=null)
				{
					adpters[choosekey].clearAll();
				}
				// Reloads the list view of the current tab, found in list, not the view passed to
				// this callback.
				PullToRefreshListView listviews = ((PullToRefreshListView)list.get(choosekey).findViewById(R.id.policy_fragment_lv));
				getlistview(listviews,getid[choosekey],choosekey);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up keeps the pageSize raised by earlier replies, so the request asks for
				// more items than the last one.
				PullToRefreshListView listviews = ((PullToRefreshListView)list.get(choosekey).findViewById(R.id.policy_fragment_lv));
				getlistview(listviews,getid[choosekey],choosekey);
			}
		});
		getlistview(listview,id,i);
	}
	
			/*
			 * 获取数据
			 */
			public void getlistview(final PullToRefreshListView listview,final String id,final int i)    //i :id  position     choose
			{
				Log.e("listview id1",listview.getId()+"");
				// Any refresh still showing is ended before the next request is sent.
				if(listview.isRefreshing())
				{
					listview.onRefreshComplete();
				}
				// A new Handler on each call, bound to the calling thread's Looper, keeps
				// listview, id and i, so each reply goes back to the list that asked for it.
				Handler mHandler = new Handler(){
					@Override
					public void handleMessage(Message msg){
						super.handleMessage(msg);
						switch (msg.what) {
						case GET_DATE:
							Log.e("listview id2",listview.getId()+"");
							if(listview.isRefreshing())
							{
								listview.onRefreshComplete();
							}
							// An arg1 of 0 is treated as no data: nothing is parsed and pageSize
							// stays the same.
							if(msg.arg1!=0){
								try
								{
												if(listview.isRefreshing())
												{
													listview.onRefreshComplete();
												}
												String data = (String)msg.obj;
												// pageSize grows before parsing, so it still grows
												// when the reply then fails to parse.
												pageSize+=10;
												Log.d("onSuccess", data+"****"+id);
												getlistviewgson(data,listview,id,i);
								}
								catch(Exception e)
								{
									// A parse failure is only logged; the list keeps its old rows.
									e.printStackTrace();
									Log.e("政策法规", "解析错误");
								}
							}
							break;

						default:
							break;
						}
					}
				};
				mBusinessProcss.getHttpDate(mHandler, GET_DATE, IpConfig.getpolicy(id, pageSize+""));
			}
			/*
			 * 解析完成，传给Adpter
			 */
			public void getlistviewgson(String s,PullToRefreshListView listview,String addid,int i)
			{
				Gson gosn=new Gson();
				pg=gosn.fromJson(s, Policy_gson.class);
				// A new list is built on every reply, so setData gets the whole result, not rows
				// to append.
				Policy_adapter_meager_list=new ArrayList<Policy_adapter_meager>();
				for (int r = 0; r < pg.getData().getRows().size(); r++) {
					String title = pg.getData().getRows().get(r).getTitle();
					String lanmuComputer = pg.getData().getRows().get(r).getCreateDate();
					String chishu = pg.getData().getRows().get(r).getBrowseCount()+"";
					String from = pg.getData().getRows().get(r).getSummary();
					Policy_adapter_meager item = new Policy_adapter_meager(title, lanmuComputer, "", chishu, from);
					Policy_adapter_meager_list.add(item);
				}
				// Stores the reply under the index passed in; getaddid then stores it again under
				// the index of its column id, and both are the same when id is getid[i].
				policy_gsonlist[i]=pg;
				getaddid(addid,pg);
				
				// The first response for a list creates its adapter and stores it at its tab index,
				// whatever order the first loads finish in.
				if(listview.getRefreshableView().getAdapter()==null)
				{			
					Policy_List_Adpter pla=new Policy_List_Adpter(Policy_adapter_meager_list,PolicyActivity.this);
					listview.setAdapter(pla);
					adpters[i]=pla;
				}
				else
				{
					// Later replies replace the adapter's rows; adpters[i] was set by the first
					// reply for this same list.
					adpters[i].setData(Policy_adapter_meager_list);
				}
			}
			/*
			 * 放入id，设置数据集合
			 */
			public void getaddid(String addid,Policy_gson pg)
			{
				// An id not in getid leaves policy_gsonlist unchanged.
				if(addid.equals("C10620006"))
				policy_gsonlist[0]=pg;
			else if(addid.equals("C10620007"))
				policy_gsonlist[1]=pg;
			else if(addid.equals("C10620008"))
				policy_gsonlist[2]=pg;
			}
			/*
			 * 顶部点击事件
			 */
			View.OnClickListener onClickListener=new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(arg0==policy_guo)  
					{	
						// choosekey and the underline are set here at once; the page change that
						// setCurrentItem causes sets them again in onPageSelected.
						choosekey=0;
						viewpager.setCurrentItem(0);
						policy_guoxian.setVisibility(View.VISIBLE);
						policy_shengxian.setVisibility(View.INVISIBLE);
						policy_shixian.setVisibility(View.INVISIBLE);
					}
					else if(arg0==policy_sheng)
					{	choosekey=1;
						viewpager.setCurrentItem(1);
						policy_shengxian.setVisibility(View.VISIBLE);
						policy_shixian.setVisibility(View.INVISIBLE);
						policy_guoxian.setVisibility(View.INVISIBLE);
					}
					else if(arg0==policy_shi)
					{	choosekey=2;
						viewpager.setCurrentItem(2);
						policy_shixian.setVisibility(View.VISIBLE);
						policy_guoxian.setVisibility(View.INVISIBLE);
						policy_shengxian.setVisibility(View.INVISIBLE);
					}
				}
			};
			
			
	/**
	 * Instance initializers run before the constructor body, so each fragment already has its
	 * context and column id when added; getItem and getCount read the activity's mFragments,
	 * giving three pages after one construction.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		
		private ZhengCeFaGuiFragment one = new ZhengCeFaGuiFragment();
		{
			one.setContext(PolicyActivity.this, "C10620006");
		}
		private ZhengCeFaGuiFragment two ;
		{
			two = new ZhengCeFaGuiFragment();
			two.setContext(PolicyActivity.this, "C10620007");
		}
		private ZhengCeFaGuiFragment thr ;
		{
			thr = new ZhengCeFaGuiFragment();
			thr.setContext(PolicyActivity.this, "C10620008");
		}
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			mFragments.add(one);
			mFragments.add(two);
			mFragments.add(thr);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// Tabs have no titles; the header TextViews serve as labels.
			return "";
		}

	}

	private List<Fragment> mFragments = new ArrayList<Fragment>();
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the activity closes is left to
		// DoubleClickExit.
		dclick.onKeyClick(KeyEvent.KEYCODE_BACK, 2000);
	}
	Policy_gson pg;
	/**
	 * The what code that the handler in getlistview matches; messages with any other code are
	 * ignored.
	 */
	private final int GET_DATE = 111023;
}
