/*
 * Shows a village's poverty-relief results as a list of label/value rows, topped by an image
 * banner that fills in after a network reply. initializeData sends the request through bus with
 * mHandler and code CX, reads the village data held by MainApplication, then builds the rows and
 * adds the banner header. When the reply is handled, mHandler parses it into villagecxlist and
 * setBanner builds the pager pages, dots and title inside that header. While the fragment is
 * started, a single-thread scheduler advances currentItem every 2 seconds and posts to
 * dotmHandler, which moves the pager. villagecxlist, imageViews, dots and currentItem are shared
 * by the reply handler, the click and page listeners and the scroll task.
 */
package com.belrero.zhbz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.zhbz.Adapter.NewsPagerAdapter;
import com.belrero.zhbz.Adapter.villageBasicAdapter;
import com.belrero.zhbz.GalleryActivity;
import com.belrero.zhbz.Model.CunInfoBean;
import com.belrero.zhbz.Model.VillageBasic;
import com.belrero.zhbz.Model.VillageCx;
import com.belrero.zhbz.Model.VillageDataBase;
import com.belrero.zhbz.R;
import com.belrero.zhbz.VolunteerVillageActivity;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.custom.ParaHelp;
import com.belrero.zhbz.myview.MyViewPager;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.MsgUntil;
import com.belrero.zhbz.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VolunteerVillageCxFragment extends BaseFragment {
	
	/**
	 * Message code passed to bus.httpDate and matched in mHandler, so the request's reply reaches
	 * the CX case.
	 */
	private static final int CX=1000;
	
	 
	private ListView listview;
	private villageBasicAdapter mAdapter;
    private List<VillageBasic> list;
    private VillageDataBase Databasic;
    private BusinessProcss bus=new BusinessProcss();
    private ImageLoaderTool imageLoaderTool;
	/**
	 * Parsed banner entries; a page's index, its view tag and its dot index all refer to the same
	 * entry in this list.
	 */
	private List<VillageCx> villagecxlist;
	private MyViewPager viewPager;
	private FrameLayout frameLayout;
	private TextView tv_title;
	private LinearLayout ly_point;
	private NewsPagerAdapter bannermAdpter;
	private List<ImageView> imageViews;
	private List<View> dots;//存放导航的集合
	/**
	 * Village data read once in initializeData; null makes setData_two fill every row with "-".
	 */
	private CunInfoBean.Data cunDate;

	
	/**
	 * Bound to the looper of the thread that builds the fragment. An arg1 of 0 is treated as a
	 * failed request and only a toast is shown; otherwise obj holds the reply text.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CX:
				if(msg.arg1==0){
					ShowToast("网络连接失败");
					return ;
				}
				try {
					String result=(String) msg.obj;
					System.out.println("脱贫成效数据："+result);
					
					// A reply that MsgUntil rejects shows nothing new, and the banner header stays
					// empty. Any exception from parsing or from setBanner is caught and printed,
					// so a bad reply cannot crash the fragment.
					if(MsgUntil.isRightData(result)){
						
						villagecxlist=ParaHelp.PareVillageCx(result);
					
	     				if(villagecxlist!=null){
	     					Log.e("village", villagecxlist.size()+"");
	     					setBanner(villagecxlist);
	     					}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

    @Override
    protected View SetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_village_cx, container, false);
    }

    @Override
    protected void initializeViews() {
    	 // addHeadView and setData_two dereference listview, so they rely on this lookup having
    	 // run first.
    	 listview=(ListView)view.findViewById(R.id.listview);
    }

    @Override
    protected void registerUIAction() {
    	
    }

    @Override
    protected void initializeData() {
    	// setBanner needs imageLoaderTool and the header views created by setData_two's
    	// addHeadView. It therefore depends on the loader existing and the header being in place
    	// before the reply is handled.
    	initImageLoaderTool();
    	getDATA();
    	cunDate=MainApplication.getInstance().getCunData();
    	setData_two();
    }
    
    @Override
    public void onClick(View arg0) {
    	
    }
    
	private void getDATA() {
    	HashMap<String, String> map=new HashMap<String, String>();
		// The cast requires the host to be VolunteerVillageActivity; any other host throws
		// ClassCastException here. areaResultType is sent as a fixed code.
		map.put("areaCode",((VolunteerVillageActivity) getActivity()).getAreaCode());
		map.put("areaResultType", "C10580002");
		bus.httpDate(mHandler, CX, "basicdataAreaResultsManageAction/queryPoorholderResults", map);
    }
 
	private void setData() {
		 list=new ArrayList<VillageBasic>();
		 
		 if(Databasic!=null){
			 if(Databasic.getMoneyYear()!=null){
					VillageBasic b1 = new VillageBasic("脱贫成效年份",Databasic.getMoneyYear() + "");
					list.add(b1);	 
			 }else {
					VillageBasic b1 = new VillageBasic("脱贫成效年份","-");
					list.add(b1);	 
			}
			
			 if(Databasic.getIsGroupIncomeShow()!=null){
					VillageBasic b2 = new VillageBasic("是否有集体经济收入",Databasic.getIsGroupIncomeShow() +"");
					list.add(b2);
			 }else {
					VillageBasic b2 = new VillageBasic("是否有集体经济收入","-");
					list.add(b2);
			}
			
			 if(Databasic.getIsCementRoad()!=null){
					VillageBasic b3 = new VillageBasic("是否有通村硬化路",Databasic.getIsCementRoad() +"");
					list.add(b3);
			 }else {
					VillageBasic b3 = new VillageBasic("是否有通村硬化路","-");
					list.add(b3);
			}
			
			 if(Databasic.getIsSafeWater()!=null){
					VillageBasic b4 = new VillageBasic("是否有安全饮用水",Databasic.getIsSafeWater() +"");
					list.add(b4);
			 }else {
					VillageBasic b4 = new VillageBasic("是否有安全饮用水","-");
					list.add(b4);
			}
			 
			 
			 if(Databasic.getIsElectricity()!=null){
					VillageBasic b5 = new VillageBasic("是否有生活用电",Databasic.getIsElectricity() +"");
					list.add(b5);
			 }else {
					VillageBasic b5 = new VillageBasic("是否有生活用电","-");
					list.add(b5);
			}
			 
			 if(Databasic.getIsClinic()!=null){
					VillageBasic b6 = new VillageBasic("是否有卫生室",Databasic.getIsClinic() +"");
					list.add(b6);
			 }else {
					VillageBasic b6 = new VillageBasic("是否有卫生室","-");
					list.add(b6);
			}
			 
			 if(Databasic.getIsCultureRoom()!=null){
					VillageBasic b7 = new VillageBasic("是否有文化室",Databasic.getIsCultureRoom() +"");
					list.add(b7);
			 }else {
					VillageBasic b7 = new VillageBasic("是否有文化室","-");
					list.add(b7);
			}
			 
			 if(Databasic.getIsWlds()!=null){
					VillageBasic b8 = new VillageBasic("是否有宽带",Databasic.getIsWlds() +"");
					list.add(b8);
			 }else {
					VillageBasic b8 = new VillageBasic("是否有宽带","-");
					list.add(b8);
			}
		}else {
			
			 VillageBasic b1 = new VillageBasic("脱贫成效年份","-");
		     list.add(b1);	 
		     
			 VillageBasic b2 = new VillageBasic("人均收入","-");
			 list.add(b2);
			 
			 VillageBasic b3 = new VillageBasic("是否有辍学","-");
			 list.add(b3);
		
		 
			 VillageBasic b4 = new VillageBasic("是否改善居民环境","-");
			 list.add(b4);
			 
			 VillageBasic b5 = new VillageBasic("是否饮水困难","-");
			 list.add(b5);
			 
			 VillageBasic b6 = new VillageBasic("是否有安全饮用水","-");
			 list.add(b6);

			 VillageBasic b7 = new VillageBasic("是否有生活用电","-");
			 list.add(b7);

			 VillageBasic b8 = new VillageBasic("是否有宽带","-");
			 list.add(b8);
		}
		 
		 addHeadView();
		 mAdapter=new villageBasicAdapter(getActivity(), list);
		 listview.setAdapter(mAdapter);
	}
	
	/**
	 * Always produces the same eleven labels in the same order, whether or not cunDate is null.
	 * Any missing field shows "-". The year gets a "年" suffix and the income a "万元" suffix. Rate
	 * fields go through getValue, so "85.456%" becomes "85.46%".
	 */
	private void setData_two() {
		 list=new ArrayList<VillageBasic>();
		 
		 if(cunDate!=null){
			 if(cunDate.getMoneyYear()!=null){
					VillageBasic b1 = new VillageBasic("脱贫成效年份",cunDate.getMoneyYear()+"年");
					list.add(b1);	 
			 }else {
					VillageBasic b1 = new VillageBasic("脱贫成效年份","-");
					list.add(b1);	 
			}
			
			 if(cunDate.getUpyearIncome()==null){
					VillageBasic b2 = new VillageBasic("集体经济收入","-");
					list.add(b2);
			 }else {
					VillageBasic b2 = new VillageBasic("集体经济收入",cunDate.getUpyearIncome() +"万元");
					list.add(b2);
			}
			 
			 if(cunDate.getTgll()!=null){
					VillageBasic b3 = new VillageBasic("通村公路硬化率",getValue(cunDate.getTgll()));
					list.add(b3);
			 }else {
					VillageBasic b3 = new VillageBasic("通村公路硬化率","-");
					list.add(b3);
			}
			 
			
			 if(cunDate.getYsl()!=null){
					VillageBasic b4 = new VillageBasic("安全饮用水覆盖率",getValue(cunDate.getYsl()));
					list.add(b4);
			 }else {
					VillageBasic b4 = new VillageBasic("安全饮用水覆盖率","-");
					list.add(b4);
			}
			 
			 if(cunDate.getTdl()!=null){
					VillageBasic b5 = new VillageBasic("农户通电率",getValue(cunDate.getTdl()));
					list.add(b5);
			 }else {
					VillageBasic b5 = new VillageBasic("农户通电率","-");
					list.add(b5);
			}
			 
			 
			 if(cunDate.getIsClinic()!=null){
					VillageBasic b6 = new VillageBasic("是否有卫生室",cunDate.getIsClinic() +"");
					list.add(b6);
			 }else {
					VillageBasic b6 = new VillageBasic("是否有卫生室","-");
					list.add(b6);
			}
			 
			 if(cunDate.getIsCultureRoom()!=null){
					VillageBasic b7 = new VillageBasic("是否有文化室",cunDate.getIsCultureRoom() +"");
					list.add(b7);
			 }else {
					VillageBasic b7 = new VillageBasic("是否有文化室","-");
					list.add(b7);
			}
			 
			 if(cunDate.getTwll()!=null){
					VillageBasic b8 = new VillageBasic("宽带网络覆盖率",getValue(cunDate.getTwll()));
					list.add(b8);
			 }else {
					VillageBasic b8 = new VillageBasic("宽带网络覆盖率","-");
					list.add(b8);
			}
			 
			 if(cunDate.getDsl()!=null){
					VillageBasic b9 = new VillageBasic("有线电视入户率",getValue(cunDate.getDsl()));
					list.add(b9);
			 }else {
					VillageBasic b9 = new VillageBasic("有线电视入户率","-");
					list.add(b9);
			}
			 
			 
			 if(cunDate.getPkl()!=null){
					VillageBasic b10 = new VillageBasic("贫困发生率",getValue(cunDate.getPkl()));
					list.add(b10);
			 }else {
					VillageBasic b10 = new VillageBasic("贫困发生率","-");
					list.add(b10);
			}
			 
			 if(cunDate.getIsTp()!=null){
					VillageBasic b11 = new VillageBasic("是否摘帽",cunDate.getIsTp());
					list.add(b11);
			 }else {
					VillageBasic b11 = new VillageBasic("是否摘帽","-");
					list.add(b11);
			}
			 
			 
			 
		}else {
			
			 VillageBasic b1 = new VillageBasic("脱贫成效年份","-");
		     list.add(b1);	 
		     
			 VillageBasic b2 = new VillageBasic("集体经济收入","-");
			 list.add(b2);
			 
			 VillageBasic b3 = new VillageBasic("通村公路硬化率","-");
			 list.add(b3);
		
		 
			 VillageBasic b4 = new VillageBasic("安全饮用水覆盖率","-");
			 list.add(b4);
			 
			 VillageBasic b5 = new VillageBasic("农户通电率","-");
			 list.add(b5);
			 
			 VillageBasic b6 = new VillageBasic("是否有卫生室","-");
			 list.add(b6);

			 VillageBasic b7 = new VillageBasic("是否有文化室","-");
			 list.add(b7);

			 VillageBasic b8 = new VillageBasic("宽带网络覆盖率","-");
			 list.add(b8);
			 
			 VillageBasic b9 = new VillageBasic("有线电视入户率","-");
			 list.add(b9);
			 
			 
			 VillageBasic b10 = new VillageBasic("贫困发生率","-");
			 list.add(b10);
			 
			 VillageBasic b11 = new VillageBasic("是否摘帽","-");
			 list.add(b11);
		}
		 
		 // Each call adds another header and replaces the adapter. Before Android 4.4,
		 // addHeaderView had to run before setAdapter, and this order keeps to that.
		 addHeadView();
		 mAdapter=new villageBasicAdapter(getActivity(), list);
		 listview.setAdapter(mAdapter);
	}
	
	 //保留两位小数
  	private   double setDouble(double value){
  		// Formats to two decimals and parses back, so 85.456 gives "85.46" and then 85.46. The
  		// returned double drops trailing zeros: 85.5 gives "85.50" but comes back as 85.5.
  		DecimalFormat   df   =new   DecimalFormat("########.00");   
  		return Double.parseDouble(df.format(value));
  		
  	}
  	
  	/**
  	 * Strips "%", rounds and re-appends it, so "100" becomes 100.0 and then "100.0%". Text that is
  	 * not a number makes parseDouble throw, and the result stays "-".
  	 */
  	private String getValue(String rate){
  		String y="-";
  		try {
			String number=rate.replace("%", "");
			y=String.valueOf(setDouble(Double.parseDouble(number)))+"%";
		} catch (Exception e) {
			Log.e("脱贫成效","比分别 小数位两位   处理出错");
		}
		return y;
  	}
    
    //创建ImageLoaderTool
	private void initImageLoaderTool(){
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(getActivity(), R.drawable.loading_before, R.drawable.loading_before, R.drawable.loading_failed,0); 	
	}
	
	//添加轮播图头部
		private void addHeadView() {
			// Inflated without a parent; the header becomes attached only through addHeaderView
			// below.
			View mHeadView = LayoutInflater.from(getActivity()).inflate(
					R.layout.newbanner, null);
			
			// 获取屏幕的宽
			WindowManager wm = getActivity().getWindowManager();
			int w = wm.getDefaultDisplay().getWidth();
			// Integer division sets the banner height to two fifths of the screen width: a width
			// of 1080 gives (1080/5)*2 = 432 px.
			int h = (w / 5) * 2;
			
			viewPager = (MyViewPager) mHeadView.findViewById(R.id.ViewPager);
			frameLayout = (FrameLayout) mHeadView
					.findViewById(R.id.main_news_scroll_layout);
			tv_title = (TextView) mHeadView
					.findViewById(R.id.news_pic_title_text);

			ly_point = (LinearLayout) mHeadView
					.findViewById(R.id.news_picnum_point_layout);// 导航原点
			
			ViewGroup.LayoutParams paramsviewpager = viewPager
					.getLayoutParams();
			paramsviewpager.height = h;
			
			
			// ListView header views scroll with the rows, so the banner scrolls away with the
			// list.
			listview.addHeaderView(mHeadView);
		

		}
		
	// 设置轮播图
		private void setBanner(List<VillageCx> villagecxlist) {
			// Adds one ImageView and one dot per entry. Dots are appended to ly_point, so it holds
			// whatever it already had plus these.
			imageViews = new ArrayList<ImageView>();
			dots = new ArrayList<View>();
			int nums = villagecxlist.size();
			for (int i = 0; i < nums; i++) {
				ImageView img = new ImageView(getActivity());
				 img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag stores the entry index that imgListener reads back.
				img.setTag(i);
				img.setOnClickListener(imgListener);
				
				String url=villagecxlist.get(i).getCxUrl();
				if(url!=null){
					String[] imgs=url.split(",");
					// Only the first comma-separated image is used for the banner. The regex
					// "\\\\" matches a single backslash, so backslashes become forward slashes.
					url=StringUtils.replaceAll(imgs[0]).replaceAll("\\\\", "/");
				}
				
				imageLoaderTool.displayImage(IpConfig.Img_head + url, img);
				
				imageViews.add(img);
	
				// 添加导航点
				View dot = new View(getActivity());
				dot.setBackgroundResource(R.drawable.dot_normal);
				// Dot size and margins are raw pixels, not dp.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						10, 10);
				params.leftMargin = 5;
				params.rightMargin = 5;
	
				dot.setLayoutParams(params);
				ly_point.addView(dot);
				dots.add(dot);
	
			}
			// Highlights the first dot and shows the first entry's title, matching the pager's
			// initial page 0.
			SetPicTitle(0);
			frameLayout.setVisibility(View.VISIBLE);
			bannermAdpter = new NewsPagerAdapter(getActivity(), imageViews);
			viewPager.setAdapter(bannermAdpter);
			viewPager.setOnPageChangeListener(new ImgChangeListener());
		}

		private View.OnClickListener imgListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The tag is the index set in setBanner. All comma-separated images of that
					// entry are passed to GalleryActivity.
					int postion = (Integer) v.getTag();
					
					String url=villagecxlist.get(postion).getCxUrl();
					if (url != null) {
						String[] imgs = url.split(",");
						
						Intent intent = new Intent(getActivity(),
								GalleryActivity.class);
						intent.putExtra("position", "1");
						intent.putExtra("ID", 0);
						intent.putExtra("imgs", imgs);
						startActivity(intent);
					}
			}
		};

		private class ImgChangeListener implements ViewPager.OnPageChangeListener {
			/**
			 * The previously focused dot, so each selection resets only that dot and focuses the
			 * new one.
			 */
			private int oldPosition = 0;

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Syncs currentItem with manual swipes, so auto-scroll continues from the page the
				// user chose.
				currentItem = position;
				if (villagecxlist != null && villagecxlist.size() > 0) {
					tv_title.setText(villagecxlist.get(position)
							.getHelpVillageItemName());
					dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
					dots.get(position).setBackgroundResource(R.drawable.dot_focused);
				}
				oldPosition = position;
			}
		}
		
		private void SetPicTitle(int position) {
			// Reached only from setBanner, where villagecxlist is already non-null. An empty list
			// leaves the title and dots untouched.
			if (villagecxlist.size() > 0) {
				String title = villagecxlist
						.get(0).getHelpVillageItemName();
				tv_title.setText(title);
				dots.get(0)
				.setBackgroundResource(R.drawable.dot_focused);
			}
		}
		
		
		private ScheduledExecutorService scheduledExecutorService;
		/**
		 * Written by ScrollTask on the executor thread and by onPageSelected on the UI thread.
		 */
		private int currentItem = 0;
		/**
		 * ScrollTask runs off the UI thread and cannot touch views, so it posts here to move the
		 * pager.
		 */
		private Handler dotmHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				viewPager.setCurrentItem(currentItem);
			};
		};

		@Override
		public void onStart() {

			// 每隔2秒钟切换一张图片
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// First tick after 1 second, then every 2 seconds. A new executor is made on each
			// start, and onStop shuts it down so no ticks arrive while the fragment is stopped.
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
					2, TimeUnit.SECONDS);
			super.onStart();
		}

		@Override
		public void onStop() {
			if (scheduledExecutorService != null)
				scheduledExecutorService.shutdown();
			super.onStop();
		}

		/**
		 * 轮播图切换任务
		 */
		private class ScrollTask implements Runnable {

			@Override
			public void run() {
				synchronized (viewPager) {
					if (villagecxlist != null && villagecxlist.size() > 0) {
					// Wraps around modulo the page count: with 3 images, 0→1→2→0. The non-empty
					// check skips ticks before the reply arrives, which also avoids a modulo by
					// zero.
					currentItem = (currentItem + 1) % imageViews.size();
					dotmHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
					}
				}
			}
		}

}
