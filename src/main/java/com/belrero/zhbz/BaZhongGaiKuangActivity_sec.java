/*
 * Shows poverty-alleviation figures for the city and its sub-areas, and lets the user walk down
 * and back up the area tree. onCreate builds a fixed table skeleton in year_date, then asks for
 * the child areas of "5119", that area's plan figures and each county's planned completion time.
 * Each request is answered on mHandler, which fills the area grid, writes the figures into
 * year_date's "two" slots, or sets the county time labels. Tapping an area pushes onto the pid and
 * area_name stacks and reloads both requests for that code; the up and back controls pop those
 * stacks and reload the parent level.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Model.BaZhongGaiKuangBeantmp;
import com.belrero.zhbz.Model.TpTimeBean;
import com.belrero.zhbz.Myself.Myself_mainActivity;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.MyGridView;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.DoubleClickExit;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaZhongGaiKuangActivity_sec extends Activity{
	/**
	 * Sends every request in this screen; each reply comes back to mHandler under the message code
	 * passed in.
	 */
	private BusinessProcss mBusinessProcss=new BusinessProcss();
	 private TextView center_text,area_text;
	 private Button right_btn,up_btn;
     private ViewGroup.LayoutParams params;
     private GridView area_select_grid;
     private MyListView year_list;
     private ListAdapter yearAdapter;
     private MyGridView plan_grid;
     private LinearLayout h_LinearLayout;
     private TableLayout table_layout;
     private TextView toback_text,address_text,nj_text,tj_text,pc_text,bz_text,ey_text;
     private AddressBean addres;
     
     /**
      * Message codes that route each request's reply to its own branch in mHandler.
      */
     private final int GET_FIR_AREA=103,GET_MORE_AREA=104,GET_YEAR_DETAILS=105,GET_TpTime=106;
     
     /**
      * area_date holds one map per child area (name, pid, areacode) for the selection grid;
      * year_date holds the three table sections that setresultDate builds and setPlanDate fills.
      */
     private ArrayList<Map<String, Object>> area_date=new ArrayList<Map<String,Object>>(),year_date=new ArrayList<Map<String,Object>>();
     //用来保存每层级的id
     private ArrayList<String> pid=new ArrayList<String>(),area_name=new ArrayList<String>();
  //用来做加载进度条避免 arealist、yeardetail 都完成时 而造成进度条不消失的现象（加载进度条只能被关闭一次）
    private int flag1=0,flag2=0;
    /**
     * Created in onCreate and used only by onBackPressed.
     */
    protected DoubleClickExit doubuleClick;
    /**
     * Must run after setContentView, since every view is looked up here; the three adapters are
     * also created here, before setresultDate uses yearAdapter.
     */
    private void initview(){
    	center_text=(TextView)findViewById(R.id.center_text);
        right_btn=(Button)findViewById(R.id.right_button);
		area_text=(TextView)findViewById(R.id.gai_kuang_area_details_text);
        up_btn=(Button)findViewById(R.id.gai_kuang_area_up_btn);
        area_select_grid=(GridView)findViewById(R.id.gai_kuang_area_select_grid);
        year_list=(MyListView)findViewById(R.id.gai_kuang_year_grid);
        plan_grid=(MyGridView)findViewById(R.id.gai_kuang_plan_grid);
        h_LinearLayout=(LinearLayout)findViewById(R.id.h_linear_layout);
        table_layout=(TableLayout)findViewById(R.id.gai_kuang_table_layout);
        toback_text=(TextView)findViewById(R.id.gaikuang_toback_btn);
        address_text=(TextView)findViewById(R.id.gaikuang_address_text);
        nj_text=(TextView)findViewById(R.id.gaikuang_nanjiang_year);
        tj_text=(TextView)findViewById(R.id.gaikuang_tongjiang_year);
    	pc_text=(TextView)findViewById(R.id.gaikuang_pincang_year);
    	bz_text=(TextView)findViewById(R.id.gaikuang_bazhou_year);
    	ey_text=(TextView)findViewById(R.id.gaikuang_enyang_year);
    	
        right_btn.setBackgroundResource(R.drawable.my_bg);
        params=right_btn.getLayoutParams();
        params.width=60;
        params.height=60;
        right_btn.setLayoutParams(params);
        right_btn.setVisibility(View.VISIBLE);
        center_text.setText("巴中概况");
        area_select_grid.setNumColumns(3);
        plan_grid.setNumColumns(2);
        area_select_grid.setVisibility(View.VISIBLE);
        // This keeps the area grid's own layout params, which the GET_MORE_AREA branch later
        // resizes; the earlier right-button params are no longer held here.
        params=area_select_grid.getLayoutParams();
        
		 areaselectAdapter = new GridAdapter(this);
		 yearAdapter=new ListAdapter(this);
		 planAdapter=new GridAdapter(this);
		area_select_grid.setAdapter(areaselectAdapter);
		year_list.setAdapter(yearAdapter);
		plan_grid.setAdapter(planAdapter);
		
		 right_btn.setOnClickListener(clk);
		 up_btn.setOnClickListener(clk);
		 toback_text.setOnClickListener(clk);
		 
		 // A tap drills into the chosen area: it records the level, then reloads the child areas
		 // and the figures for that area's code.
		 area_select_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// 选择地区后
				String code=(String) areaselectAdapter.getList().get(position).get("areacode");
				String name=(String) areaselectAdapter.getList().get(position).get("name");
				String id=(String) areaselectAdapter.getList().get(position).get("pid");
				center_text.setText(name+"概况");
				// pid gets the tapped item's parent id only when it differs from the current top,
				// so a second tap at the same level does not add another entry; area_name,
				// however, grows on every tap.
				if(pid.size()>0){
				
					if(pid.get(pid.size()-1).equals(id)){
					}else{
						pid.add(id);
					}
				}else{
					// The first drill-down also hides the city-level table, which only the back
					// path or the breadcrumb's first entry shows again.
					pid.add(id);
					table_layout.setVisibility(View.GONE);
				}
				area_name.add(name);
				address_text.setText(name);
				get_more_area(code);
				get_year_plan(code);
			}
		});
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.ba_zhong_gai_kuang_layout);
        doubuleClick=new DoubleClickExit(this);
    	initview();
    	setresultDate();
    	getTpTime();
    	get_more_area("5119");
        get_year_plan("5119");
	}
    //父级跳转 跳转后得地区的父级
    private void set_head_area(AddressBean add){
		// Builds a breadcrumb row: a fixed city entry at child index 0, then one entry per
		// returned area at index i+1, so each TextClick position matches its view's index in
		// h_LinearLayout.
		int leng=add.getData().size();
		//第一个是巴中市
		TextView headtext=new TextView(this);
		headtext.setText("巴中市");
		headtext.setTextSize(18);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
		headtext.setLayoutParams(params);
	    headtext.setPadding(5, 5, 5, 5);
		// The city entry uses position 0, which makes TextClick show the city table instead of
		// loading child areas.
		TextClick clk=new TextClick("0", "0", 0,"巴中市");
		headtext.setOnClickListener(clk);
		h_LinearLayout.addView(headtext);
		for (int i = 0; i < leng; i++) {
			TextView text=new TextView(this);
			text.setText(add.getData().get(i).getAname());
			text.setTextSize(18);
			text.setLayoutParams(params);
		    text.setPadding(5, 5, 5, 5);
		    TextClick clk1=new TextClick(add.getData().get(i).getPid(), add.getData().get(i).getAreaCode(),i+1,add.getData().get(i).getAname());
			text.setOnClickListener(clk1);
			h_LinearLayout.addView(text);
		}
		
		// The first entry starts out highlighted in red, and the title is reset to the city.
		if(h_LinearLayout.getChildCount()!=0){
			((TextView) h_LinearLayout.getChildAt(0)).setTextColor(Color.parseColor("#ee0000"));
			((TextView) h_LinearLayout.getChildAt(0)).setBackgroundResource(0);
			center_text.setBackgroundResource(0);
			center_text.setText("巴中市概况");
		}
	}
	//设置第一个对应级别的地区
	private void setAreaDate(AddressBean add){
		
		// Replaces area_date with a new list rather than clearing it, so the adapter's old list is
		// left unchanged until setList swaps it in.
		int leng=add.getData().size();
		
		area_date=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < leng; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("name",add.getData().get(i).getAname());
			map.put("pid",add.getData().get(i).getPid());
			map.put("areacode",add.getData().get(i).getAreaCode());
			
			area_date.add(map);
		}
		// Flag 0 makes the grid show only each area's name.
		areaselectAdapter.setList(area_date, areaselectAdapter, 0);
	}
	//设置减贫计划
	private void setPlanDate(BaZhongGaiKuangBeantmp bean){
		int leng=bean.getData().size();
		// The previous area's figures are blanked first, so types missing from the reply show none.
		for (Map<String, Object> year : year_date) {
			for (Map<String, Object> row : (ArrayList<Map<String, Object>>) year.get("griddate")) {
				row.put("two", "");
			}
		}
		for (int i = 0; i < leng; i++) {
			
			if(bean.getData().get(i).getType().equals("0")){
				
			((Map<String, Object>)((ArrayList<?>)year_date.get(0).get("griddate")).get(0)).put("two",bean.getData().get(i).getPoorVillage());
			((Map<String, Object>)((ArrayList<?>)year_date.get(0).get("griddate")).get(1)).put("two",bean.getData().get(i).getPoorPeople());
			((Map<String, Object>)((ArrayList<?>)year_date.get(0).get("griddate")).get(2)).put("two",bean.getData().get(i).getPoorHouse());
			((Map<String, Object>)((ArrayList<?>)year_date.get(0).get("griddate")).get(3)).put("two",bean.getData().get(i).getPkl());
			
		}else if(bean.getData().get(i).getType().equals("1")){
			
			// For a type "1" row, its charge count also sets the subtitle, which depends on how
			// deep pid currently is.
			setQuxianDate(bean.getData().get(i).getChargeCount()+"");
			
			((Map<String, Object>)((ArrayList<?>)year_date.get(1).get("griddate")).get(0)).put("two",bean.getData().get(i).getPoorVillage());
			((Map<String, Object>)((ArrayList<?>)year_date.get(1).get("griddate")).get(1)).put("two",bean.getData().get(i).getPoorPeople());
			((Map<String, Object>)((ArrayList<?>)year_date.get(1).get("griddate")).get(2)).put("two",bean.getData().get(i).getPoorHouse());
			((Map<String, Object>)((ArrayList<?>)year_date.get(1).get("griddate")).get(3)).put("two",bean.getData().get(i).getPkl());
			
			((Map<String, Object>)((ArrayList<?>)year_date.get(2).get("griddate")).get(0)).put("two",bean.getData().get(i).getYtpVillage());
			((Map<String, Object>)((ArrayList<?>)year_date.get(2).get("griddate")).get(1)).put("two",bean.getData().get(i).getYtpPeople());
			}
		}
		// The list rebuilds each section's grid in getView, so this one notify is enough to show
		// the new values.
		yearAdapter.notifyDataSetChanged();
	}
	//设置区县对应的信息
	private void setQuxianDate(String num){
		// The pid depth chooses the unit: with 0 entries the text is fixed; with 1, townships;
		// with 2, villages; with 3 or more, groups. For example, after one tap and a count of 12
		// the text reads 辖12个乡(镇).
		num=setStringDate(num);
		if(pid.size()==1){
			area_text.setText("辖"+num+"个乡(镇)");
		}else if(pid.size()==2){
			area_text.setText("辖"+num+"个村(社区)");
		}else if(pid.size()>2){
			area_text.setText("辖"+num+"个村民小组");
		}
		// At the top level the fixed text replaces any count, so num is not shown there.
		if(pid.size()==0){
			area_text.setText("辖三县两区(国家级贫困县3个,省级贫困县2个)");
		}
	}
	//空值转为空字符串
	private String setStringDate(String value)
	{
		// Null, the empty string and the literal text "null" all become empty; the last case
		// appears when a null object is joined with "" before this call.
		return ((value==null||"".equals(value)||"null".equals(value))?"":value);
	}
	//初始化各年份及减贫计划的表格数据
	private void setresultDate(){
		//第一年
		Map<String, Object> map=new HashMap<String, Object>();
		// Each section map holds "year" as its heading and "griddate" as its rows; each row holds
		// "one" as the label, "two" as the value (blank until setPlanDate) and "name" as the unit.
		map.put("year", "2014年");
		ArrayList<Map<String, Object>> gridlist=new ArrayList<Map<String,Object>>();
		
		Map<String, Object> map1=new HashMap<String, Object>();
		map1.put("one", "贫困村");
		map1.put("two", "");
		map1.put("name", "个");
		gridlist.add(map1);
		
		Map<String, Object> map2=new HashMap<String, Object>();
		map2.put("one", "贫困人口");
		map2.put("two", "");
		map2.put("name", "人");
		gridlist.add(map2);
		
		Map<String, Object> map3=new HashMap<String, Object>();
		map3.put("one", "贫困户");
		map3.put("two", "");
		map3.put("name", "户");
		gridlist.add(map3);
		
		Map<String, Object> map4=new HashMap<String, Object>();
		map4.put("one", "贫困发生率");
		map4.put("two", "");
		map4.put("name", "");
		gridlist.add(map4);
		
		map.put("griddate", gridlist);
		
		// Index 0 of year_date: the section filled from type "0" rows.
		year_date.add(map);
		//第二年
		Map<String, Object> map11=new HashMap<String, Object>();
		map11.put("year", "2016年");
		ArrayList<Map<String, Object>> gridlist1=new ArrayList<Map<String,Object>>();
		
		Map<String, Object> m11=new HashMap<String, Object>();
		m11.put("one", "贫困村");
		m11.put("two", "");
		m11.put("name", "个");
		gridlist1.add(m11);
		
		Map<String, Object> m22=new HashMap<String, Object>();
		m22.put("one", "贫困人口");
		m22.put("two", "");
		m22.put("name", "人");
		gridlist1.add(m22);
		
		Map<String, Object> m33=new HashMap<String, Object>();
		m33.put("one", "贫困户");
		m33.put("two", "");
		m33.put("name", "户");
		gridlist1.add(m33);
		
		Map<String, Object> m44=new HashMap<String, Object>();
		m44.put("one", "贫困发生率");
		m44.put("two", "");
		m44.put("name", "");
		gridlist1.add(m44);
		
		map11.put("griddate", gridlist1);
		
		// Index 1 of year_date: the section filled from type "1" rows.
		year_date.add(map11);
		//减贫计划
	    Map<String, Object> map22=new HashMap<String, Object>();
	    map22.put("year", "减贫计划");
		ArrayList<Map<String, Object>> gridlist2=new ArrayList<Map<String,Object>>();
		
		Map<String, Object> m6=new HashMap<String, Object>();
		m6.put("one", "摘帽贫困村");
		m6.put("two", "");
		m6.put("name", "个");
		gridlist2.add(m6);
		
		Map<String, Object> m7=new HashMap<String, Object>();
		m7.put("one", "减贫人口");
		m7.put("two", "");
		m7.put("name", "人");
		gridlist2.add(m7);
		
		map22.put("griddate", gridlist2);
		
		// Index 2 of year_date: two plan rows, also filled from type "1" rows.
		year_date.add(map22);
		year_list.setAdapter(yearAdapter);
		yearAdapter.setList(year_date, yearAdapter);
	}
	//获取大的地区
		private void get_fir_area(String areCode){
			// Uses the same endpoint as get_more_area, but the reply goes to the breadcrumb
			// builder, not the grid.
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("pid", areCode);
			mBusinessProcss.httpDate(mHandler, GET_FIR_AREA, "sysAreaManageAction/ListByPidForApp", map);
		}
	 //获取地区
		//统计加载进度,用于判断停滞动画的
		private int cishu=1;
		/**
		 * Sets flag2 before sending, so the dialog closes only after both this reply and the plan
		 * reply have come back.
		 */
		private void get_more_area(String areCode){
			flag2=1;
			if(cishu>1)
			LoadingDialog.BUILDER.showDialog(this,"请稍等...");
			cishu=2;
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("pid", areCode);
			mBusinessProcss.httpDate(mHandler, GET_MORE_AREA, "sysAreaManageAction/ListByPidForApp", map);
		}
		//获取计划
		private void get_year_plan(String areCode){
			// Sets flag1 for the loading dialog; the caller passes the area code, and the figures
			// for that code come back as GET_YEAR_DETAILS.
			flag1=1;
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("areaCode", areCode);
		mBusinessProcss.httpDate(mHandler, GET_YEAR_DETAILS, "statisticsPoorVillageManageAction/appWelcomePageData", map);
		
		}
		//获取计划的完成时间
		private void getTpTime(){
		// Unlike the other requests, this one builds a full URL with fixed query text and sends no
		// parameter map.
		String url=IpConfig.Url_head+"basicdataCityManageAction/listByEntity?requestType=mapuser";
		mBusinessProcss.getHttpDate(mHandler, GET_TpTime, url);
		
		}
	private GridAdapter areaselectAdapter,planAdapter;
	/**
	 * Runs on the thread that created the activity, so each branch can update views directly; each
	 * branch parses the reply only when arg1 is nonzero.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_FIR_AREA:
				// A reply that fails to parse or is not a success leaves the breadcrumb unchanged,
				// and the exception is swallowed.
				if(msg.arg1!=0){
				try {
					String recvDate = (String) msg.obj;
					addres = new Gson().fromJson(recvDate, new TypeToken<AddressBean>() {}.getType());
					if(addres!=null){
					if (addres.isSuccess()) {
				    set_head_area(addres);
						}
					}
				} catch (Exception e) {
					
				}
				}
				break;
			case GET_MORE_AREA:
				// Flags are cleared before arg1 is checked, so a failed reply still lets the
				// dialog close.
				flag2=0;
				// The dialog closes only when the other request has also finished; if the plan
				// reply is still pending, flag1 is still 1 and the dialog stays up.
				if(flag1==0&&flag2==0){
				LoadingDialog.BUILDER.close();
				}
				if(msg.arg1!=0){
				try {
					
					String recvDate = (String) msg.obj;
					AddressBean bean = new Gson().fromJson(recvDate, new TypeToken<AddressBean>() {}.getType());
					if (bean.isSuccess()) {
						// Resizes the grid's params from initview: more than five areas gives ten
						// normal margins of height, and zero areas gives wrap content. One to five
						// areas keep the previous height.
						if(bean.getData().size()>5){
							params.height=getResources().getDimensionPixelOffset(R.dimen.normal_margin)*10;
							}else if(bean.getData().size()==0){
								params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
							}
						setAreaDate(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("获取地区", "异常"+e.toString());
				}
			}
				break;
			case GET_YEAR_DETAILS:
				// Same handshake as the area branch: whichever of the two replies comes last
				// closes the dialog.
				flag1=0;
				if(flag1==0&&flag2==0){
				LoadingDialog.BUILDER.close();
				}
				if(msg.arg1!=0){
				try {
					Gson gs=new Gson();
					Log.e("array", (String) msg.obj);
					// A parse failure or a null data list throws inside the try and is swallowed,
					// so the table keeps its previous values.
					BaZhongGaiKuangBeantmp bean = gs.fromJson((String) msg.obj, BaZhongGaiKuangBeantmp.class);
				    // Only the row count is logged, so an empty data list or a missing value still
				    // reaches setPlanDate.
				    Log.e("array", bean.getData().size()+"");
				  setPlanDate(bean);
				  
				} catch (Exception e) {
				
				}
			}
				break;
			case GET_TpTime:
			// Matches each returned city by its exact name to one of the five fixed labels; names
			// that match none are skipped.
			if(msg.arg1!=0){
			try {
				String recv=(String)msg.obj;
				Log.e("概况", "三县两区  减贫时间"+recv);
			    TpTimeBean bean=new Gson().fromJson(recv, new TypeToken<TpTimeBean>() {}.getType());
			    // A null or unsuccessful bean leaves all five labels untouched.
			    if(bean!=null&&bean.getSuccess()){
			    	int size=bean.getData().size();
			    	for (int i = 0; i < size; i++) {
			    		if(bean.getData().get(i).getCityName().equals("南江县")){
			    			nj_text.setText(setStringDate(bean.getData().get(i).getPlanZmTime()));
			    		}else if(bean.getData().get(i).getCityName().equals("通江县")){
			    			tj_text.setText(setStringDate(bean.getData().get(i).getPlanZmTime()));
			    		}else if(bean.getData().get(i).getCityName().equals("平昌县")){
			    			pc_text.setText(setStringDate(bean.getData().get(i).getPlanZmTime()));
			    		}else if(bean.getData().get(i).getCityName().equals("巴州区")){
			    			bz_text.setText(setStringDate(bean.getData().get(i).getPlanZmTime()));
			    		}else if(bean.getData().get(i).getCityName().equals("恩阳区")){
			    			ey_text.setText(setStringDate(bean.getData().get(i).getPlanZmTime()));
			    		}
			    	}
			    	
			    }
			} catch (Exception e) {
			
			}
		}
				break;
			}
		}
	};
	/**
	 * Shows one row per year_date section: a heading plus a two-column grid of that section's
	 * rows.
	 */
	private class ListAdapter extends BaseAdapter{

		private ArrayList<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		private LayoutInflater mInflater;
		public ListAdapter(Context context)
		{
			mInflater=LayoutInflater.from(context);
		}
		/**
		 * Swaps in the caller's list by reference, so later edits to year_date show up after a
		 * notify with no new setList.
		 */
		private void setList(ArrayList<Map<String, Object>> list,ListAdapter adapter) {
			this.list = list;
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(final int position, View view, ViewGroup parent) {
			ListHolder holder = null;
			if (view == null) {
				
				holder=new ListHolder();
				view=mInflater.inflate(R.layout.bazhonggaikuang_list_item, null);
				
				holder.year_text=(TextView)view.findViewById(R.id.gai_kuang_list_item_year_text);
				holder.gridView=(MyGridView)view.findViewById(R.id.gai_kuang_list_item_grid);
				view.setTag(holder);
			} else {
				holder = (ListHolder) view.getTag();
			}
		
			// A new GridAdapter is built for each row on every getView call, so recycled views
			// always show the current section's rows.
			holder.year_text.setText((String) list.get(position).get("year"));
			ArrayList<Map<String, Object>> item_list=(ArrayList<Map<String, Object>>) list.get(position).get("griddate");
			GridAdapter adapter=new GridAdapter(BaZhongGaiKuangActivity_sec.this);
			holder.gridView.setNumColumns(2);
			holder.gridView.setAdapter(adapter);
			adapter.setList(item_list, adapter,1);
			return view;
		}

	
	}
	private class ListHolder{
		public TextView year_text;
		public MyGridView gridView;
	}
	
	/**
	 * Used both for the area grid and for each section's grid; the flag passed to setList chooses
	 * which fields each cell shows.
	 */
	private class GridAdapter extends BaseAdapter{

		private ArrayList<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		private LayoutInflater mInflater;
		/**
		 * 0 shows only the "name" entry, on two lines; 1 shows the label, value and unit. Any
		 * other value leaves the cell as it was inflated or recycled.
		 */
		private int flag=0;
		public GridAdapter(Context context)
		{
			mInflater=LayoutInflater.from(context);
		}
		/**
		 * Notifies the adapter it is given rather than this, so callers pass the same adapter.
		 */
		public void setList(ArrayList<Map<String, Object>> list,GridAdapter adapter,int flag) {
			this.list = list;
			this.flag=flag;
			adapter.notifyDataSetChanged();
		}
		/**
		 * Returns the live list, which the item-click handler indexes by the clicked position.
		 */
		public ArrayList<Map<String, Object>> getList(){
			
			return list;
		}
		@Override
		public int getCount() {
			return list.size();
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
		public View getView(final int position, View view, ViewGroup parent) {
			GridHolder holder = null;
			if (view == null) {
				
				holder=new GridHolder();
				view=mInflater.inflate(R.layout.bazhonggaikuang_grid_item, null);
				
				holder.name_text=(TextView)view.findViewById(R.id.gai_kuang_grid_item_name_text);
				holder.year_text=(TextView)view.findViewById(R.id.gai_kuang_grid_item_year_text);
				holder.dw_text=(TextView)view.findViewById(R.id.gai_kuang_grid_item_dw_text);
				view.setTag(holder);
			} else {
				holder = (GridHolder) view.getTag();
			}
			if(flag==0){
				holder.name_text.setVisibility(View.GONE);
				holder.year_text.setVisibility(View.GONE);
				holder.dw_text.setVisibility(View.VISIBLE);
				holder.dw_text.setLines(2);
				holder.dw_text.setText((String) list.get(position).get("name"));
			}else if(flag==1){
				// In this mode "name" holds the unit, such as 个 or 人, not an area name.
				holder.name_text.setVisibility(View.VISIBLE);
				holder.year_text.setVisibility(View.VISIBLE);
				holder.dw_text.setVisibility(View.VISIBLE);
				holder.name_text.setText((String) list.get(position).get("one"));
				holder.year_text.setText((String) list.get(position).get("two"));
				holder.dw_text.setText((String) list.get(position).get("name"));
			}
			return view;
		}

	
	}
	
	private class GridHolder{
		public TextView name_text,year_text,dw_text;
	}
	/**
	 * Handles a tap on a breadcrumb entry, with position equal to the entry's child index in
	 * h_LinearLayout.
	 */
	private class TextClick implements View.OnClickListener{

		private String pid,areaCode;
		private int position;
		private String name;
		public TextClick(String pid,String areaCode,int position,String name)
		{
			this.pid=pid;
			this.areaCode=areaCode;
			this.position=position;
			this.name=name;
		}
		@Override
		public void onClick(View v) {
				// Every entry is reset to grey first, then only the tapped one is made red.
				int size=h_LinearLayout.getChildCount();
			    for (int i = 0; i < size; i++) {
			    	((TextView)h_LinearLayout.getChildAt(i)).setTextColor(Color.parseColor("#464646"));
			    	((TextView)h_LinearLayout.getChildAt(i)).setBackgroundResource(0);
				}
			    ((TextView)h_LinearLayout.getChildAt(position)).setTextColor(Color.parseColor("#ee0000"));
			    ((TextView)h_LinearLayout.getChildAt(position)).setBackgroundResource(0);
			    center_text.setBackgroundResource(0);
			    center_text.setText(name+"概况");
			    // The city entry shows the table and hides the area grid, reloading only the
			    // figures; any other entry reloads both the child areas and the figures. The pid
			    // and area_name stacks are left unchanged in both cases.
			    if(position==0){
			    	table_layout.setVisibility(View.VISIBLE);
			    	area_select_grid.setVisibility(View.GONE);
			    	get_year_plan("5119");
			    }else{
				    table_layout.setVisibility(View.GONE);
				    area_select_grid.setVisibility(View.VISIBLE);
			    	get_more_area(areaCode);
			    	get_year_plan(areaCode);
			    }
		}
		
	}
	
	   /**
	    * Handles the profile button plus the two up controls, which share one path.
	    */
	   private View.OnClickListener clk = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.right_button:
					Intent intent = new Intent();
					// A logged-in user goes to the profile screen, anyone else to login; both are
					// started with request code 1.
					if (UserInfo.getInstance().isLogin()) {
						intent.setClass(BaZhongGaiKuangActivity_sec.this,
								Myself_mainActivity.class);
					} else {
						intent.setClass(BaZhongGaiKuangActivity_sec.this, LoginActivity.class);
					}
					startActivityForResult(intent, 1);
					break;
				case R.id.gai_kuang_area_up_btn:
				case R.id.gaikuang_toback_btn:
					// Drops the current area's name; the new top, or the city when the stack is
					// empty, becomes the title.
					if(area_name.size()>0){
						
					area_name.remove(area_name.size()-1);
					}
					if(area_name.size()>0){
						String conString=area_name.get(area_name.size()-1);
						address_text.setText(conString);
						center_text.setText(conString+"概况");
					}else{
						address_text.setText("巴中市");
						center_text.setText("巴中概况");
					}
					// Pops the top pid, which is the parent id of the area last tapped, and
					// reloads that level; with an empty stack it reloads the city code. For
					// example, after one tap from the city, this pops the city-level parent and
					// shows that grid again.
					String id="5119";
					if(pid.size()>0){
					
					id=pid.get(pid.size()-1);
					pid.remove(pid.size()-1);
					
					}
					// Only a return to the city code shows the city table again.
					if(id.equals("5119")){
						
						table_layout.setVisibility(View.VISIBLE);
					}
					get_more_area(id);
					get_year_plan(id);
					break;
				}
			}
		}; 
		// 双击退出
		@Override
		public void onBackPressed() {
			// Back never calls super, so it does not finish the activity itself; the back key code
			// and 2000 go to the DoubleClickExit created in onCreate.
			doubuleClick.onKeyClick(KeyEvent.KEYCODE_BACK, 2000);
		}
}
