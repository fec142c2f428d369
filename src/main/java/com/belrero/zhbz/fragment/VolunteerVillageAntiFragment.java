/*
 * Shows a village's yearly plan items and summary counts; initializeData reads the area code from
 * the host activity and sends three HTTP requests through BusinessProcss, each tagged with its own
 * message code. Replies come back to mHandler, which switches on that code and treats arg1 zero as
 * a failed request. Gson parses each JSON string into beans that fill the list adapter or the text
 * views. Views must be bound in initializeViews before any reply arrives, since the handler writes
 * straight to those fields.
 */
package com.belrero.zhbz.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.VolunteerAntiAdapter;
import com.belrero.zhbz.Model.Anti;
import com.belrero.zhbz.Model.BaZhongGaiKuangBeantmp;
import com.belrero.zhbz.Model.FiveOneBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.VolunteerVillageActivity;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.JsonUntil;
import com.belrero.zhbz.util.MsgUntil;

import java.util.HashMap;
import java.util.List;

public class VolunteerVillageAntiFragment extends BaseFragment{
	
	private ListView listview;
	private VolunteerAntiAdapter mAdapter;
	/**
	 * The value 2000 and the two codes below are msg.what tags; they must stay distinct so each
	 * reply reaches its own case in the switch.
	 */
	private static final  int anti = 2000;
	private final int GET_YEAR_DEATAILS = 10023,	
			GET_FIVE_ONE_DATE = 10024;
	private TextView text_1,text_2,text_3,text_4,text_5,text_6,
	text_7,text_8,text_9,text_10;
	

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected View SetContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_village_anti, container, false);
	}

	@Override
	protected void initializeViews() {
		// Every field set here is later written by mHandler, so a missing id leaves a null field
		// that fails inside a handler case.
		listview = (ListView) view.findViewById(R.id.listview);
		text_1 = (TextView) view.findViewById(R.id.plan_text_1);
		text_2 = (TextView) view.findViewById(R.id.plan_text_2);
		text_3 = (TextView) view.findViewById(R.id.plan_text_3);
		text_4 = (TextView) view.findViewById(R.id.plan_text_4);
		text_5 = (TextView) view.findViewById(R.id.plan_text_5);
		text_6 = (TextView) view.findViewById(R.id.plan_text_6);
		text_7 = (TextView) view.findViewById(R.id.plan_text_7);
		text_8 = (TextView) view.findViewById(R.id.plan_text_8);
		text_9 = (TextView) view.findViewById(R.id.plan_text_9);
		text_10 = (TextView) view.findViewById(R.id.plan_text_10);
		mAdapter = new VolunteerAntiAdapter(getActivity());
		listview.setAdapter(mAdapter);
	}
	
	private void findView(TextView text,int id) {
		text = (TextView) view.findViewById(id);
	}

	@Override
	protected void registerUIAction() {

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
	 * the text views are updated on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case anti:
				// Only this case tells the user about a failed request; the other two cases
				// silently leave their views unchanged.
				if (msg.arg1 == 0) {
					ShowToast("网络连接失败");
					return;
				}
				try {
					String result = (String) msg.obj;
					if (MsgUntil.isRightData(result)) {
						Log.d("result",result);
						List<Anti> listanti = JsonUntil.parseJsonList(result,
								new TypeToken<List<Anti>>() {
								}.getType());
						// The adapter changes only when at least one item was parsed; an empty or
						// null list keeps whatever rows were shown before.
						if (listanti != null && listanti.size() > 0)
							mAdapter.addClearList(listanti);
					} else {
						ShowToast(MsgUntil.getErrorMsg(result));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				case GET_YEAR_DEATAILS:
				if (msg.arg1 != 0) {
					try {
						Gson gson = new Gson();
						Log.d("array",(String)msg.obj);
						BaZhongGaiKuangBeantmp array = gson.fromJson((String)msg.obj , BaZhongGaiKuangBeantmp.class);
						// Logged only when there is a first entry; a null value is logged as "null".
						if (array != null && array.getData() != null && array.getData().size() > 0)
							Log.d("array",array.getData().get(0).getPoorVillage()+"");
						// Any exception from parsing or from a null field is caught below, so a
						// malformed reply leaves the counts as they were.
						if (array != null && array.isSuccess()) {
							int size = array.getData().size();
							for (int i = 0; i < size; i++) {
								// Only entries of type "1" are shown, and if several match, the
								// last one wins: types "1","2","1" leave the third entry's values
								// on screen.
								if(array.getData().get(i).getType().equals("1")){
								//去除空字符串或"null"造成的不必要显示
								String time = array.getData().get(i).getVillageZmTime();
								
								if(time != null && !"".equals(time) && !"null".equals(time))
								text_2.setText(time+"年");
								
								text_3.setText(array.getData().get(i).getYtpHouse()+"户");
								text_4.setText(array.getData().get(i).getYtpPeople()+"人");
								}
							}
						}
					} catch (Exception e) {
					}
				}
				break;
				case GET_FIVE_ONE_DATE:
				if (msg.arg1 != 0) {
					try {
						String recvDate = (String) msg.obj;
						Log.e("五个一批",recvDate);
						FiveOneBean bean = new Gson().fromJson(recvDate, new TypeToken<FiveOneBean>() {
						}.getType());
						if (bean != null && bean.isSuccess()) {
							int size = bean.getData().size();
							for (int i = 0; i < size; i++) {
								// C04001 goes to text_6, C04003 to text_7, C04004 to text_8 and
								// C04005 to text_9; every other code writes text_10, so with two
								// unknown codes the later one's count is shown.
								if(bean.getData().get(i).getCode().equals("C04004")){
								text_8.setText(bean.getData().get(i).getPeopleNum()+"人");
								}else if(bean.getData().get(i).getCode().equals("C04001")){
								text_6.setText(bean.getData().get(i).getPeopleNum()+"人");
								}else if(bean.getData().get(i).getCode().equals("C04003")){
								text_7.setText(bean.getData().get(i).getPeopleNum()+"人");
								}else if(bean.getData().get(i).getCode().equals("C04005")){
								text_9.setText(bean.getData().get(i).getPeopleNum()+"人");
								}else{
								text_10.setText(bean.getData().get(i).getPeopleNum()+"人");
								}
								
								
							}
						}
					} catch (Exception e) {
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set once in initializeData and reused by getData.
	 */
	private String arecode = null;

	@Override
	protected void initializeData() {

	
		// The cast requires the host to be a VolunteerVillageActivity; any other host throws
		// ClassCastException here.
		arecode = ((VolunteerVillageActivity) getActivity()).getAreaCode();
		
		// The three requests report to mHandler, and their replies can arrive in either order; each
		// reply writes only its own fields.
		getTownListt(arecode);
		getFiveOne(arecode);
		getData();
	}

	private void getData() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Falls back to the host activity when the field has not yet been filled.
		if (arecode == null)
			arecode = ((VolunteerVillageActivity) getActivity()).getAreaCode();
		map.put("areaCode", arecode);
		bus.httpDate(mHandler, anti,
				"orgHelpVillageYearplanManageAction/queryItemForApp", map);
	}
	
	/**
	 * Field initializers run at construction, so bus is ready before initializeData calls getData;
	 * the other two requests each build a fresh BusinessProcss instead.
	 */
	private BusinessProcss bus = new BusinessProcss();
	
	
	
	
	/**
	 * The area code is sent as given, with no fallback to the host activity.
	 */
	private void getTownListt(String areCode){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areCode);
		   new BusinessProcss().httpDate(mHandler, GET_YEAR_DEATAILS, "statisticsPoorVillageManageAction/appWelcomePageData",map);
		}
	
	private void getFiveOne(String areCode){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areCode);
		   new BusinessProcss().httpDate(mHandler, GET_FIVE_ONE_DATE, "basicdataPersonFiveproptyManageAction/fiveBatchStatictisByArea",map);
		}
	

}
