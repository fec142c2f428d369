/*
 * Shows one poor household's record, looked up by the id passed in the launching intent. onCreate
 * binds the views, then fires four requests through BusinessProcss, and each reply returns to
 * mHandler under its own message code. Each handler branch parses JSON with Gson and fills one
 * section: the record details, the helper list, the measures list, the results banner, or the
 * "seven" list that sits under the banner header. Three tab buttons choose which section is
 * visible. A scheduled executor started in onStart advances the banner every two seconds through
 * dotmHandler until onStop shuts it down.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.HelpPeopleAdapter;
import com.belrero.zhbz.Adapter.InfoAdapter;
import com.belrero.zhbz.Adapter.NewsPagerAdapter;
import com.belrero.zhbz.Adapter.VolunteerHelpCXAdapter;
import com.belrero.zhbz.Adapter.volunteerWuGeYiPiAdapter;
import com.belrero.zhbz.Model.FiveBatch;
import com.belrero.zhbz.Model.FiveOneBean_two;
import com.belrero.zhbz.Model.HelpInfoBean;
import com.belrero.zhbz.Model.HuPicBean;
import com.belrero.zhbz.Model.InfoBean;
import com.belrero.zhbz.Model.InfoBean_two;
import com.belrero.zhbz.Model.VillageCx;
import com.belrero.zhbz.custom.ParaHelp;
import com.belrero.zhbz.custom.VolunteerInfoDate;
import com.belrero.zhbz.custom.VolunteerSevenHas;
import com.belrero.zhbz.custom.VolunteerWuGeYiPi;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.myview.MyViewPager;
import com.belrero.zhbz.myview.RoundImageView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.MsgUntil;
import com.belrero.zhbz.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 志愿者查询页面
 */

public class VolunteerSecActivity extends Activity {
	
	
	private Button info_btn;  //通知公告按钮
	private Button family_btn; //贫困信息
	private Button help_btn; //救助信息
	
	private TextView info_text; //通知按钮下面的线条
	private TextView family_text; //贫困户信息
	private TextView help_text; //救助信息中橘黄色的线段
	
	private TextView center_text;
	private ImageButton left_btn;
	
	private RoundImageView head_img; //头像
	private TextView name_text; //人员名字
	
	private MyListView info_listView; //通知公告的listview
	private MyListView listview_wuyipi;
	private MyListView help_listView; //救助信息的listview
	private MyListView listviw_cx;
	private MyListView listview_7; //七有信息
	private LinearLayout layout_help;//救助信息页的布局
	private LinearLayout layout_se;
	
	/************************views*********************************/
	private MyViewPager viewPager;  //查询成效图片ViewPager
	private FrameLayout frameLayout; //布局容器
	private NewsPagerAdapter bannermAdpter;//ViewPager适配器
	private TextView tv_title; //图片文字描述标题 
	private LinearLayout ly_point; //原点布局
	private TextView cx_text; //成效区域标题
	/************************views end *********************************/
	
	/******************** 成效  banner轮播参数***************************/
	private List<ImageView> imageViews; //存放banner图片容器
	private List<View> dots; //小圆点
	/**
	 * Shared by ScrollTask on the executor thread, ImgChangeListener and dotmHandler, so the
	 * auto-scroll continues from whatever page is current.
	 */
	private int currentItem = 0; //记录banner图片索引
	
	
	private TextView tp_time_text;
	
	
	/***************七有弹出对话框***************/
	private Dialog dialog; //dialog弹框
	/**
	 * Filled by the GET_INFO_2 branch in record order, so a row's position equals that record's
	 * index in bean_two's data; showDialog relies on this.
	 */
	private ArrayList<Map<String, String>> dialog_date = new ArrayList<Map<String, String>>();

	
	
	private InfoAdapter infoAdapter;
	private HelpPeopleAdapter helpAdapter;
	
	private volunteerWuGeYiPiAdapter mAdapter_wuge;
	
