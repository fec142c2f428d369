/*
 * Shows one village's poverty statistics for the area code in the "areacode" intent extra.
 * onCreate sets up the title bar and sends two requests through BusinessProcss.httpDate, whose
 * replies reach mHandler tagged GET_YEAR_DEATAILS and GET_FIVE_ONE_DATE. It then builds
 * adapter_list, a four-section skeleton of label/value/unit maps, shown by ListAdapter with a
 * nested two-column GridAdapter per section. The handler cases fill the empty "two" values by
 * fixed section and item positions and call ListAdapter.setList to redraw. A third path, getData
 * with the Basic code, fetches the village's basic record, keeps it in Databasic and
 * MainApplication, and lists it through villageBasicAdapter on the same ListView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.villageBasicAdapter;
import com.belrero.zhbz.Model.BaZhongGaiKuangBeantmp;
import com.belrero.zhbz.Model.FiveOneBean;
import com.belrero.zhbz.Model.VillageBasic;
import com.belrero.zhbz.Model.VillageDataBase;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.MyGridView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CunDetailsActivity extends Activity {
	private BusinessProcss bus = new BusinessProcss();
	/**
	 * Message what codes: each request passes one to httpDate, and mHandler switches on it to pick
	 * the parser; Basic tags the basic-record request sent by getData.
	 */
	private static final int Basic = 1001;
	private static final int GET_YEAR_DEATAILS = 1003;
	private final int GET_FIVE_ONE_DATE = 1004;
	private ImageButton left_btn;
	private TextView center_text;
	private Button right_btn;
	private ListView listview;
	private villageBasicAdapter mAdapter;
	private List<VillageBasic> list;
	/**
	 * Area code sent by getData; read from the intent on first use and reused on later calls.
	 */
	private  String arecode =  null;
	/**
	 * First village record from the last successful Basic reply; null until one arrives, and
	 * setList shows placeholder rows while it is null.
	 */
	private VillageDataBase Databasic;
	ListAdapter adapter;
	/**
	 * Four section maps in the order 2014年, 2016年, 减贫目标, 五个一批, each with a "year" title and a
	 * "griddate" list of item maps holding "one" label, "two" value and "name" unit; setresultDate
	 * builds it and the handler cases write into it by these positions, so reordering sections or
	 * items breaks them.
	 */
	ArrayList<Map<String, Object>> adapter_list = new ArrayList<Map<String, Object>>();
	/**
	 * Shows the group count taken from the first statistics entry.
	 */
	private TextView quxian_count;

	public void ShowToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Created on the thread that constructs the activity, so messages run on that thread's looper
	 * and may touch views; arg1 of 0 marks a failed request and obj carries the reply text.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Basic:
				// Closed before the result is checked, so the dialog goes away on success and
				// failure alike.
				LoadingDialog.BUILDER.close();
				if (msg.arg1 == 0) {
					Log.e("village_basic_ofailure", (String) msg.obj);
					ShowToast("访问出错");
				} else {
					// Any parse or cast error is swallowed by the empty catch, leaving the rows as
					// they were.
					try {
						String result = (String) msg.obj;
						Log.e("village_basic", result);
						// PareData gives null on failure or empty data; Databasic then keeps its
						// old value and setList rebuilds from it, so such a reply shows
						// placeholders or the previous record.
						List<VillageDataBase> bean = PareData(result);
						if (bean != null && bean.size() > 0) {
							Databasic = bean.get(0);
							MainApplication.getInstance().setVillageDataBase(
									Databasic);
						}
						Log.d("Databasic", ("" + Databasic));
						// setList puts its own adapter on the ListView, so the statistics sections
						// from ListAdapter stop showing after this reply.
						setList();
					} catch (Exception e) {
					}
				}
				break;
			case GET_YEAR_DEATAILS:
				// Failed requests (arg1 of 0) are dropped without a message, leaving the empty
				// values in place.
				if (msg.arg1 != 0) {
					try {
						Gson gson = new Gson();
						Log.d("array", (String) msg.obj);
						BaZhongGaiKuangBeantmp array = gson.fromJson(
								(String) msg.obj, BaZhongGaiKuangBeantmp.class);
						// Logged only when there is a first entry; a null value is logged as "null".
						if (array != null && array.getData() != null && array.getData().size() > 0)
							Log.d("array", array.getData().get(0).getPoorVillage() + "");
						// setDate_sec edits the shared adapter_list in place, and setList
						// re-points ListAdapter at it and calls notifyDataSetChanged so the new
						// values draw; an unsuccessful reply leaves the empty values.
						if (array != null && array.isSuccess()) {
							setDate_sec(array);
							adapter.setList(adapter_list, adapter);
						}
					} catch (Exception e) {
					}
				}
				break;
			case GET_FIVE_ONE_DATE:
				if (msg.arg1 != 0) {
					try {
						String recvDate = (String) msg.obj;
						Log.e("五个一批", recvDate);
						Gson gson = new Gson();
						FiveOneBean bean = gson.fromJson(recvDate,
								new TypeToken<FiveOneBean>() {
								}.getType());
						if (bean != null && bean.isSuccess()) {
							// Entry i fills item i of the 五个一批 section with its name and its count
							// turned into a String by joining with "", since GridAdapter casts
							// values to String. That section has five items, so a sixth entry
							// throws, the catch swallows it, the first five stay written and
							// setList is not reached.
							int size = bean.getData().size();
							for (int i = 0; i < size; i++) {
								((ArrayList<Map<String, Object>>) adapter_list
										.get(3)
										.get("griddate"))
										.get(i)
										.put("one", bean.getData().get(i).getName());
								((ArrayList<Map<String, Object>>) adapter_list
										.get(3)
										.get("griddate"))
										.get(i)
										.put("two",
												bean.getData().get(i)
														.getPeopleNum() + "");

							}
							adapter.setList(adapter_list, adapter);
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
	 * Handles both title-bar buttons: the left one closes the screen, the right one opens the
	 * poor-household list.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.right_button:
				 // The incoming extra is "areacode" but the next screen receives it as "areaCode";
				 // a missing extra passes null, which the log shows as "null***".
				 String areaCode = getIntent().getStringExtra("areacode");
				 Intent intent = new Intent(getApplicationContext(),
				 VolunteerHouseHoldsActiviy.class);
				 intent.putExtra("areaCode", areaCode);
				 Log.d("areaCode", areaCode+"***");
				 startActivity(intent);
			     break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the "success" flag and, when it is true and "data" passes StringUtils.isNotEmpty,
	 * turns the "data" JSON array into records with Gson. A missing key or bad JSON raises
	 * JSONException, which shows a toast and returns null; Gson syntax errors are not
	 * JSONException and reach the caller's catch instead.
	 */
	private List<VillageDataBase> PareData(String result) {
		try {
			JSONObject jsondata = new JSONObject(result);
			boolean success = jsondata.getBoolean("success");
			if (success == true) {
				String jsonarry = jsondata.getString("data");
				Log.e("village", jsonarry);
				if (StringUtils.isNotEmpty(jsonarry)) {
					Gson gson = new Gson();
					List<VillageDataBase> entityList = gson.fromJson(jsonarry,
							new TypeToken<List<VillageDataBase>>() {
							}.getType());
					return entityList;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ShowToast("解析出错");
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cundetails_layout);
		initview();
		getTownListt(getIntent().getStringExtra("areacode"));
		getFiveOne(getIntent().getStringExtra("areacode"));
		adapter = new ListAdapter(this);
		setresultDate();

	}

	/**
	 * Returns the area code from the launching intent, or null when the extra is missing.
	 */
	public String getAreaCode() {
		String areaCode = getIntent().getStringExtra("areacode");
		return areaCode;
	}

	private void initview() {
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		right_btn = (Button) findViewById(R.id.right_button);
		listview = (ListView) findViewById(R.id.listview);
		quxian_count = (TextView) findViewById(R.id.quxian_count_cun);
		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("村详情");
		right_btn.setText("查看贫困户");
		// #00000000 is fully transparent, so only the button text shows.
		right_btn.setBackgroundColor(Color.parseColor("#00000000"));
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(clk);
		left_btn.setOnClickListener(clk);
	}

	/**
	 * Sends the basic-record request; its reply goes to the Basic case, which stores the record
	 * and lists it.
	 */
	private void getData() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (arecode == null) {
			arecode = getAreaCode();
		}
		map.put("areaCode", arecode);
		Log.d("urlString", "***");
		bus.httpDate(mHandler, Basic, "basicdataVillageManageAction/listByEntity", map);
	}

	/**
	 * Rebuilds eleven rows from Databasic in a fixed order, each value followed by its unit, e.g.
	 * getNumFamily() of 320 shows as "320户". A null field shows "-" plus the unit, except poor
	 * households, poor population and new agricultural entities, which show "0" plus the unit, the
	 * same as their placeholders while Databasic is null.
	 */
	private void setList() {
		list = new ArrayList<VillageBasic>();
		if (Databasic == null) {
			VillageBasic basic0 = new VillageBasic("支部书记", "");
			list.add(basic0);
			VillageBasic basic1 = new VillageBasic("村主任", "");
			list.add(basic1);
			VillageBasic basic2 = new VillageBasic("自然村", "个");
			list.add(basic2);
			VillageBasic basic6 = new VillageBasic("总户数", "户");
			list.add(basic6);
			VillageBasic basic7 = new VillageBasic("总人口", "人");
			list.add(basic7);
			VillageBasic basic8 = new VillageBasic("贫困户数", "0户");
			list.add(basic8);
			VillageBasic basic9 = new VillageBasic("贫困人口数", "0人");
			list.add(basic9);
			VillageBasic basic99 = new VillageBasic("学生人数", "个");
			list.add(basic99);
			VillageBasic basic5 = new VillageBasic("2015年人均纯收入", "元");
			list.add(basic5);
			VillageBasic basic22 = new VillageBasic("2015年上年度集体经济收入", "元");
			list.add(basic22);
			VillageBasic basic000 = new VillageBasic("新型农业经营主体", "0家");
			list.add(basic000);
		} else {
			if (Databasic.getPname() != null) {
				VillageBasic basic0 = new VillageBasic("支部书记",
						Databasic.getPname());
				list.add(basic0);
			} else {
				VillageBasic basic0 = new VillageBasic("支部书记", "-");
				list.add(basic0);
			}

			if (Databasic.getVdirector() != null) {
				VillageBasic basic1 = new VillageBasic("村主任",
						Databasic.getVdirector() + "");
				list.add(basic1);
			} else {
				VillageBasic basic1 = new VillageBasic("村主任", "-");
				list.add(basic1);
			}

			if (Databasic.getB1() != null) {
				VillageBasic basic2 = new VillageBasic("自然村", Databasic.getB1()
						+ "个");
				list.add(basic2);
			} else {
				VillageBasic basic2 = new VillageBasic("自然村", "-个");
				list.add(basic2);
			}

			if (Databasic.getNumFamily() != null) {
				VillageBasic basic6 = new VillageBasic("总户数",
						Databasic.getNumFamily() + "户");
				list.add(basic6);
			} else {
				VillageBasic basic6 = new VillageBasic("总户数", "-户");
				list.add(basic6);
			}

			if (Databasic.getPopulation() != null) {
				VillageBasic basic7 = new VillageBasic("总人口",
						Databasic.getPopulation() + "人");
				list.add(basic7);
			} else {
				VillageBasic basic7 = new VillageBasic("总人口", "-人");
				list.add(basic7);
			}
			if (Databasic.getNumPoorfamily() == null) {
				VillageBasic basic8 = new VillageBasic("贫困户数", "0户");
				list.add(basic8);
			} else {
				VillageBasic basic8 = new VillageBasic("贫困户数",
						Databasic.getNumPoorfamily() + "户");
				list.add(basic8);
			}

			if (Databasic.getPoorPopulation() == null) {
				VillageBasic basic9 = new VillageBasic("贫困人口数", "0人");
				list.add(basic9);
			} else {
				VillageBasic basic9 = new VillageBasic("贫困人口数",
						Databasic.getPoorPopulation() + "人");
				list.add(basic9);
			}

			if (Databasic.getStudent() != null) {
				VillageBasic basic99 = new VillageBasic("学生人数",
						Databasic.getStudent() + "个");
				list.add(basic99);
			} else {
				VillageBasic basic99 = new VillageBasic("学生人数", "-个");
				list.add(basic99);
			}

			if (Databasic.getIncomePeoplePer() != null) {
				VillageBasic basic5 = new VillageBasic("2015年人均纯收入",
						Databasic.getIncomePeoplePer() + "元");
				list.add(basic5);
			} else {
				VillageBasic basic5 = new VillageBasic("2015年人均纯收入", "-元");
				list.add(basic5);
			}

			if (Databasic.getUpyearIncome() != null) {
				VillageBasic basic22 = new VillageBasic("2015年集体经济收入",
						Databasic.getUpyearIncome() + "元");
				list.add(basic22);
			} else {
				VillageBasic basic22 = new VillageBasic("2015年度集体经济收入",
						"-元");
				list.add(basic22);
			}

			if (Databasic.getNewAgriManagement() == null) {
				VillageBasic basic000 = new VillageBasic("新型农业经营主体", "0家");
				list.add(basic000);
			} else {
				VillageBasic basic000 = new VillageBasic("新型农业经营主体",
						Databasic.getNewAgriManagement() + "家");
				list.add(basic000);
			}
		}

		// A new adapter is set on each call, replacing whatever the ListView showed.
		mAdapter = new villageBasicAdapter(this, list);
		listview.setAdapter(mAdapter);
	}

	/**
	 * Places entries by type: an entry whose getType() is "0" fills section 0 (2014年) with
	 * households, people and rate; the other entry fills section 1 (2016年) the same way and
	 * section 2 with the two 减贫目标 values. Any entry count other than one or two changes nothing,
	 * and a null type throws into the handler's catch.
	 */
	private void setDate_sec(BaZhongGaiKuangBeantmp bean) {

		if (bean.getData().size() == 1) {
			quxian_count.setText("辖"
					+ bean.getData().get(0).getChargeCount() + "个村（居）民小组");
			// With one entry, type "0" fills only section 0 and any other type fills sections 1
			// and 2; the rest keep empty values.
			if(bean.getData().get(0).getType().equals("0")){
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(0).put("two", bean
						.getData().get(0).getPoorHouse());
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(1).put("two", bean
						.getData().get(0).getPoorPeople());
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(2).put("two", bean
						.getData().get(0).getPkl());
			}else{
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(0).put("two", bean
						.getData().get(0).getPoorHouse());
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(1).put("two", bean
						.getData().get(0).getPoorPeople());
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(2).put("two", bean
						.getData().get(0).getPkl());
				
				((ArrayList<Map<String, Object>>) adapter_list.get(2).get("griddate")).get(0).put("two", bean
						.getData().get(0).getYtpHouse()+"");
				((ArrayList<Map<String, Object>>) adapter_list.get(2).get("griddate")).get(1).put("two", bean
						.getData().get(0).getYtpPeople());
			}
			
		} else if (bean.getData().size() == 2) {
			// With two entries only the first entry's type is checked and the second goes to the
			// other slots: types "0","1" put entry 0 in section 0 and entry 1 in sections 1 and 2,
			// while "1","0" swap them.
			quxian_count.setText("辖"
					+ bean.getData().get(0).getChargeCount() + "个村（居）民小组");
			// Values written to "two" are read back by GridAdapter with a String cast; getYtpHouse
			// is joined with "" so it becomes one.
			if(bean.getData().get(0).getType().equals("0")){
				
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(0).put("two", bean
						.getData().get(0).getPoorHouse());
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(1).put("two", bean
						.getData().get(0).getPoorPeople());
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(2).put("two", bean
						.getData().get(0).getPkl());
				
				
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(0).put("two", bean
						.getData().get(1).getPoorHouse());
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(1).put("two", bean
						.getData().get(1).getPoorPeople());
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(2).put("two", bean
						.getData().get(1).getPkl());
				
				((ArrayList<Map<String, Object>>) adapter_list.get(2).get("griddate")).get(0).put("two", bean
						.getData().get(1).getYtpHouse()+"");
				((ArrayList<Map<String, Object>>) adapter_list.get(2).get("griddate")).get(1).put("two", bean
						.getData().get(1).getYtpPeople());
				
			}else{
				
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(0).put("two", bean
						.getData().get(0).getPoorHouse());
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(1).put("two", bean
						.getData().get(0).getPoorPeople());
				((ArrayList<Map<String, Object>>) adapter_list.get(1).get("griddate")).get(2).put("two", bean
						.getData().get(0).getPkl());
				
				
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(0).put("two", bean
						.getData().get(1).getPoorHouse());
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(1).put("two", bean
						.getData().get(1).getPoorPeople());
				((ArrayList<Map<String, Object>>) adapter_list.get(0).get("griddate")).get(2).put("two", bean
						.getData().get(1).getPkl());
				((ArrayList<Map<String, Object>>) adapter_list.get(2).get("griddate")).get(0).put("two", bean
						.getData().get(0).getYtpHouse()+"");
				((ArrayList<Map<String, Object>>) adapter_list.get(2).get("griddate")).get(1).put("two", bean
						.getData().get(0).getYtpPeople());
				
			}
		}
	}

	/**
	 * Builds the skeleton with empty values and shows it at once, so labels and units appear
	 * before any reply. Sections 0 and 1 get a fourth blank item, giving two full rows in the
	 * two-column grid; section 2 has two items and section 3 five, the count the 五个一批 handler
	 * indexes up to.
	 */
	private void setresultDate() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("year", "2014年");
		ArrayList<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
		Map<String, Object> itemMap = new HashMap<String, Object>();
		itemMap.put("one", "贫困户");
		itemMap.put("two", "");
		itemMap.put("name", "户");
		itemList.add(itemMap);
		itemMap = new HashMap<String, Object>();
		itemMap.put("one", "贫困人口");
		itemMap.put("two", "");
		itemMap.put("name", "人");
		itemList.add(itemMap);
		itemMap = new HashMap<String, Object>();
		itemMap.put("one", "贫困发生率");
		itemMap.put("two", "");
		itemMap.put("name", "");
		itemList.add(itemMap);
		itemMap = new HashMap<String, Object>();
		itemMap.put("one", "");
		itemMap.put("two", "");
		itemMap.put("name", "");
		itemList.add(itemMap);
		map.put("griddate", itemList);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("year", "2016年");
		ArrayList<Map<String, Object>> itemList1 = new ArrayList<Map<String, Object>>();
		Map<String, Object> itemMap1 = new HashMap<String, Object>();
		itemMap1.put("one", "贫困户");
		itemMap1.put("two", "");
		itemMap1.put("name", "户");
		itemList1.add(itemMap1);
		itemMap1 = new HashMap<String, Object>();
		itemMap1.put("one", "贫困人口");
		itemMap1.put("two", "");
		itemMap1.put("name", "人");
		itemList1.add(itemMap1);
		itemMap1 = new HashMap<String, Object>();
		itemMap1.put("one", "贫困发生率");
		itemMap1.put("two", "");
		itemMap1.put("name", "");
		itemList1.add(itemMap1);
		map1.put("griddate", itemList1);
		itemMap1 = new HashMap<String, Object>();
		itemMap1.put("one", "");
		itemMap1.put("two", "");
		itemMap1.put("name", "");
		itemList1.add(itemMap1);
		map1.put("griddate", itemList1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("year", "减贫目标");
		ArrayList<Map<String, Object>> itemList2 = new ArrayList<Map<String, Object>>();
		Map<String, Object> itemMap2 = new HashMap<String, Object>();
		itemMap2.put("one", "预脱贫户数");
		itemMap2.put("two", "");
		itemMap2.put("name", "户");
		itemList2.add(itemMap2);

		itemMap2 = new HashMap<String, Object>();
		itemMap2.put("one", "减贫人口");
		itemMap2.put("two", "");
		itemMap2.put("name", "");
		itemList2.add(itemMap2);
		map2.put("griddate", itemList2);
		
		
		// The order of these adds fixes the section indices that setDate_sec and the handler use.
		adapter_list.add(map);
		adapter_list.add(map1);
		adapter_list.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("year", "五个一批");
		ArrayList<Map<String, Object>> itemList3 = new ArrayList<Map<String, Object>>();
		Map<String, Object> itemMap3 = new HashMap<String, Object>();
		itemMap3.put("one", "生产就业");
		itemMap3.put("two", "");
		itemMap3.put("name", "人");
		itemList3.add(itemMap3);
		itemMap3 = new HashMap<String, Object>();
		itemMap3.put("one", "移民搬迁");
		itemMap3.put("two", "");
		itemMap3.put("name", "人");
		itemList3.add(itemMap3);
		itemMap3 = new HashMap<String, Object>();
		itemMap3.put("one", "政策兜底");
		itemMap3.put("two", "");
		itemMap3.put("name", "人");
		itemList3.add(itemMap3);
		itemMap3 = new HashMap<String, Object>();
		itemMap3.put("one", "医疗救助");
		itemMap3.put("two", "");
		itemMap3.put("name", "人");
		itemList3.add(itemMap3);
		itemMap3 = new HashMap<String, Object>();
		itemMap3.put("one", "灾后重建");
		itemMap3.put("two", "");
		itemMap3.put("name", "人");
		itemList3.add(itemMap3);
		map3.put("griddate", itemList3);

		adapter_list.add(map3);
		// setList keeps a reference to adapter_list itself, so later in-place edits show after the
		// next notifyDataSetChanged.
		listview.setAdapter(adapter);
		adapter.setList(adapter_list, adapter);
	}

	/**
	 * Outer list: one row per section, holding the section title and a grid of its items.
	 */
	private class ListAdapter extends BaseAdapter {
		protected LayoutInflater mInflater;
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		public ListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Keeps the passed list by reference and notifies the adapter given as argument, which
		 * every caller passes as this same adapter.
		 */
		private void setList(ArrayList<Map<String, Object>> list_date,
				ListAdapter adapter) {
			this.list = list_date;
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Rows are read from list directly in getView, so no item object is exposed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ListHolder hh = null;
			// Row views are reused through the ListHolder tag, so only a newly inflated row looks
			// up its children.
			if (convertView == null) {
				hh = new ListHolder();
				convertView = mInflater.inflate(R.layout.bazhonggaikuang_list_item,
						null);
				hh.year_text = (TextView) convertView
						.findViewById(R.id.gai_kuang_list_item_year_text);
				hh.gridView = (MyGridView) convertView
						.findViewById(R.id.gai_kuang_list_item_grid);

				convertView.setTag(hh);
			} else {
				hh = (ListHolder) convertView.getTag();

			}
			hh.year_text.setText((String) list.get(position).get("year"));

			ArrayList<Map<String, Object>> item_list = (ArrayList<Map<String, Object>>) list
					.get(position).get("griddate");
			// A new GridAdapter is built on every bind, always with style 1, so each redraw shows
			// the current "one", "two" and "name" values.
			GridAdapter adapter = new GridAdapter(getApplicationContext());
			hh.gridView.setNumColumns(2);
			hh.gridView.setAdapter(adapter);
			adapter.setList(item_list, adapter, 1);
			return convertView;
		}
	}

	/**
	 * Cached child views of one section row.
	 */
	private class ListHolder {
		private TextView year_text;
		private MyGridView gridView;
	}

	/**
	 * Inner grid: one cell per item map of a section.
	 */
	private class GridAdapter extends BaseAdapter {
		protected LayoutInflater mInflater;
		// adpter数据
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// 显示样式：0 只显示单位，1 显示名称、数值和单位
		private int flag = 0;

		public GridAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the items and the style, then redraws the adapter passed in.
		 */
		public void setList(ArrayList<Map<String, Object>> list_date,
				GridAdapter adapter, int flag_d) {
			this.list = list_date;
			this.flag = flag_d;
			adapter.notifyDataSetChanged();
		}

		public ArrayList<Map<String, Object>> getList() {
			return list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			GridHolder hh = null;
			if (convertView == null) {
				hh = new GridHolder();
				convertView = mInflater.inflate(R.layout.bazhonggaikuang_grid_item,
						null);
				hh.name_text = (TextView) convertView
						.findViewById(R.id.gai_kuang_grid_item_name_text);
				hh.year_text = (TextView) convertView
						.findViewById(R.id.gai_kuang_grid_item_year_text);
				hh.dw_text = (TextView) convertView
						.findViewById(R.id.gai_kuang_grid_item_dw_text);
				convertView.setTag(hh);
			} else {
				hh = (GridHolder) convertView.getTag();
			}
			// Style 0 hides label and value and gives the unit two lines; style 1 shows all three,
			// with label and unit in #666666 gray. Any other flag leaves a recycled cell as it
			// was.
			if (flag == 0) {

				hh.name_text.setVisibility(View.GONE);
				hh.year_text.setVisibility(View.GONE);
				hh.dw_text.setVisibility(View.VISIBLE);
				hh.dw_text.setLines(2);
				hh.dw_text.setText((String) list.get(position).get("name"));
			} else if (flag == 1) {

				hh.name_text.setVisibility(View.VISIBLE);
				hh.year_text.setVisibility(View.VISIBLE);
				hh.dw_text.setVisibility(View.VISIBLE);
				
				hh.name_text.setTextColor(Color.parseColor("#666666"));
				hh.dw_text.setTextColor(Color.parseColor("#666666"));
				hh.name_text.setText((String) list.get(position).get("one"));
				// The cast needs a String; an item whose "two" holds another type throws here.
				hh.year_text.setText((String) list.get(position).get("two"));
				hh.dw_text.setText((String) list.get(position).get("name"));
			}
			return convertView;
		}
	}

	/**
	 * Cached child views of one grid cell.
	 */
	private class GridHolder {
		private TextView name_text;
		private TextView dw_text;
		private TextView year_text;
	}
	
	
	/**
	 * Requests the area's statistics; the reply fills sections 0 to 2 through setDate_sec.
	 */
	private void getTownListt(String areCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areCode);
		new BusinessProcss().httpDate(mHandler, GET_YEAR_DEATAILS,
				"statisticsPoorVillageManageAction/appWelcomePageData", map);
	}
	/**
	 * Requests the five-category counts; the reply fills section 3.
	 */
	private void getFiveOne(String areCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areCode);
		new BusinessProcss().httpDate(mHandler,GET_FIVE_ONE_DATE,
				"basicdataPersonFiveproptyManageAction/fiveBatchStatictisByArea", map);
	}
	
}
