/*
 * Fetches a village's basic figures for the area code taken from VolunteerVillageActivity and
 * shows them as label and value rows in a ListView. Requests go through BusinessProcss.httpDate,
 * which reports back to mHandler with a what code naming the request and with arg1 set to zero on
 * failure. The handler parses the reply and rebuilds the list. A Basic_2 reply is a CunInfoBean
 * drawn by setList_sec, and a Basic reply is a list of VillageDataBase whose first entry feeds
 * setList. Each parsed record is also stored on MainApplication, and the area code is cached in
 * arecode after its first lookup.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.villageBasicAdapter;
import com.belrero.zhbz.Model.CunInfoBean;
import com.belrero.zhbz.Model.VillageBasic;
import com.belrero.zhbz.Model.VillageDataBase;
import com.belrero.zhbz.R;
import com.belrero.zhbz.VolunteerVillageActivity;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerVillageBasicFragment extends BaseFragment {
	private ListView listview;
	/**
	 * These are the what codes passed to httpDate and matched in mHandler. Basic tags the
	 * listByEntity request and Basic_2 tags the appGetVillageMsg request, so the two values must
	 * stay distinct.
	 */
	private static final int Basic=1001;
	private static final int Basic_2=1002;
	private villageBasicAdapter mAdapter;
	/**
	 * Holds the rows currently shown; setList and setList_sec replace it with a new list rather
	 * than editing it.
	 */
	private List<VillageBasic> list;
	private BusinessProcss bus = new BusinessProcss();
	/**
	 * Area code sent with each request. It is null until the first request reads it from the host
	 * activity, and later calls reuse it without another lookup.
	 */
	private String arecode = null;
	/**
	 * First record from the last successful Basic reply. An empty or unparsable reply leaves the
	 * earlier value in place, and a null value here makes setList show placeholder rows.
	 */
	private VillageDataBase Databasic;
	/**
	 * Bound to the Looper of the thread that creates the fragment, so the cases below can touch
	 * views directly. obj carries the response text.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {// 处理村基本概况数据
			case Basic:
				// The loading dialog is closed before the outcome is checked, so it goes away on
				// failure as well as on success.
				LoadingDialog.BUILDER.close();
				if (msg.arg1 == 0) {
					Log.e("village_basic_ofailure", (String) msg.obj);
					ShowToast("访问出错");
				} else {
					String result = (String) msg.obj;
					Log.e("village_basic", result);
					// PareData returns null when success is false, when data is empty or when the
					// JSON is malformed; in those cases Databasic keeps its previous value.
					List<VillageDataBase> bean = PareData(result);
					if (bean != null && bean.size() > 0) {
						Databasic = bean.get(0);
						MainApplication.getInstance().setVillageDataBase(Databasic);
						refreshUI();
					}
					Log.d("Databasic", ""+Databasic);
					// Runs whether or not parsing produced a record, so the list is redrawn every
					// time, with placeholders if Databasic is still null.
					setList();
				}
				break;
			case Basic_2:
				LoadingDialog.BUILDER.close();
				// A failed request is dropped here without a toast, and the list keeps its
				// previous rows.
				if (msg.arg1 != 0) {
					try {
						String recvDate = (String) msg.obj;
						Gson gson = new Gson();
						CunInfoBean beans = gson.fromJson(recvDate,
								new TypeToken<CunInfoBean>() {
								}.getType());
						// A reply that parses but does not report success leaves the list
						// untouched, and the value cleared in getInfoDate stays null. Any parse
						// exception is caught below and only printed.
						if (beans != null && beans.isSuccess()) {
							MainApplication.getInstance().setCunData(beans.getData());
							setList_sec(beans);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {

	}
	@Override
	protected View SetContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_villagebasic, container, false);
	}

	@Override
	protected void initializeViews() {
		// The views must be found before the request goes out, because the reply handler calls
		// setAdapter on listview.
		initview();
		getInfoDate();

	}

	@Override
	protected void registerUIAction() {

	}

	@Override
	protected void initializeData() {

	}

	private void initview() {
		listview = (ListView) view.findViewById(R.id.listview);

	}

	@Override
	public void refreshUI() {

	}

	/**
	 * Requests the village's basic record list under the Basic code; the Basic case handles the
	 * reply and setList draws it.
	 */
	private void getData() {
		HashMap<String, String> map = new HashMap<>();
		// getActivity() is cast to VolunteerVillageActivity, so this fragment must be hosted by
		// that activity. The lookup runs only while arecode is still null.
		if (arecode==null) {
			arecode = ((VolunteerVillageActivity) getActivity())
					.getAreaCode();
		}
		map.put("areaCode", arecode);
		Log.d("urlString", "***");
		bus.httpDate(mHandler, Basic,
				"basicdataVillageManageAction/listByEntity", map);
	}
	
	
	/**
	 * Requests the village summary under the Basic_2 code; Gson reads the reply into a CunInfoBean
	 * and setList_sec draws it.
	 */
	private void getInfoDate() {
		HashMap<String, String> map = new HashMap<>();
		if (arecode==null) {
			arecode = ((VolunteerVillageActivity) getActivity())
					.getAreaCode();
		}
		map.put("areaCode", arecode);
		Log.d("urlString", "***");
		// The Cx tab reads the village's data from the application when it is built; until this
		// reply comes, an earlier village's data must not stand in for it there.
		MainApplication.getInstance().setCunData(null);
		bus.httpDate(mHandler, Basic_2,
				"basicdataVillageManageAction/appGetVillageMsg", map);
	}


	/**
	 * 解析村基本概况数据
	 */
	private List<VillageDataBase> PareData(String result) {
		// The result stays null unless every step succeeds: success must be true, and data must be
		// a non-empty string that Gson reads as a list of VillageDataBase.
		List<VillageDataBase> DataBasicList = null;
		try {
			JSONObject jsondata = new JSONObject(result);
			// getBoolean throws JSONException when success is missing or is not a boolean, which
			// lands in the catch and shows a toast.
			boolean success = jsondata.getBoolean("success");

			if (success) {
				String jsonarry = jsondata.getString("data");
				Log.e("village", jsonarry);
				if (StringUtils.isNotEmpty(jsonarry)) {
					Gson gson = new Gson();
					DataBasicList = gson.fromJson(jsonarry,
							new TypeToken<List<VillageDataBase>>() {
							}.getType());
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			ShowToast("解析出错");
		}
		return DataBasicList;
	}
	/**
	 * Builds eleven rows in a fixed order from Databasic. Each value gets its unit appended; for
	 * example, a getNumFamily() of 356 gives "356户". A null field shows "-" with the unit, except
	 * poor households, poor population and new agricultural entities, which show a zero count
	 * instead.
	 */
	private void setList() {
		list = new ArrayList<VillageBasic>();
		// With no record, the same labels are shown with empty values or bare units, so the list
		// keeps the same shape as the filled case.
		if (Databasic==null) {
			VillageBasic data0 = new VillageBasic("支部书记", "");
			list.add(data0);
			VillageBasic data1 = new VillageBasic("村主任", "");
			list.add(data1);
			VillageBasic data2 = new VillageBasic("自然村", "个");
			list.add(data2);
			VillageBasic data6 = new VillageBasic("总户数", "户");
			list.add(data6);
			VillageBasic data7 = new VillageBasic("总人口", "人");
			list.add(data7);
			VillageBasic data8 = new VillageBasic("贫困户数", "0户");
			list.add(data8);
			VillageBasic data9 = new VillageBasic("贫困人口数", "0人");
			list.add(data9);
			VillageBasic data99 = new VillageBasic("学生人数", "个");
			list.add(data99);
			VillageBasic data5 = new VillageBasic("2014年人均纯收入", "元");
			list.add(data5);
			VillageBasic data22 = new VillageBasic("2015年上年度集体经济收入", "元");
			list.add(data22);
			VillageBasic data000 = new VillageBasic("新型农业经营主体", "0家");
			list.add(data000);
		}else {
			if (Databasic.getPname()!=null) {
				VillageBasic data0 = new VillageBasic("支部书记", Databasic.getPname());
				list.add(data0);
			}else {
				VillageBasic data0 = new VillageBasic("支部书记", "-");
				list.add(data0);
			}
			if (Databasic.getVdirector()!=null) {
				VillageBasic data1 = new VillageBasic("村主任", Databasic.getVdirector()+"");
				list.add(data1);
			}else {
				VillageBasic data1 = new VillageBasic("村主任", "-");
				list.add(data1);
			}
			if (Databasic.getB1()!=null) {
				VillageBasic data2 = new VillageBasic("自然村", Databasic.getB1()+"个");
				list.add(data2);
			}else {
				VillageBasic data2 = new VillageBasic("自然村", "-个");
				list.add(data2);
			}
			if (Databasic.getNumFamily()!=null) {
				VillageBasic data6 = new VillageBasic("总户数", Databasic.getNumFamily()+"户");
				list.add(data6);
			}else {
				VillageBasic data6 = new VillageBasic("总户数", "-户");
				list.add(data6);
			}
			if (Databasic.getPopulation()!=null) {
				VillageBasic data7 = new VillageBasic("总人口", Databasic.getPopulation()+"人");
				list.add(data7); 
			}else {
				VillageBasic data7 = new VillageBasic("总人口", "-人");
				list.add(data7); 
			}
			if (Databasic.getNumPoorfamily()==null) {
				VillageBasic data8 = new VillageBasic("贫困户数", "0户");
				list.add(data8); 
			}else {
				VillageBasic data8 = new VillageBasic("贫困户数", Databasic.getNumPoorfamily()+"户");
				list.add(data8);  
			}
			if (Databasic.getPoorPopulation()==null) {
				VillageBasic data9 = new VillageBasic("贫困人口数", "0人");
				list.add(data9);
			}else {
				VillageBasic data9 = new VillageBasic("贫困人口数",Databasic.getPoorPopulation()+"人");
				list.add(data9);
			}
			if (Databasic.getStudent()!=null) {
				VillageBasic data99 = new VillageBasic("学生人数",Databasic.getStudent()+"个");
				list.add(data99);
			}else {
				VillageBasic data99 = new VillageBasic("学生人数","-个");
				list.add(data99);
			}
			if (Databasic.getIncomePeoplePer()!=null) {
				VillageBasic data5 = new VillageBasic("2014年人均纯收入", Databasic.getIncomePeoplePer()+"元");
				list.add(data5);
			}else {
				VillageBasic data5 = new VillageBasic("2014年人均纯收入", "-元");
				list.add(data5);
			}
			if (Databasic.getUpyearIncome()!=null) {
				VillageBasic data22 = new VillageBasic("2015年集体经济收入", Databasic.getUpyearIncome()+"元");
				list.add(data22);
			}else {
				VillageBasic data22 = new VillageBasic("2015年度集体经济收入", "-元");
				list.add(data22);
			}
			if (Databasic.getNewAgriManagement()==null) {
				VillageBasic data000 = new VillageBasic("新型农业经营主体", "0家");
				list.add(data000);
			}else {
				VillageBasic data000 = new VillageBasic("新型农业经营主体", Databasic.getNewAgriManagement()+"家");
				list.add(data000);
			}
		}
		// A new adapter is created on each call because list is itself a new object.
		mAdapter = new villageBasicAdapter(getActivity(), list);
		listview.setAdapter(mAdapter);
	}
	
	/**
	 * Uses the same eleven-row layout as setList but fills it from the data of a CunInfoBean. Here
	 * the third row counts villager groups, and the per-capita income row has a different year in
	 * its label.
	 */
	private void setList_sec( CunInfoBean bean) {
		list = new ArrayList<VillageBasic>();
		if (bean.getData() == null ) {
			VillageBasic data0 = new VillageBasic("支部书记", "");
			list.add(data0);
			VillageBasic data1 = new VillageBasic("村主任", "");
			list.add(data1);
			VillageBasic data2 = new VillageBasic("村民小组", "个");
			list.add(data2);
			VillageBasic data6 = new VillageBasic("总户数", "户");
			list.add(data6);
			VillageBasic data7 = new VillageBasic("总人口", "人");
			list.add(data7);
			VillageBasic data8 = new VillageBasic("贫困户数", "0户");
			list.add(data8);
			VillageBasic data9 = new VillageBasic("贫困人口数", "0人");
			list.add(data9);
			VillageBasic data99 = new VillageBasic("学生人数", "个");
			list.add(data99);
			VillageBasic data5 = new VillageBasic("2015年人均纯收入", "元");
			list.add(data5);
			VillageBasic data22 = new VillageBasic("2015年上年度集体经济收入", "元");
			list.add(data22);
			VillageBasic data000 = new VillageBasic("新型农业经营主体", "0家");
			list.add(data000);
		}else {
			CunInfoBean.Data cunData=bean.getData();
			if (cunData.getPname()!=null) {
				VillageBasic data0 = new VillageBasic("支部书记", cunData.getPname());
				list.add(data0);
			}else {
				VillageBasic data0 = new VillageBasic("支部书记", "-");
				list.add(data0);
			}
			if (cunData.getVdirector()!=null) {
				VillageBasic data1 = new VillageBasic("村主任", cunData.getVdirector()+"");
				list.add(data1);
			}else {
				VillageBasic data1 = new VillageBasic("村主任", "-");
				list.add(data1);
			}
			// Concatenating with an empty string turns a null value into the text "null", so the
			// equals test is what sends a missing value to the dash branch. For example, a null B1
			// gives "-个", while 7 gives "7个".
			if (cunData.getB1()+""!=null&&!"null".equals(cunData.getB1()+"")) {
				VillageBasic data2 = new VillageBasic("村民小组", cunData.getB1()+"个");
				list.add(data2);
			}else {
				VillageBasic data2 = new VillageBasic("村民小组", "-个");
				list.add(data2);
			}
			if (cunData.getNumFamily()+""!=null&&!"null".equals(cunData.getNumFamily()+"")) {
				VillageBasic data6 = new VillageBasic("总户数", cunData.getNumFamily()+"户");
				list.add(data6);
			}else {
				VillageBasic data6 = new VillageBasic("总户数", "-户");
				list.add(data6);
			}
			if (cunData.getPopulation()+""!=null&&!"null".equals(cunData.getPopulation()+"")) {
				VillageBasic data7 = new VillageBasic("总人口", cunData.getPopulation()+"人");
				list.add(data7); 
			}else {
				VillageBasic data7 = new VillageBasic("总人口", "-人");
				list.add(data7); 
			}
			// As in setList, missing poor-household, poor-population and new-entity figures show
			// as zero rather than as a dash.
			if (cunData.getNumPoorfamily()==null) {
				VillageBasic data8 = new VillageBasic("贫困户数", "0户");
				list.add(data8); 
			}else {
				VillageBasic data8 = new VillageBasic("贫困户数", cunData.getNumPoorfamily()+"户");
				list.add(data8);  
			}
			if (cunData.getPoorPopulation()==null) {
				VillageBasic data9 = new VillageBasic("贫困人口数", "0人");
				list.add(data9);
			}else {
				VillageBasic data9 = new VillageBasic("贫困人口数",cunData.getPoorPopulation()+"人");
				list.add(data9);
			}
			if (cunData.getStudent()+""!=null&&!"null".equals(cunData.getStudent()+"")) {
				VillageBasic data99 = new VillageBasic("学生人数",cunData.getStudent()+"个");
				list.add(data99);
			}else {
				VillageBasic data99 = new VillageBasic("学生人数","-个");
				list.add(data99);
			}
			if (cunData.getIncomePeoplePer()+""!=null&&!"null".equals(cunData.getIncomePeoplePer()+"")) {
				VillageBasic data5 = new VillageBasic("2015年人均纯收入", cunData.getIncomePeoplePer()+"元");
				list.add(data5);
			}else {
				VillageBasic data5 = new VillageBasic("2015年人均纯收入", "-元");
				list.add(data5);
			}
			if (cunData.getUpyearIncome()+""!=null&&!"null".equals(cunData.getUpyearIncome()+"")) {
				VillageBasic data22 = new VillageBasic("2015年集体经济收入", cunData.getUpyearIncome()+"元");
				list.add(data22);
			}else {
				VillageBasic data22 = new VillageBasic("2015年度集体经济收入", "-元");
				list.add(data22);
			}
			if (cunData.getNewAgriManagement()==null) {
				VillageBasic data000 = new VillageBasic("新型农业经营主体", "0家");
				list.add(data000);
			}else {
				VillageBasic data000 = new VillageBasic("新型农业经营主体", cunData.getNewAgriManagement()+"家");
				list.add(data000);
			}
		}
		mAdapter = new villageBasicAdapter(getActivity(), list);
		listview.setAdapter(mAdapter);
	}

}