	private VolunteerHelpCXAdapter mAdapter_cx;
	
	
	private ArrayList<HashMap<String, Object>> info_Date = new ArrayList<HashMap<String,Object>>();
	/**
	 * Rebuilt by setHelpDate; help_listView has no header, so a click position indexes this list
	 * directly.
	 */
	private ArrayList<HashMap<String, Object>> help_Date = new ArrayList<HashMap<String,Object>>();
	/**
	 * Set by the GET_PEOPLE_PIC branch; the GET_INFO and GET_INFO_2 branches declare a local of
	 * the same name that hides this field.
	 */
	private String head_img_path = "";
	
	
	private InfoBean bean; //第一个接口返回数据的
	/**
	 * Kept after GET_INFO_2 so the year dialog can later show any record from its data list.
	 */
	private InfoBean_two bean_two;//第二个接口返回数据的
	/**
	 * Each request passes its code as msg.what, and mHandler switches on it; arg1 of 0 means the
	 * request failed.
	 */
	private static final int GET_INFO = 102;
	private static final int GET_HELP_INFO=103;
	private static final int GET_PEOPLE_PIC=104;
	private static final int GET_HELP_CX = 107;
	
	private static final int GET_WUGE =207;
	
	private static final int GET_INFO_2 = 202;
	
	
	private List<FiveBatch> List_wugeyi;
	
	/**
	 * The banner's data. SetPicTitle, imgListener, ImgChangeListener and ScrollTask all read it;
	 * it is assigned before setBanner runs.
	 */
	private List<VillageCx> villagecxlist;
	private List<VillageCx> list_helpcx;
	
	/**
	 * Avatar loader, using defalut_3 as every placeholder; imageLoaderTool2 serves the banner with
	 * separate loading and failure images.
	 */
	private ImageLoaderTool imageLoaderTool;
	private ImageLoaderTool imageLoaderTool2;
	
	private BusinessProcss mBusinessProcss= new BusinessProcss();

