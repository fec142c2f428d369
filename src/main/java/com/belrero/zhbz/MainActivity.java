/*
 * Shows a news screen made of a headline image carousel above a list of three news sections, each
 * filled by its own server request. onCreate builds the views and sends three requests through
 * BusinessProcss; each reply comes back to mHandler under its message code, is parsed with Gson
 * and turned into lists of string-keyed maps stored in fDate. MyAdapater renders fDate, giving
 * each section its own ItemAdapter. The headline reply also builds the carousel in setNewsPic, and
 * ScrollTask advances its pages from a background scheduler that runs between onStart and onStop.
 * Tapping a slide or an item stores the chosen bean in NewsSecActivity's static fields before
 * starting it.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.belrero.zhbz.Adapter.NewsPagerAdapter;
import com.belrero.zhbz.Model.HelpTeamBean;
import com.belrero.zhbz.Model.NewsDybhBean;
import com.belrero.zhbz.Model.NewsPicBean;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.myview.NewMyListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity{

	private final String TAG="GPS Service";
	private TextView center_text,newsTitle_text;
	private WebView myweb;
	private View rootview;
	 
	private BusinessProcss mBusinessProcss=new BusinessProcss();
	private FrameLayout frameLayout;
	private LinearLayout point_layout;
	private NewMyListView listview;
	private ViewPager viewPager;
	private List<ImageView> imageViews;// 滑动的图片集合
	private List<View> dots; // 图片标题正文的那些点
	private ScheduledExecutorService scheduledExecutorService;// 用于轮播
	/**
	 * Only the headline entries that have at least one attachment, in server order, so a slide's
	 * index (its view tag) is also its index here.
	 */
	private List<NewsPicBean.Date> imgDate;//头图数据
	private final String[] title={"领导挂联动态","驻村工作队风采","党员帮户动态"};
	private MyAdapater mAdapater;
	/**
	 * One map per section, always three, in the order of title; each has a "title" string and a
	 * "content" list of item maps whose keys are title, content, time, creattime, date (the source
	 * bean) and img (a path or the literal "null").
	 */
	private ArrayList<HashMap<String,Object>> fDate=new ArrayList<HashMap<String,Object>>(); 
	private NewsPicBean picBean;
	private static final int NEXT_PIC_TETLE=10;
	
	/**
	 * The GET_ codes are message what values: they route each reply in mHandler to the section it
	 * fills (0, 1 and 2 in fDate).
	 */
	private static final int GET_IMG=102;//获取头图
	private static final int GET_LIST=103;//工作队
	private static final int GET_DYBH=104;//党员帮户
	
	private float x1=0,x2=0;
	/**
	 * Page shown by the carousel; ScrollTask advances it on the scheduler thread and handler
	 * applies it on the UI thread.
	 */
	private int currentItem=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_layout);
		// initView must run first: it creates the three empty sections and the adapter that the
		// reply handlers write into.
		initView();
		UserInfo.getInstance().getUserNmae();
		Http_get(GET_IMG, "leaderRefLedgerManageAction/dataGridPageForApp", "");
		// This request passes a null parameter map, while the other two send an account entry.
		mBusinessProcss.httpDate(mHandler, GET_LIST, "helpVillageWorkteamReportManageAction/listByEntityvwPageForApp", null);
		Http_getHelp(GET_DYBH, "basicdataHelpPersonsManageAction/listByEntityvwPageForApp", "");
	}

	
	/**
	 * Created on the main thread, so replies posted by BusinessProcss are handled on the UI
	 * thread. An arg1 of 0 is treated as a failed request and only shows a toast; parse errors are
	 * printed and leave the section as it was.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String recvDate="";
			switch(msg.what){
			case NEXT_PIC_TETLE:
				int position=msg.arg1;
				SetPicTitle(position);
				break;
			case GET_IMG://获取头图
				if(msg.arg1==0){
					showToast("访问失败");
					return ;
				}
				recvDate=(String) msg.obj;
				try {
					Gson gson=new Gson();
					NewsPicBean beans=gson.fromJson(recvDate, new TypeToken<NewsPicBean>(){}.getType());
					if(beans!=null&&beans.isSuccess()){
						mBusinessProcss.log_info("获取成功");
						picBean=beans;
						setNewsPic(beans);
						// The same reply feeds both the carousel and section 0, so a headline
						// entry with no attachment still appears in the list.
						SetListDate(title[0],beans);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case GET_LIST:
				if(msg.arg1==0){
					showToast("访问失败");
					return ;
				}
				recvDate=(String) msg.obj;
				try {
					Gson gson=new Gson();
					ArrayList<HelpTeamBean> beans=gson.fromJson(recvDate, new TypeToken<ArrayList<HelpTeamBean>>(){}.getType());
					// An empty array leaves section 1 empty without a toast.
					if(beans.size()!=0){
						mBusinessProcss.log_info("驻村工作队获取成功");
						SetHelpTeamDate(title[1], beans);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case GET_DYBH:
				if(msg.arg1==0){
					showToast("访问失败");
					return ;
				}
				recvDate=(String) msg.obj;
				try {
					Gson gson=new Gson();
					ArrayList<NewsDybhBean> beans=gson.fromJson(recvDate, new TypeToken<ArrayList<NewsDybhBean>>(){}.getType());
					if(beans.size()>0){
						mBusinessProcss.log_info("党员帮户获取成功");
						setDybhDate(beans);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	private void initView() {
		// The banner is inflated without a parent because it is added to the list as a header
		// view, not to the activity layout.
		rootview=getLayoutInflater().inflate(R.layout.newbanner, null);
		center_text=(TextView) findViewById(R.id.center_text);
		newsTitle_text=(TextView) rootview.findViewById(R.id.news_pic_title_text);
		point_layout=(LinearLayout) rootview.findViewById(R.id.news_picnum_point_layout);
		listview=(NewMyListView) findViewById(R.id.news_bigclass_listview);
		frameLayout=(FrameLayout) rootview.findViewById(R.id.main_news_scroll_layout);
		viewPager=(ViewPager) rootview.findViewById(R.id.ViewPager);
		// Hidden until setNewsPic finds at least one slide with an image.
		frameLayout.setVisibility(View.GONE);
		listview.setFocusable(false);
		center_text.setText("新闻");
		// Must precede setAdapter so the list shows the three section headings before any reply
		// arrives and so fDate.get(0..2) in the setters always has an entry.
		SetNullDate();
		// The header is added before setAdapter, which older platform versions require.
		listview.addHeaderView(rootview);
		mAdapater=new MyAdapater(this);
		listview.setAdapter(mAdapater);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				showToast("大类");
			}
		});
	}
	
	private void init() {
		myweb=(WebView) findViewById(R.id.content_web);
		myweb.getSettings().setJavaScriptEnabled(true);
		myweb.getSettings().setDefaultTextEncodingName("UTF-8");
		myweb.loadUrl(IpConfig.url);
		myweb.setWebViewClient(new MyWebViewClient());
		myweb.setWebChromeClient(new WebChromeClient(){
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		        return super.onJsAlert(view, url, message, result);
		    }
		});
	}


	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urls) {
			Log.e("连接", urls);
			view.loadUrl(urls);
			return true;
		}
	}
	
	private void SetNullDate(){
		int size=title.length;
		for(int i=0;i<size;i++){
			HashMap<String,Object> map=new HashMap<String,Object>();
			map.put("title", title[i]);
			ArrayList<HashMap<String,Object>> item=new ArrayList<HashMap<String,Object>>();
			map.put("content", item);
			fDate.add(map);
		}
	}
	
	private void SetListDate(String title,NewsPicBean bean){
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("title", title);
		ArrayList<HashMap<String,Object>> itemlist=setItemDate(bean);
		map.put("content",itemlist );
		// Only the content list of the existing section 0 map is swapped; its title stays as set
		// by SetNullDate, and notifyDataSetChanged rebuilds the section's ItemAdapter.
		fDate.get(0).put("content",itemlist );
		mAdapater.notifyDataSetChanged();
	}
	private void SetHelpTeamDate(String title,ArrayList<HelpTeamBean> bean){
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("title", title);
		ArrayList<HashMap<String,Object>> itemlist=setHelpTeamItemDate(bean);
		map.put("content",itemlist );
		fDate.get(1).put("content",itemlist );
		mAdapater.notifyDataSetChanged();
	}
	
	/**
	 * 设置党员帮户的动态
	 * @param bean
	 */
	private void setDybhDate(ArrayList<NewsDybhBean> bean){
		// Flattens the nested reply: each person's dynamics become one row each, so 2 persons with
		// 3 and 1 dynamics give 4 rows in section 2.
		ArrayList<HashMap<String,Object>> itemlist=new ArrayList<HashMap<String,Object>>();
		int size=bean.size();
		for(int i=0;i<size;i++){
			int num=bean.get(i).getDynamics().size();
			for(int j=0;j<num;j++){
				HashMap<String,Object> map=new HashMap<String,Object>();
				map.put("title",bean.get(i).getDynamics().get(j).getTitle());
				map.put("content", bean.get(i).getDynamics().get(j).getContent());
				map.put("time", bean.get(i).getDynamics().get(j).getCreateDate());
				map.put("creattime", bean.get(i).getDynamics().get(j).getCreateDate());
				// The "date" value is what ItemAdapter.getItem returns; MyItemClicListener casts
				// it to NewsDybhBean.Dynamic for this section.
				map.put("date", bean.get(i).getDynamics().get(j));
				String url=bean.get(i).getDynamics().get(j).getAccessoryUrl();
				if(url!=null){
					// Only the first comma-separated path is shown and backslashes become slashes,
					// e.g. "a\1.jpg,a\2.jpg" gives "a/1.jpg".
					String[] path=url.split("\\,");
					if(path.length>0){
						map.put("img", path[0].replaceAll("\\\\","/"));
					}else{
						map.put("img", "null");
					}
				
				}else{
					map.put("img", "null");
				}
				itemlist.add(map);
			}
		}
		fDate.get(2).put("content",itemlist );
		mAdapater.notifyDataSetChanged();
	}
	/**
	 * 设置工作队的给批量数据
	 * @param bean
	 * @return
	 */
	private ArrayList<HashMap<String,Object>> setHelpTeamItemDate(ArrayList<HelpTeamBean> bean){
		ArrayList<HashMap<String,Object>> itemlist=new ArrayList<HashMap<String,Object>>();
		int size=bean.size();
		for(int i=0;i<size;i++){
			HashMap<String,Object> map=new HashMap<String,Object>();
			map.put("title", bean.get(i).getTitle());
			map.put("content", bean.get(i).getContent());
			map.put("time", bean.get(i).getCreateDate());
			map.put("creattime", bean.get(i).getCreateDate());
			// Section 1 rows carry the HelpTeamBean itself, which the item click handler casts
			// back.
			map.put("date", bean.get(i));
			String imgpath=bean.get(i).getUrl();
			if(imgpath!=null){
				String[] path=imgpath.split("\\,");
				int s=path.length;
				if(s>0){
					imgpath=path[0].replaceAll("\\\\","/");
				}
			}else{
				imgpath="null";
			}
		
			map.put("img", imgpath);
			itemlist.add(map);
		}
		
		return itemlist;
	}
	/**
	 * 设置该大类新闻数据
	 * @param bean
	 * @return
	 */
		private ArrayList<HashMap<String,Object>> setItemDate(NewsPicBean bean){
			ArrayList<HashMap<String,Object>> itemlist=new ArrayList<HashMap<String,Object>>();
		// Section 0 rows use the dynamic's work text as body and its year-month as time; the image
		// is the first attachment's upload URL with backslashes turned into slashes.
		int size=bean.getData().size();
		for(int j=0;j<size;j++){
			HashMap<String,Object> itemMap=new HashMap<String,Object>();
			itemMap.put("title", bean.getData().get(j).getDynamic().getTitle());
			itemMap.put("content",bean.getData().get(j).getDynamic().getWork() );
			itemMap.put("time", bean.getData().get(j).getDynamic().getYearMonth());
			itemMap.put("creattime", bean.getData().get(j).getDynamic().getCreateDate());
			itemMap.put("date", bean.getData().get(j));
			int picnum=bean.getData().get(j).getAtta().size();
			if(picnum>0){
				String imgpath=bean.getData().get(j).getAtta().get(0).getUploadurl().replaceAll("\\\\","/");
				itemMap.put("img", imgpath);
			}else{
				itemMap.put("img", "null");
			}
			itemlist.add(itemMap);
		}
		
		return itemlist;
	}
	/**
	 * 设置新闻头条图片
	 * @param bean
	 */
	private void setNewsPic(NewsPicBean bean){
		int w=getWindowManager().getDefaultDisplay().getWidth();
		// Integer arithmetic gives a 5:3 banner; a 1080-pixel-wide screen gets 1080/5*3 = 648
		// pixels of height.
		int h=w/5*3;
		ViewGroup.LayoutParams paramsviewpager=viewPager.getLayoutParams();
		paramsviewpager.height=h;
		viewPager.setLayoutParams(paramsviewpager);
		imgDate=new ArrayList<NewsPicBean.Date>();
		int size=bean.getData().size();
		for(int i=0;i<size;i++){
			int nums=bean.getData().get(i).getAtta().size();
			if(nums>0){
				imgDate.add(bean.getData().get(i));
			}
		}
		// With no slide the method returns before the adapter and page listener are set.
		int nums=imgDate.size();
		if(nums>0){
			frameLayout.setVisibility(View.VISIBLE);
			imageViews=new ArrayList<ImageView>();
			dots=new ArrayList<View>();
		}else{
			// With no slides the banner stays hidden and the headline row is still filled.
			return;
		}
		for(int i=0;i<nums;i++){
			String url=imgDate.get(i).getAtta().get(0).getUploadurl().replaceAll("\\\\","/");
			ImageView img=new ImageView(this);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag holds the index into imgDate so imgListener can find the slide's bean.
			img.setTag(i);
			img.setOnClickListener(imgListener);
			url=setString(url);
			// Server paths are relative: they are appended to IpConfig.Img_head after the file
			// name is URL-encoded by setString.
			Picasso.with(this).load(IpConfig.Img_head+url).into(img);
			imageViews.add(img);
			View dot = new View(this);
			dot.setBackgroundResource(R.drawable.dot_normal);// 设置点的背景为灰色的点
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.leftMargin = 5;
			params.rightMargin = 5;

			dot.setLayoutParams(params);
			point_layout.addView(dot);
			dots.add(dot);
		}
		// Shows the first slide's title and marks dot 0 focused before the pager shows page 0.
		SetPicTitle(0);
		frameLayout.setVisibility(View.VISIBLE);
		viewPager.setAdapter(new NewsPagerAdapter(this, imageViews));
		viewPager.setOnPageChangeListener(new ImgChangeListener());
	}
	
	//头图的点击事件
	private View.OnClickListener imgListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int postion=(Integer) v.getTag();
			Intent intent=new Intent(MainActivity.this,NewsSecActivity.class);
			// Passes the bean through static fields; date_type 0 tells NewsSecActivity to read the
			// date field, the same as a tap in section 0.
			NewsSecActivity.date=imgDate.get(postion);
			NewsSecActivity.date_type=0;
			startActivity(intent);
		}
	};
	
	private void SetPicTitle(int position){
		// Reads entry 0 of imgDate and dots, so it needs setNewsPic to have found at least one
		// slide.
		String title=imgDate.get(0).getDynamic().getTitle();
		newsTitle_text.setText(title);
		dots.get(0).setBackgroundResource(R.drawable.dot_focused);
	}
	private class ImgChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Remembers the focused dot so only the previous one is reset when a page is selected.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			// The guard skips title and dot updates when no slides exist.
			if(imgDate!=null&&imgDate.size()>0){
				newsTitle_text.setText(imgDate.get(position).getDynamic().getTitle());
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
				dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			}
			oldPosition = position;
		}
		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int steat) {
		}
	}
	
	private void showToast(String content){
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	private void Http_get(int what,String type,String account) {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("account", account);
		mBusinessProcss.httpDate(mHandler, what, type, map);
	}
	private void Http_getHelp(int what,String type,String account) {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("account", account);
		// Adds an appCount of 20 to the account parameter; ItemAdapter also shows at most 20 rows
		// per section.
		map.put("appCount", "20");
		mBusinessProcss.httpDate(mHandler, what, type, map);
	}
	/**
	 * 新闻listview的内部adapter
	 */
	private class MyAdapater extends BaseAdapter{
		private LayoutInflater mInflater;
		
		public MyAdapater(Context context) {
			this.mInflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Always three rows, one per section, even before data arrives.
			return fDate.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			ViewHolder holder=null;
			if(view==null){
				holder=new ViewHolder();
				view=mInflater.inflate(R.layout.news_listview_item, null);
				holder.title_text=(TextView) view.findViewById(R.id.list_item_fl_text);
				holder.listView=(MyListView) view.findViewById(R.id.list_item_listview);
				view.setTag(holder);
			}else{
				holder=(ViewHolder) view.getTag();
			}
			holder.title_text.setText((String)fDate.get(i).get("title"));
			ArrayList<HashMap<String,Object>> date=(ArrayList<HashMap<String,Object>>) fDate.get(i).get("content");
			ItemAdapter adapter=new ItemAdapter(MainActivity.this, date);
			holder.listView.setAdapter(adapter);
			MyItemClicListener clk=new MyItemClicListener(i);
			holder.listView.setOnItemClickListener(clk);
			MyClickListener mclk=new MyClickListener(i);
			holder.title_text.setOnClickListener(mclk);
			return view;
		}
	}

	/**
	 * 新闻listview 中最大类的点击事件
	 */
	private class MyClickListener implements View.OnClickListener{
		private int position;
		public MyClickListener(int position){
			this.position=position;
		}
		
		@Override
		public void onClick(View v) {
			mBusinessProcss.log_info("大类"+position);
		}
	}
	/**
	 * 每个大类的listiew点击事件
	 */
	private class MyItemClicListener implements AdapterView.OnItemClickListener{
		private int position;
		public MyItemClicListener(int position) {
			this.position=position;
		}
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			switch(position){
			case 0://挂联动态
				mBusinessProcss.log_info("新闻"+position+" 挂联动态 "+arg2);
				NewsPicBean.Date date=(NewsPicBean.Date) arg0.getItemAtPosition(arg2);
				NewsSecActivity.date=date;
				NewsSecActivity.date_type=position;
				Intent intent=new Intent(MainActivity.this,NewsSecActivity.class);
				startActivity(intent);
				break;
			case 1://工作队动态
				mBusinessProcss.log_info("新闻"+position+" 工作队动态 "+arg2);
				HelpTeamBean bean=(HelpTeamBean) arg0.getItemAtPosition(arg2);
				NewsSecActivity.helpteam=bean;
				NewsSecActivity.date_type=position;
				Intent helpteamIntent=new Intent(MainActivity.this,NewsSecActivity.class);
				startActivity(helpteamIntent);
				break;
			case 2://党员帮户
				mBusinessProcss.log_info("新闻"+position+" 党员帮户 "+arg2);
				NewsDybhBean.Dynamic dynamic=(NewsDybhBean.Dynamic) arg0.getItemAtPosition(arg2);
				NewsSecActivity.dybh=dynamic;
				NewsSecActivity.date_type=position;
				Intent dybhIntent=new Intent(MainActivity.this,NewsSecActivity.class);
				startActivity(dybhIntent);
				break;
			}
		}
	}
	/**
	 * 每个大类下面的item的列表的内部adapter
	 */
	private class ItemAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<HashMap<String,Object>> IDate=new ArrayList<HashMap<String,Object>>();
		
		public ItemAdapter(Context context,ArrayList<HashMap<String,Object>> list) {
			this.mInflater=LayoutInflater.from(context);
			this.IDate=list;
		}

		@Override
		public int getCount() {
			// Caps a section at 20 rows; e.g. 35 items show only the first 20.
			return IDate.size()<=20?IDate.size():20;
		}

		@Override
		public Object getItem(int position) {
			// Returns the source bean rather than the map, so getItemAtPosition in
			// MyItemClicListener yields the bean for its section.
			return IDate.get(position).get("date");
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			ItemHolder holder;
			if(view==null){
				holder=new ItemHolder();
				view=mInflater.inflate(R.layout.news_listview_item_iem, null);
				holder.img=(ImageView) view.findViewById(R.id.news_listview_item_item_img);
				holder.title=(TextView) view.findViewById(R.id.news_listview_item_item_title_text);
				holder.content=(TextView) view.findViewById(R.id.news_listview_item_item_content_text);
				holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setTag(holder);
			}else{
				holder=(ItemHolder) view.getTag();
			}
			holder.title.setText((String)IDate.get(i).get("title"));
			holder.content.setText((String)IDate.get(i).get("content"));
			String path=(String)IDate.get(i).get("img");
			// "null" is the marker the row builders store when there is no image; then no load is
			// started.
			if(!path.equals("null")){
				path=setString(path);
				Picasso.with(MainActivity.this).load(IpConfig.Img_head+path).into(holder.img);
			}
			return view;
		}
	}
	// URL-encodes the file name after the last '/'
	private String setString(String string){
		// Only when a slash follows the first character: "upload/a b.jpg" becomes
		// "upload/a+b.jpg", while "a b.jpg" or "/a b.jpg" are returned unchanged.
		String head=null,wei=null;
		try {
			int w=string.lastIndexOf("/");
			if(w>0){
				head=string.substring(0, w+1);
				wei=string.substring(w+1);
				wei=URLEncoder.encode(wei,"utf-8"); 
				string=head+wei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}
	private class ViewHolder{
		public TextView title_text;//大类标题
		public MyListView listView;
	}
	
	private class ItemHolder{
		public ImageView img;
		public TextView title;
		public TextView content;
	}
	
	/**
	 * 新闻类的头图自动滚动任务
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				if(imgDate!=null&&imgDate.size()>0){
					// Wraps around the slides: with 3 images currentItem goes 0, 1, 2, 0.
					currentItem = (currentItem + 1) % imageViews.size();
					// 更新界面
					handler.obtainMessage().sendToTarget();
				}
			}
		}
	}
	// 切换当前显示的图片
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread because ScrollTask runs on the scheduler thread and may not
			// touch views itself.
			viewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	public void onStart() {
		// A fresh executor is made on every start because the one shut down in onStop cannot
		// accept new tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 当Activity显示出来后，每两秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		// 当Activity不可见的时候停止切换
		if(scheduledExecutorService!=null){
			// Lets a run in progress finish but schedules no more, so the carousel stops while the
			// screen is hidden.
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	private class ImgClickListener implements View.OnClickListener{
		private int position;
		
		public ImgClickListener(int position) {
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			showToast("图片"+position);
		}
	}
}