	/**
	 * Created as a field of the activity, so it binds to the main looper and its branches may
	 * update views directly.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_INFO: //队员信息，具体信息 第一次获取返回值
				// A failed request shows a toast and returns, skipping the rest of the branch.
				if(msg.arg1==0){
					showToast("访问失败");
					return;
				}
				String recvDate = (String)msg.obj;
		
				try{
					Gson gson = new Gson();
					 
					bean =gson.fromJson(recvDate,new TypeToken<InfoBean>(){}.getType());
					//传入数据
					Log.e("recvDate", (String)msg.obj);
					// setInfoDate also fires the attachment request that comes back as
					// GET_PEOPLE_PIC.
					setInfoDate(bean);
					
					//设置图片
					String head_img_path ="";
					// Hzphoto wins over PictureUrl. The regex "\\\\" matches a single backslash,
					// so a path like a\b.jpg becomes a/b.jpg; with neither set, only the base
					// Img_head is loaded.
					if(bean.getData().getHzphoto()!=null){
						head_img_path = bean.getData().getHzphoto();
						head_img_path = head_img_path.replaceAll("\\\\", "/");
					}else if(bean.getData().getPictureUrl()!=null){
						head_img_path = bean.getData().getPictureUrl();
						head_img_path = head_img_path.replaceAll("\\\\", "/");
					}
					Log.e("头像地址", IpConfig.Img_head +head_img_path);
					imageLoaderTool.displayImage(IpConfig.Img_head + head_img_path, head_img);
					// A new InfoAdapter is installed each time, replacing the previous seven list
					// entirely.
					List<HashMap<String, Object>> listseven = VolunteerSevenHas.getData(bean);
					InfoAdapter mAdapter_seven =new InfoAdapter(getApplicationContext());
					listview_7.setAdapter(mAdapter_seven);
					mAdapter_seven.addClearList(listseven);
					
				}catch(Exception e){
					// A parse or null-data error is only printed, so the screen keeps whatever it
					// showed before.
					e.printStackTrace();
				}
				
				break;
			case GET_HELP_INFO://帮扶人信息
				if(msg.arg1==0){
					showToast("访问失败");
					return;
				}
				
				String recvDate2 = (String)msg.obj;
				try{
					Gson gson = new Gson();
					 
					ArrayList<HelpInfoBean> bean2 = gson.fromJson(recvDate2,new TypeToken<ArrayList<HelpInfoBean>>(){}.getType());
					//传入数据
					Log.d("helpAdapter"," helpAdapter" );
					Log.d("helpAdapter",bean2.size()+"");
					// An empty list leaves the helper tab and tp_time_text untouched.
					if(bean2!=null&&bean2.size()!=0){
						
						setHelpDate(bean2);
						
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
				
				
			case GET_PEOPLE_PIC:  //人员照片
				if(msg.arg1==0){
					showToast("访问失败");
					return;
				}
				String recvDate3 = (String)msg.obj;
				try{
					Gson gson = new Gson();
					HuPicBean bean3 = gson.fromJson(recvDate3,new TypeToken<HuPicBean>(){}.getType());
					// Only the first attachment's uploadurl is kept; a null uploadurl throws on
					// length() and ends in the catch below.
					if(bean3!=null&&bean3.isSuccess()){
						mBusinessProcss.log_info("头像获取成功");
						if(bean3.getData()!=null&&bean3.getData().size()>0){
							head_img_path = bean3.getData().get(0).getUploadurl();
							if(head_img_path.length()>0){
								head_img_path = head_img_path.replaceAll("\\\\", "/");
							}
						}
						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				
				break; 
				
			case GET_HELP_CX://查询成效
				
				if(msg.arg1 ==0 ){
					showToast("访问失败");
					return;
				}
				String resultcx = (String)msg.obj;
				
				// Results are parsed only when MsgUntil.isRightData accepts the reply; otherwise
				// the banner stays hidden.
				if(MsgUntil.isRightData(resultcx)){
					list_helpcx = ParaHelp.PareVillageCx(resultcx);
					// Both fields point at the same list, and the banner callbacks read it through
					// villagecxlist.
					villagecxlist= list_helpcx;
					setBanner(list_helpcx);
				}
				
				break;
				
			case GET_INFO_2:  //第二个接口返回数据
			
				if(msg.arg1==0){
					showToast("访问失败");
					return;
				}
				String recvDate4 = (String)msg.obj;
				try{
					Gson gson = new Gson();
					bean_two = gson.fromJson(recvDate4,new TypeToken<InfoBean_two>(){}.getType());
					if(bean_two != null&&bean_two.isSuccess()){
						// The reply holds one record per year; an empty list changes nothing.
						if(bean_two.getData().size()>0){ 
							//设置最后一条记录的信息
							Log.e("recvDate", (String)msg.obj);
							// Wraps the last record in an InfoBean so setInfoDate and
							// VolunteerSevenHas can take it; with 3 records this is index 2.
							InfoBean mybean= new InfoBean();
							int sizess = bean_two.getData().size();
							mybean.setData(bean_two.getData().get(sizess - 1));
							setInfoDate(mybean);
							
							//设置图片
							String head_img_path ="";
							// The photo comes from the first record, while the text details come
							// from the last.
							if(bean_two.getData().get(0).getHzphoto()!=null){
								head_img_path = bean_two.getData().get(0).getHzphoto();
								head_img_path = head_img_path.replaceAll("\\\\", "/");
							}else if(bean_two.getData().get(0).getPictureUrl()!=null){
								head_img_path = bean_two.getData().get(0).getPictureUrl();
								head_img_path = head_img_path.replaceAll("\\\\", "/");
							}
							Log.e("头像地址", IpConfig.Img_head +head_img_path);
							imageLoaderTool.displayImage(IpConfig.Img_head + head_img_path, head_img);
							//设置对话框的数据
							int size = bean_two.getData().size();
							// One dialog row per record, labelled with its moneyYear plus "年";
							// "id" is the record index and "type" is always "1".
							for(int i = 0;i<size;i++){  
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("content", bean_two.getData().get(i).getMoneyYear()+"年");
								map.put("id",i+"");
								map.put("type", "1");
								dialog_date.add(map);
							}
							
							//设置七有的信息*********************************************************
							List<HashMap<String, Object>> listseven = VolunteerSevenHas.getData(mybean);
							InfoAdapter mAdapter_seven =new InfoAdapter(getApplicationContext());
							listview_7.setAdapter(mAdapter_seven);
							mAdapter_seven.addClearList(listseven);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				break;
				
			case GET_WUGE:
				// Failure here is silent, with no toast.
				if(msg.arg1==0){
					return;
				}
				try{
					String recvString = (String)msg.obj;
					Gson gson = new Gson();
					// This local hides the field bean_two, so the year records used by the dialog
					// are not overwritten.
					FiveOneBean_two bean_two = gson.fromJson(recvString,new TypeToken<FiveOneBean_two>(){}.getType());
					if(bean_two!=null&&bean_two.isSuccess()){
						ArrayList<HashMap<String,Object>> wulist = VolunteerWuGeYiPi.getWugeyipi_sec(bean_two);
						// Replaces the measures list's rows with the converted reply.
						mAdapter_wuge.addClearList(wulist);
					
					}
				}catch(Exception e){
					
				}
				
				break;
				
			default:
				break;
			}
		}
	
	};
	
	private void showToast(String string){
		// Short toast on this activity's context.
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
		
	}
	
	private void initImageLoaderTool(){
		imageLoaderTool = new ImageLoaderTool();
		// The same drawable serves as loading, empty and failure image for avatars.
		imageLoaderTool.initImageLoader(this, R.drawable.defalut_3, R.drawable.defalut_3, R.drawable.defalut_3,0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before the requests, because the replies write into the adapters and views
		// it creates. getExtras() must be non-null with an "id" entry, or a NullPointerException
		// follows.
		setContentView(R.layout.volunteer_sec_layout);
		initImageLoaderTool();
		initImageLoaderTool_2();
		init();
		String id = getIntent().getExtras().getString("id");
		String name = getIntent().getExtras().getString("name");
		String tel = getIntent().getExtras().getString("tel");
		// Runs after init, since it writes into name_text.
		setInfo(name, id, tel);
		
		// Four requests go out here: record, helpers, results and measures. Each reply is handled
		// independently in mHandler.
		getHttpDate(id);
		
		getHelpCx(id);
		
		
		getwuge(id);
		
	}
	
	private void init() {
		left_btn = (ImageButton)findViewById(R.id.left_button);//顶部返回
		center_text = (TextView)findViewById(R.id.center_text); //顶部文字
		
		head_img = (RoundImageView)findViewById(R.id.volunteer_sec_head_img); //头像
		name_text = (TextView)findViewById(R.id.volunteer_sec_name_text);//人员名字
		
		info_btn = (Button)findViewById(R.id.volunteer_sec_info_btn);
		family_btn = (Button)findViewById(R.id.volunteer_sec_family_btn);
		help_btn = (Button)findViewById(R.id.volunteer_sec_help_btn);
		
		info_text = (TextView)findViewById(R.id.volunteer_sec_info_text);
		family_text = (TextView)findViewById(R.id.volunteer_sec_family_text);
		help_text = (TextView)findViewById(R.id.volunteer_sec_help_text);
		info_listView = (MyListView)findViewById(R.id.volunteer_sec_info_listview);
		help_listView = (MyListView)findViewById(R.id.volunteer_sec_help_listview);
		layout_help =(LinearLayout) findViewById(R.id.layout_help); //救助信息的布局
		layout_se = (LinearLayout)findViewById(R.id.layout_volunteer_se);
		listviw_cx =(MyListView) findViewById(R.id.help_listview_cx);
		listview_wuyipi=(MyListView) findViewById(R.id.volunteer_wugeyipi);
		listview_7 = (MyListView) findViewById(R.id.listview_ishas);
		cx_text = (TextView)findViewById(R.id.help_head_cx);
		tp_time_text = (TextView)findViewById(R.id.volunteer_tptime_text);
		
		// The results list and its title stay hidden; results are shown through the banner
		// instead.
		cx_text.setVisibility(View.GONE);
		listviw_cx.setVisibility(View.GONE);
		
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("贫困户信息");
		
		// The first screen shows the info list and hides the other two sections, without
		// highlighting any tab button.
		info_listView.setVisibility(View.VISIBLE);
		layout_help.setVisibility(View.GONE);
		layout_se.setVisibility(View.GONE);
		
		info_listView.setFocusable(false);
		help_listView.setFocusable(false);
		
		
		// Adds the banner as header of listview_7 before any adapter is set, which older ListView
		// versions require. This shifts the list's rows down by one position.
		addHeadView();
		
		
		left_btn.setOnClickListener(clk);
		info_btn.setOnClickListener(clk);
		family_btn.setOnClickListener(clk);
		help_btn.setOnClickListener(clk);
		
		infoAdapter = new InfoAdapter(this); //通知公告的适配器
		helpAdapter = new HelpPeopleAdapter(this); //帮扶人的适配器
		
		mAdapter_wuge = new volunteerWuGeYiPiAdapter(this);
		info_listView.setAdapter(infoAdapter);
		listview_wuyipi.setAdapter(mAdapter_wuge);
		
		// Builds an intent carrying the row's account under areaCode and type "ld"; startActivity
		// is not called.
		help_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//构建帮扶信息页的参数，但并不跳转
				Intent intent = new Intent(VolunteerSecActivity.this,LindaogualianActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("areaCode", (String)help_Date.get(position).get("count"));
				bundle.putString("type", "ld");
				intent.putExtras(bundle);
			}
		});
		
		// Position 0 is the banner header. Tracing the decrement, position 0 stays 0 and position
		// 1 becomes 0, so both open the year dialog; position 2 becomes 1 and does nothing.
		listview_7.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//减去头部banner所占的位置
				if(position != 0){
					position--;
				}
				if(position==0){
					//弹出年份对话框
					if(dialog_date.size()>0){
					showDialog(dialog_date);
				}
				}
			
				
			}
		});
		
		
	}
	
	private void setInfo(String name, String id, String tel){
		// Two leading spaces pad the name away from the avatar.
		name_text.setText("  "+name);
		try{
			if(id.length()==18){
				id.substring(0,4);
				id.substring(14);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void setInfoDate(InfoBean bean){
		// A record without data is ignored. Otherwise the record id is sent for the photo lookup,
		// and the info list is replaced with VolunteerInfoDate's rows.
		if(bean.getData()!=null){
			//查看照片。
			HttpDate_getpic(bean.getData().getId()+"");
			infoAdapter.addClearList(VolunteerInfoDate.getDate(bean));
		}
	}
	
	
	private void setHelpDate(ArrayList<HelpInfoBean> bean){
		// Each HelpInfoBean becomes a map with keys imgpath, name, orgName, count and tptime for
		// HelpPeopleAdapter. Missing text becomes "--", and a missing picture becomes the string
		// "null".
		help_Date = new ArrayList<HashMap<String,Object>>();
		int size=bean.size();
		for(int i=0;i<size;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			if(bean.get(i).getPictureUrl()!=null){
				map.put("imgpath", bean.get(i).getPictureUrl());
			}else{
				map.put("imgpath", "null");
			}
			
			if(bean.get(i).getAccounts()!=null){
				String value =bean.get(i).getAccounts();
				//去掉括号及其后的内容
				int  m = value.indexOf("(");
				// Cuts at the first "(", so "Li(12)" becomes "Li". A value starting with "(" gives
				// m of 0 and is kept whole; without "(" m is -1 and nothing changes.
				if(m>0){
					value = value.substring(0, m);
				}
				map.put("name", value);
				Log.d("getAccounts",bean.get(i).getAccounts());
			}else{
				map.put("name", "--");
			}
			
			if(bean.get(i).getOrgName()!=null){
				map.put("orgName", bean.get(i).getOrgName());
			}else{
				map.put("orgName", "--");
			}
			
			// count holds the account, which the item click passes as areaCode; it may be null.
			map.put("count", bean.get(i).getAccount());
			
			if(bean.get(i).getTpTime()!=null){
				// Each non-null tpTime overwrites the label, so it ends showing the last helper
				// that has one.
				tp_time_text.setText(bean.get(i).getTpTime()+"年");
				map.put("tptime", bean.get(i).getTpTime()+"年");
			}else{
				map.put("tptime", "--");
			}
			
			help_Date.add(map);
		}
		
		// Reattaching the adapter makes the list re-measure with the fresh rows.
		help_listView.setAdapter(helpAdapter);
		helpAdapter.addClearList(help_Date);
		
	}

	
	/** 
	 * 设置底部button被选中时的选中状态 
	 * 
	 * @param selected 
	 *            要设置为选中状态的button 
	 */  
	private void setSeleteBtn(int selected) {
		// 还原 通知公告
		info_btn.setBackgroundColor(Color.parseColor("#f2f2f2"));
		info_btn.setTextColor(Color.parseColor("#797979"));
		info_text.setBackgroundColor(Color.parseColor("#f2f2f2"));

		// 还原 帮扶单位
		family_btn.setBackgroundColor(Color.parseColor("#f2f2f2"));
		family_btn.setTextColor(Color.parseColor("#797979"));
		family_text.setBackgroundColor(Color.parseColor("#f2f2f2"));

		// 还原 业务办理
		help_btn.setBackgroundColor(Color.parseColor("#f2f2f2"));
		help_btn.setTextColor(Color.parseColor("#797979"));
		help_text.setBackgroundColor(Color.parseColor("#f2f2f2"));
		
		//将内容都隐藏起来
		info_listView.setVisibility(View.GONE);
		// Every button is reset and every section hidden first, so at most one is shown
		// afterwards. A selected value outside 1 to 3 leaves all hidden.
		layout_help.setVisibility(View.GONE);
		layout_se.setVisibility(View.GONE);

		// 根据selected设置选中状态以及相应的图片选中状态  
		switch (selected) {
		// 1 selects the info list, 2 selects layout_se and 3 selects layout_help, each with its
		// button and underline recoloured.
		case 1:
			info_btn.setBackgroundColor(Color.parseColor("#e8e8e8"));
			info_btn.setTextColor(Color.parseColor("#ff8c69"));
			info_text.setBackgroundColor(Color.parseColor("#ff8c69"));
			info_listView.setVisibility(View.VISIBLE);
			break;

		case 2:
			family_btn.setBackgroundColor(Color.parseColor("#e8e8e8"));
			family_btn.setTextColor(Color.parseColor("#ff8c69"));
			family_text.setBackgroundColor(Color.parseColor("#ff8c69"));
			layout_se.setVisibility(View.VISIBLE);
			break;
		case 3:
			help_btn.setBackgroundColor(Color.parseColor("#e8e8e8"));
			help_btn.setTextColor(Color.parseColor("#ff8c69"));
			help_text.setBackgroundColor(Color.parseColor("#ff8c69"));
			layout_help.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		} 
	}
	
	/**
	 * One listener serves the back button and the three tab buttons, dispatching on view id.
	 */
	private View.OnClickListener clk = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
				
			case R.id.volunteer_sec_info_btn://通知公告
				setSeleteBtn(1);
				
				break;
			case R.id.volunteer_sec_family_btn://贫困户信息
				setSeleteBtn(2);
				break;
				
			case R.id.volunteer_sec_help_btn://帮扶人信息
				setSeleteBtn(3);
				break;
			default:
				break;
			}
		}
		
	};
	
	private void initImageLoaderTool_2(){
		imageLoaderTool2 = new ImageLoaderTool();
		// Banner loader: loading_before while loading or empty, loading_failed on error.
		imageLoaderTool2.initImageLoader(VolunteerSecActivity.this, R.drawable.loading_before, R.drawable.loading_before, R.drawable.loading_failed,0);
	}
	
	
	
	/** 
     * 初始化ViewPager
     */
	private void addHeadView() {
		View mHeadView = LayoutInflater.from(this).inflate(R.layout.newbanner,null);
		
		int w = getWindowManager().getDefaultDisplay().getWidth();
		// Dividing first truncates, so a width of 1080 gives 216*2 = 432 px, while 1079 gives
		// 215*2 = 430.
		int h = w / 5 * 2;
		
		viewPager = (MyViewPager) mHeadView.findViewById(R.id.ViewPager);//ViewPager
		frameLayout = (FrameLayout) mHeadView.findViewById(R.id.main_news_scroll_layout);//  ViewPager布局容器
		tv_title = (TextView) mHeadView.findViewById(R.id.news_pic_title_text);
		ly_point = (LinearLayout) mHeadView
				.findViewById(R.id.news_picnum_point_layout);
		ViewGroup.LayoutParams paramsviewpager = viewPager.getLayoutParams();
		paramsviewpager.height = h;
		// The header occupies position 0 of listview_7, which its item click accounts for.
		listview_7.addHeaderView(mHeadView);
	}
	
	private void setBanner(List<VillageCx> villagecxlist){ //数据的队列
		imageViews=new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		int nums = villagecxlist.size();
		for(int i = 0;i<nums;i++){
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag stores the record index, so imgListener can find the record behind a tapped
			// image.
			img.setTag(i);
			img.setOnClickListener(imgListener);
			// Only the first comma-separated url is shown; the gallery receives them all.
			String url = villagecxlist.get(i).getCxUrl(); //只显示第一张图片
			if(url!=null){
				String[] imgs = url.split(",");
				url = StringUtils.replaceAll(imgs[0]);
			}
			Log.e("成效图片",IpConfig.Img_head +url);
			imageLoaderTool2.displayImage(IpConfig.Img_head +url, img);
			imageViews.add(img);
			
			View dot= new View(this);
			dot.setBackgroundResource(R.drawable.dot_normal);
			// Dot size and margins are raw pixels, since LayoutParams take px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.leftMargin = 5;
			params.rightMargin = 5;
			dot.setLayoutParams(params);
			ly_point.addView(dot);
			dots.add(dot);
		}
		// The first dot and title are set before the adapter, matching ImgChangeListener's
		// starting oldPosition of 0.
		SetPicTitle(0);
		frameLayout.setVisibility(View.VISIBLE);
		bannermAdpter = new NewsPagerAdapter(this, imageViews);
		viewPager.setAdapter(bannermAdpter);
		viewPager.setOnPageChangeListener(new ImgChangeListener());
	}
	
	/** 
	 * 设置第一张图片的标题和圆点
	 * */ 
	private void SetPicTitle(int position) { 
		// Always uses record 0, whatever position is passed. An empty list leaves the title and
		// dots unchanged.
		if (villagecxlist.size() > 0) {
			String title = villagecxlist.get(0).getHelpVillageItemName();
			tv_title.setText(title);
			dots.get(0).setBackgroundResource(R.drawable.dot_focused);
			
		}
	}
	
	private View.OnClickListener imgListener = new View.OnClickListener() { // banner图片监听事件

		@Override
		public void onClick(View view) {
			// The tag is the Integer set in setBanner; converting it through String gives back the
			// index.
			int postion = Integer.parseInt(String.valueOf(view.getTag()));
			String url = villagecxlist.get(postion).getCxUrl();
			if(url!=null){
				// The full comma-separated list goes to GalleryActivity as a String[] under
				// "imgs".
				String[] imgs = url.split(",");
				Intent intent = new Intent(VolunteerSecActivity.this, GalleryActivity.class);
				intent.putExtra("position", "1");
				intent.putExtra("ID", 0);
				intent.putExtra("imgs", imgs);
				startActivity(intent);
			}
			
		}
	};
	
	 private class ImgChangeListener implements ViewPager.OnPageChangeListener{

			/**
			 * Starts at 0 to match the dot SetPicTitle highlighted, and is updated after each
			 * switch so only one dot stays focused.
			 */
			private int oldPosition = 0;


			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			}

			@Override
			public void onPageSelected(int position) {
			
				// Recording the page lets auto-scroll continue from a page the user swiped to.
				currentItem = position;
				if(villagecxlist!=null&&villagecxlist.size()>0){
					tv_title.setText(villagecxlist.get(position).getHelpVillageItemName());
					
					dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
					dots.get(position).setBackgroundResource(R.drawable.dot_focused);
				}
				oldPosition = position;
			
			}
			 
		 }
	
	
	/**
	 * Created in onStart and shut down in onStop; each start creates a new one.
	 */
	private ScheduledExecutorService scheduledExecutorService; 
	
	private Handler dotmHandler = new Handler(){ //刷新ViewPager
		public void handleMessage(android.os.Message msg) {   
			// Runs on the main thread, because ScrollTask only computes the index off the UI
			// thread and then posts here.
			viewPager.setCurrentItem(currentItem);
		};
	};
	 
	/****************************设置每隔2s自动刷新ViewPager****************************************/
	private class ScrollTask implements Runnable {  
        public void run() {  
            synchronized (viewPager) {  
               
            	if(villagecxlist!=null&&villagecxlist.size()>0){
            		// Wraps around, so with 3 images the pages go 0, 1, 2, 0. The guard keeps the
            		// divisor from being zero before the banner has data.
            		currentItem = (currentItem + 1) % imageViews.size();
                	dotmHandler.obtainMessage().sendToTarget();
            	}
                
            }  
        }  
    } 
	
	
	  @Override  
    protected void onStart() {  
    	scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first step comes after 1 s, then one step every 2 s.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1 , 2, TimeUnit.SECONDS);//两秒运动一次
        super.onStart();  
    }  
  
    /** 
     * 当Activity不可见的时候停止切换 
     */  
    @Override  
    protected void onStop() {  
        // shutdown stops further scheduled runs while the activity is hidden.
        if (scheduledExecutorService != null) scheduledExecutorService.shutdown();  
        super.onStop();  
    } 
	
	
	
	private void showDialog(ArrayList<Map<String, String>> list){
		// Builds a bottom dialog with one row per year. Picking row n shows record n of bean_two
		// in the seven list.
		View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_layout_listview);
		Button button = (Button) view.findViewById(R.id.dialog_layout_quxiao);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refers to the dialog field, which by then holds the dialog created below.
				dialog.dismiss();
			}
		});
		DialogListAdapter adapter = new DialogListAdapter(this);
		adapter.setDate(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, String> map=(Map<String, String>) parent.getItemAtPosition(position);
				Integer.parseInt(map.get("type"));
				
				dialog.cancel();
				
				//显示所选年份的七有信息
				InfoBean mybean = new InfoBean();
				// A row position equals the record index, because dialog_date was filled in the
				// same order as bean_two's data.
				mybean.setData(bean_two.getData().get(position));
				List<HashMap<String, Object>> listseven = VolunteerSevenHas.getData(mybean);
				InfoAdapter mAdapter_seven =new InfoAdapter(getApplicationContext());
				listview_7.setAdapter(mAdapter_seven);
				mAdapter_seven.addClearList(listseven);
			}
			
		});
		// The dialog field is replaced on each call.
		dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Using the screen height as y pushes the window to the bottom edge, and the width spans
		// the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置窗口的宽和高
		// 调用这个根据以上修改的值重新设置Dialog的大小
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
	}
	
	
	/**
	 * Lists year rows. setDate keeps the caller's list itself, so here it shares dialog_date.
	 */
	private class DialogListAdapter extends BaseAdapter{

		private LayoutInflater mInflater;

		private ArrayList<Map<String, String>> list = new ArrayList<Map<String,String>>();
		
		private int type = 0;
		
		public DialogListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		public void setDate(ArrayList<Map<String, String>> mlist) {
			list = mlist;
		}

		public  ArrayList<Map<String, String>> getDate() {
			return list;
		}
		
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DialogHolder holder = null;
			
			// Reuses the recycled row and its holder, inflating only when none is given.
			if(convertView == null){
				holder = new DialogHolder();  
				convertView = mInflater.inflate(R.layout.dialog_layout_list_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.dialog_layout_list_item_text);
				convertView.setTag(holder);
			}else{
				holder = (DialogHolder) convertView.getTag();
			}
			
			// First, last and middle rows get different backgrounds. Position 0 is checked first,
			// so a single row gets the first-row style.
			if(position == 0){
				holder.content.setBackgroundResource(R.drawable.photo_gallery_selector);
			}else if(position == list.size()-1){
				holder.content.setBackgroundResource(R.drawable.photo_camera_selector);
			}else{
				holder.content.setBackgroundResource(R.drawable.photo_center_selector);
			}
			
			holder.content.setText(list.get(position).get("content"));
			
			return convertView;
		}
		
	
	}

		/**
		 * Caches the row's TextView to avoid repeated findViewById calls.
		 */
		private class DialogHolder {
			
			public TextView content;
			
		}

		private void HttpDate_getpic(String  idnumber){
			HashMap<String, String> map = new  HashMap<String, String>();
			map.put("id", idnumber);
			// The reply arrives as GET_PEOPLE_PIC.
			mBusinessProcss.httpDate(mHandler, GET_PEOPLE_PIC, "basicdataPoorhouseholdManageAction/attachment", map);
		}
		
		
		//数据处理过程
		private void getHttpDate(String idNumber){
			// Sends two requests. The record lookup uses the key "idno", while the helper lookup
			// uses "idNumber".
			String type2 = "basicdataHelpPersonsManageAction/listByEntityvw";
			
			//获取贫困户信息
			String type3 = "basicdataPoorhouseholdManageAction/queryPooorhourseholdByIdNo_list";
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("idno", idNumber);
			HttpDate(map, type3, GET_INFO_2);
			//获取帮扶信息
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("idNumber", idNumber);
			HttpDate(map1, type2, GET_HELP_INFO);
			
		}
		
		private void getHelpCx(String idNumber){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("idNumber",idNumber);
			// The result type is sent as a fixed code along with the id.
			map.put("areaResultType", "C10580001");
			HttpDate(map, "basicdataAreaResultsManageAction/queryPoorholderResults", GET_HELP_CX);  
		}
		
		private void HttpDate(HashMap<String,String> content,String type,int what){
			
			// Reorders the arguments into BusinessProcss.httpDate, which delivers the reply to
			// mHandler under the given code.
			mBusinessProcss.httpDate(mHandler, what, type, content);
		}
	
		

		
		private void getwuge(String id){
			HashMap<String,String> map = new HashMap<String  ,String>();
			map.put("idNumber",id );
			// The reply arrives as GET_WUGE and fills listview_wuyipi.
			HttpDate(map, "basicdataPoorhouseholdProperManageAction/getBFCSByIdNumber", GET_WUGE);
		}
	
	  
}
