/*
 * Shows poverty-alleviation statistics for the area with code 5119 and lets the user drill into
 * its sub-areas through a grid, stepping back with the back image. Requests go out through
 * BusinessProcss and their replies return as messages: area lists and county exit times reach
 * mHandler, statistics JSON reaches handler under what 2, and the thread in getData can post a
 * parsed list under what 1. Each grid click pushes onto the pid and area_name lists and the back
 * click pops them, so these lists act as the drill-down history that setQuxianDate and the back
 * logic both read.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.AreaAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Model.BaZhongGaiKuangBean;
import com.belrero.zhbz.Model.BaZhongGaiKuangBeantmp;
import com.belrero.zhbz.Model.TpTimeBean;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.DoubleClickExit;
import com.belrero.zhbz.util.IpConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaZhongGaiKuangActivity extends Activity {

	/**
	 * Message codes that route BusinessProcss replies inside mHandler; the switch there compares
	 * msg.what against them, so they must differ from each other.
	 */
	private static final int GET_AreaCode = 1011;
	private static final int GET_TpTime = 1022;

	private TextView tvLasthugr;
	/**
	 * Layout parameters of the grid, captured in setView; mHandler changes their height in place
	 * when an area list arrives.
	 */
	LinearLayout.LayoutParams params;
	private LinearLayout all_number;
	private TextView tv_poor_fashengrenko;
	private TextView tv_poor_fashenglv;
	private TextView tv_poor_home_count;
	private TextView tv_poor_people_count;
	private TextView tv_poor_village_count;
	private TextView tv_current_year;
	private TextView ytpVillage;
	private TextView ytpVillage1;
	private TextView tvLastYear;
	private TextView tvLastYear_2014;
	private TextView tvLastcunge;
	private TextView tvLastcunge_2014;
	private TextView tvLasthugr_2014;
	private TextView tv_poor_home_count_2014;
	private TextView center_text;
	private GridView quxian;
	private AreaAdapter quxianAdapter;
	private ImageView back;
	private TextView title;
	/**
	 * Base URL for getData; the current areaCode is appended as the value of the last query
	 * parameter.
	 */
	private String uri = IpConfig.Img_head
			+ "rest/statisticsPoorVillageManageAction/appWelcomePageData?requestType=mapuser&areaCode="; // 巴中总概况
	ArrayList<BaZhongGaiKuangBean> arrayList;
	/**
	 * Area whose statistics were last requested; starts at the top-level code 5119 and is changed
	 * by grid clicks and by the back click.
	 */
	private String areaCode = "5119";
	private TextView quxian_conut;
	/**
	 * Stack of parent ids of clicked grid items; its size is the drill depth that setQuxianDate
	 * uses to choose the unit word, and the back click pops its top to decide which list to
	 * reload.
	 */
	private ArrayList<String> pid = new ArrayList<String>();
	/**
	 * Stack of clicked area names; its top is what the back click restores into the title views.
	 */
	private ArrayList<String> area_name = new ArrayList<String>();
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	private boolean isClick = false;
	List<BaZhongGaiKuangBean> overviewList;
	/**
	 * Grid position of the last click; the what-1 branch of handler uses it to pick one element of
	 * the posted list.
	 */
	private int key;
	private BaZhongGaiKuangBean bean;
	private ImageView myself;
	private LinearLayout all_lay;
	private View all_line;
	protected DoubleClickExit doubuleClick;
	private AddressBean adress;
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds the activity. It serves area-list replies (GET_AreaCode) and the county exit-time
	 * reply (GET_TpTime); msg.arg1 of 0 marks a failed request.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			Log.d("BaZhongGaiKuangBean", msg.obj + "");

			switch (msg.what) {
			case GET_AreaCode:
				// Closed before the success check so a failed request also dismisses the dialog
				// opened by a click.
				LoadingDialog.BUILDER.close();
				if (msg.arg1 == 0) {
					showToast("访问失败");
				} else {

					String recvDate = (String) (msg.obj);

					try {
						Gson gson = new Gson();
						Type t = new TypeToken<AddressBean>() {
						}.getType();
						adress = gson.fromJson(recvDate, t);
						// Only a successful reply replaces the grid items; a failure flag keeps
						// the previous list on screen.
						if (adress != null && adress.isSuccess()) {
							quxianAdapter.setList(adress.getData());
						}
						// More than 11 areas caps the grid at twelve times normal_margin so it
						// scrolls; 11 or fewer lets it wrap its content. Example: 14 areas gives a
						// height of 12 × normal_margin, 9 areas gives WRAP_CONTENT.
						if (adress.getData().size() > 11) {
							params.height = getResources().getDimensionPixelOffset(
									R.dimen.normal_margin) * 12;
						} else {
							params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						}

					} catch (Exception e) {
						// Parse errors are printed and otherwise ignored.
						e.printStackTrace();
					}
				}

				break;
			case GET_TpTime:

				// A nonzero arg1 means the request succeeded; on failure nothing is shown.
				if (msg.arg1 != 0) {

					try {
						String recv = (String) msg.obj;
						Log.e("概况", "三县两区  减贫时间" + recv);
						TpTimeBean bean = new Gson().fromJson(recv,
								new TypeToken<TpTimeBean>() {
								}.getType());

						if (bean != null && bean.getSuccess()) {
							int size = bean.getData().size();

							// sanxian collects the three named counties and liangqu the two named
							// districts; a row named 南江县 with planned time t appends "南江县(t)、".
							// Rows with any other city name are skipped.
							String sanxian = "";
							String liangqu = "";
							for (int i = 0; i < size; i++) {

								if (bean.getData().get(i).getCityName().equals("南江县")) {
									sanxian += (setStringDate(bean.getData().get(i)
											.getCityName()))
											+ "("
											+ setStringDate(bean.getData().get(i)
													.getPlanZmTime()) + ")" + "、";
								} else if (bean.getData().get(i).getCityName()
										.equals("通江县")) {
									sanxian += (setStringDate(bean.getData().get(i)
											.getCityName()))
											+ "("
											+ setStringDate(bean.getData().get(i)
													.getPlanZmTime()) + ")" + "、";
								} else if (bean.getData().get(i).getCityName()
										.equals("平昌县")) {
									sanxian += (setStringDate(bean.getData().get(i)
											.getCityName()))
											+ "("
											+ setStringDate(bean.getData().get(i)
													.getPlanZmTime()) + ")" + "、";
								} else if (bean.getData().get(i).getCityName()
										.equals("巴州区")) {
									liangqu += (setStringDate(bean.getData().get(i)
											.getCityName()))
											+ "("
											+ setStringDate(bean.getData().get(i)
													.getPlanZmTime()) + ")" + "、";
								} else if (bean.getData().get(i).getCityName()
										.equals("恩阳区")) {
									liangqu += (setStringDate(bean.getData().get(i)
											.getCityName()))
											+ "("
											+ setStringDate(bean.getData().get(i)
													.getPlanZmTime()) + ")" + "、";
								}
							}
							// Drops the trailing 、 separator. If no matching row arrived the
							// string is empty, substring(0, -1) throws, and the empty catch below
							// means neither view is updated.
							sanxian = sanxian.substring(0, sanxian.length() - 1);
							// The headings carry the fixed counts 3 and 2 whatever the number of
							// matching rows.
							sanxian = "国家级贫困县3个:\n" + sanxian;
							liangqu = liangqu.substring(0, liangqu.length() - 1);
							liangqu = "省级贫困县(区)2个:\n" + liangqu;
							// Overwrites the HTML text that setytpVillage and setytpVillage1 put
							// into the same views.
							ytpVillage.setText(sanxian);
							ytpVillage1.setText(liangqu);
						}
					} catch (Exception e) {

					}

				}
			// GET_TpTime falls through to here, which only breaks.
			default:
				break;
			}
		}
	};
	/**
	 * Bound explicitly to the main looper so both the list posted from getData's worker thread
	 * (what 1) and the statistics replies (what 2) can update views.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				arrayList = (ArrayList<BaZhongGaiKuangBean>) msg.obj;
				Log.d("BaZhongGaiKuangBean", "111111");

				// The posted list must have more than key elements, otherwise get throws on the
				// main thread.
				BaZhongGaiKuangBean b = arrayList.get(key);

				// The counts 3 and 2 are passed as fixed strings; the county names themselves are
				// hard-coded inside the two setters.
				setytpVillage("3");
				setytpVillage1("2");
				tvLastcunge(b);
				settvLastYear(b);
				settvLasthugr(b);
				sethome_count(b);
				settv_poor_fashengrenko(b);
				setfashenglv(b);
			} else if (msg.what == 2) {

				try {

					Gson gson = new Gson();

					Log.d("array", (String) msg.obj);

					// Statistics reply for areaCode, parsed as a wrapper whose data list holds one
					// or two records.
					BaZhongGaiKuangBeantmp array = gson.fromJson(
							(String) msg.obj, BaZhongGaiKuangBeantmp.class);

					Log.d("array", array.getData().get(0).getPoorVillage() + "");

					// One record fills the plain views with unformatted text; two records fill
					// both the plain views and the _2014 views with coloured values. Any other
					// record count leaves all views unchanged.
					if (array.getData().size() == 1) {
						// chargeCount is turned into a string here, so a null count becomes
						// "null", which setStringDate maps back to an empty string.
						setQuxianDate(array.getData().get(0).getChargeCount()
								+ "", array.getData().get(0).getVillageZmTime());

						tvLastcunget("贫困户: "
								+ setStringDate(array.getData().get(0)
										.getPoorHouse()) + "户");
						settvLastYeart("贫困村: "
								+ setStringDate(array.getData().get(0)
										.getPoorVillage()) + "个");
						settvLasthugrt("贫困发生率: "
								+ setStringDate(array.getData().get(0).getPkl()));
						sethome_countt("贫困人口: "
								+ setStringDate(array.getData().get(0)
										.getPoorPeople()) + "人");
						settv_poor_fashengrenkot("减贫人口: "
								+ setStringDate(array.getData().get(0)
										.getYtpPeople()) + "人");
						setfashenglvt("摘帽贫困村: "
								+ setStringDate(array.getData().get(0)
										.getYtpVillage()) + "个");
					} else if (array.getData().size() == 2) {

						setQuxianDate(array.getData().get(0).getChargeCount()
								+ "", array.getData().get(0).getVillageZmTime());

						// The type of record 0 decides the mapping: with type 0, record 0 fills
						// the four _2014 views and record 1 fills the six plain views; with type 1
						// the roles swap. Any other type leaves the views unchanged.
						if ("0".equals(array.getData().get(0).getType())) {

							// 现在数据
							String t1 = "贫困户: "
									+ setStringDate(array.getData().get(0)
											.getPoorHouse()) + "户";
							String t2 = "贫困村: "
									+ setStringDate(array.getData().get(0)
											.getPoorVillage()) + "个";
							String t3 = "贫困发生率: "
									+ setStringDate(array.getData().get(0)
											.getPkl());
							String t4 = "贫困人口: "
									+ setStringDate(array.getData().get(0)
											.getPoorPeople()) + "人";
							// 2014年
							String t5 = "贫困户: "
									+ setStringDate(array.getData().get(1)
											.getPoorHouse()) + "户";
							String t6 = "贫困村: "
									+ setStringDate(array.getData().get(1)
											.getPoorVillage()) + "个";
							String t7 = "贫困发生率: "
									+ setStringDate(array.getData().get(1)
											.getPkl());
							String t8 = "贫困人口: "
									+ setStringDate(array.getData().get(1)
											.getPoorPeople()) + "人";
							String t9 = "减贫人口: "
									+ setStringDate(array.getData().get(1)
											.getYtpPeople()) + "人";
							String t0 = "摘帽贫困村: "
									+ setStringDate(array.getData().get(1)
											.getYtpVillage()) + "个";

							// Each label ends with a colon and a space, and start points at that
							// space so the label stays default and the value is coloured. Example:
							// "贫困户: 12户" has length 8, the span covers [4, 7) which is " 12", and
							// the trailing unit 户 stays uncoloured.
							tvLastcunge_2014.setText(setTextColor("#ec4523",
									t1, 4, t1.length() - 1, 0));

							tvLastYear_2014.setText(setTextColor("#ec4523", t2,
									4, t2.length() - 1, 0));

							// The rate line has no unit suffix, so the span runs to the full
							// length; start 6 is the space after the five-character label and its
							// colon.
							tvLasthugr_2014.setText(setTextColor("#ec4523", t3,
									6, t3.length(), 0));
							tv_poor_home_count_2014.setText(setTextColor(
									"#ec4523", t4, 5, t4.length() - 1, 0));
							tvLastcunge.setText(setTextColor("#ec4523", t5, 4,
									t5.length() - 1, 0));

							tvLastYear.setText(setTextColor("#ec4523", t6, 4,
									t6.length() - 1, 0));
							tvLasthugr.setText(setTextColor("#ec4523", t7, 6,
									t7.length(), 0));

							tv_poor_home_count.setText(setTextColor("#ec4523",
									t8, 5, t8.length() - 1, 0));

							tv_poor_fashengrenko.setText(setTextColor(
									"#ec4523", t9, 5, t9.length() - 1, 0));

							tv_poor_fashenglv.setText(setTextColor("#ec4523",
									t0, 6, t0.length() - 1, 0));

						} else if ("1".equals(array.getData().get(0).getType())) {

							// 2014年
							String t1 = "贫困户: "
									+ setStringDate(array.getData().get(1)
											.getPoorHouse()) + "户";
							String t2 = "贫困村: "
									+ setStringDate(array.getData().get(1)
											.getPoorVillage()) + "个";
							String t3 = "贫困发生率: "
									+ setStringDate(array.getData().get(1)
											.getPkl());
							String t4 = "贫困人口: "
									+ setStringDate(array.getData().get(1)
											.getPoorPeople()) + "人";

							// 现在数据
							String t5 = "贫困户: "
									+ setStringDate(array.getData().get(0)
											.getPoorHouse()) + "户";
							String t6 = "贫困村: "
									+ setStringDate(array.getData().get(0)
											.getPoorVillage()) + "个";
							String t7 = "贫困发生率: "
									+ setStringDate(array.getData().get(0)
											.getPkl());
							String t8 = "贫困人口: "
									+ setStringDate(array.getData().get(0)
											.getPoorPeople()) + "人";
							String t9 = "减贫人口: "
									+ setStringDate(array.getData().get(0)
											.getYtpPeople()) + "人";
							String t0 = "摘帽贫困村: "
									+ setStringDate(array.getData().get(0)
											.getYtpVillage()) + "个";

							tvLastcunge_2014.setText(setTextColor("#ec4523",
									t1, 4, t1.length() - 1, 0));

							tvLastYear_2014.setText(setTextColor("#ec4523", t2,
									4, t2.length() - 1, 0));

							tvLasthugr_2014.setText(setTextColor("#ec4523", t3,
									6, t3.length(), 0));
							tv_poor_home_count_2014.setText(setTextColor(
									"#ec4523", t4, 5, t4.length() - 1, 0));
							tvLastcunge.setText(setTextColor("#ec4523", t5, 4,
									t5.length() - 1, 0));

							tvLastYear.setText(setTextColor("#ec4523", t6, 4,
									t6.length() - 1, 0));
							tvLasthugr.setText(setTextColor("#ec4523", t7, 6,
									t7.length(), 0));

							tv_poor_home_count.setText(setTextColor("#ec4523",
									t8, 5, t8.length() - 1, 0));

							tv_poor_fashengrenko.setText(setTextColor(
									"#ec4523", t9, 5, t9.length() - 1, 0));

							tv_poor_fashenglv.setText(setTextColor("#ec4523",
									t0, 6, t0.length() - 1, 0));

						}

					}

				} catch (Exception e) {

				}

			}

		}

	};

	/**
	 * Maps null, the empty string and the literal text null to an empty string, so a missing field
	 * prints as blank instead of the word null.
	 */
	private String setStringDate(String text) {
		return text == null || "".equals(text) || "null".equals(text) ? ""
				: text;
	}

	/**
	 * The pid depth selects the unit: depth 1 gives townships, 2 gives villages, 3 or more gives
	 * village groups. Example: after the first click pid has one entry, so a count of 8 reads
	 * 辖8个乡(镇). With an empty pid the text is left unchanged.
	 */
	private void setQuxianDate(String kcount, String chargeCountYear) {
		kcount = setStringDate(kcount);
		chargeCountYear = setStringDate(chargeCountYear);

		if (pid.size() == 1) {
			quxian_conut.setText("辖" + kcount + "个乡(镇)");
		} else if (pid.size() == 2) {
			quxian_conut.setText("辖" + kcount + "个村(社区)");
		} else if (pid.size() > 2) {
			quxian_conut.setText("辖" + kcount + "个村民小组");
		}

	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private int i = 0;

	/**
	 * setView must run first because every handler branch and both request helpers write to the
	 * views and adapter it binds. A cached AddressBean in MainApplication fills the grid without
	 * any request, and in that case no statistics are requested at start; otherwise the top-level
	 * list and statistics for 5119 are both fetched.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ba_zhong_gai_kuang);

		doubuleClick = new DoubleClickExit(this);
		setView();
		getTpTime();
		if (MainApplication.getInstance().getAddressBean() != null) {
			quxianAdapter
					.setList(MainApplication.getInstance().getAddressBean()
							.getData());
		} else {
			getTownList("5119");
			getTownListt("5119");
		}

	}

	// 链接服务器
	private void getData() {

		// Runs the HTTP GET on a new thread, copies each data item by hand into a
		// BaZhongGaiKuangBean, and posts the list to handler as what 1. A false success flag or
		// any exception posts nothing, so the views keep their previous text.
		new Thread() {

			public void run() {

				try {
					HttpClient httpClient = new DefaultHttpClient();// 创建HttpClient对象
					HttpGet httpGet = new HttpGet(uri + areaCode);// 创建Get请求对象
					HttpResponse httpResponse = httpClient.execute(httpGet);// 得到HttpResponse对象
					HttpEntity httpEntity = httpResponse.getEntity();// 得到HttpEntity对象
					String conString = EntityUtils.toString(httpEntity);// 得到String数据
					JSONObject jsonObject = new JSONObject(conString);
					Log.d("巴中概况：", jsonObject.toString());
					if (jsonObject.getBoolean("success")) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// overviewList is assigned from the worker thread and is the same list
						// object handed over in the message.
						overviewList = new ArrayList<BaZhongGaiKuangBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							BaZhongGaiKuangBean m = new BaZhongGaiKuangBean();
							JSONObject o = jsonArray.getJSONObject(i);
							m.setThisYear(o.getString("thisYear"));
							m.setYtpVillage(o.getInt("ytpVillage"));
							m.setYtpPeople(o.getInt("ytpPeople"));
							m.setLastYear(o.getString("lastYear"));
							m.setPoorVillage(o.getInt("poorVillage"));
							m.setPoorHouse(o.getInt("poorHouse"));
							m.setPoorPeople(o.getInt("poorPeople"));
							m.setPkl(o.getString("pkl"));
							overviewList.add(m);
						}
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = overviewList;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	// 解析Json数据
	protected void JieXiJson(String conString) {

		// Stores the parsed object in the bean field; nothing is displayed here.
		Gson gson = new Gson();

		bean = gson.fromJson(conString, BaZhongGaiKuangBean.class);
	}

	/**
	 * Reads only the first element of overviewList, so getData must have filled it before this
	 * runs.
	 */
	private void setData() {
		tv_poor_fashenglv.setText(overviewList.get(0).getPkl());
		tv_poor_home_count.setText(overviewList.get(0).getPoorHouse());
		tv_poor_people_count.setText(overviewList.get(0).getPoorPeople());
		tv_poor_village_count.setText(overviewList.get(0).getPoorVillage());
		tv_current_year.setText(overviewList.get(0).getThisYear());
		ytpVillage.setText(overviewList.get(0).getYtpVillage());
		tvLastYear.setText(overviewList.get(0).getLastYear());
	}

	private void setView() {

		center_text = (TextView) findViewById(R.id.center_text);
		ytpVillage = (TextView) findViewById(R.id.ytpVillage);
		ytpVillage1 = (TextView) findViewById(R.id.ytpVillage1);
		tvLastYear = (TextView) findViewById(R.id.tvLastYear);
		tv_current_year = (TextView) findViewById(R.id.tv_current_year);
		tv_poor_village_count = (TextView) findViewById(R.id.tv_poor_village_count);
		tv_poor_home_count = (TextView) findViewById(R.id.tv_poor_home_count);
		tv_poor_people_count = (TextView) findViewById(R.id.tv_poor_people_count);
		tv_poor_fashenglv = (TextView) findViewById(R.id.tv_poor_fashenglv);
		tvLastcunge = (TextView) findViewById(R.id.tvLastcunge);
		tvLasthugr = (TextView) findViewById(R.id.tvLasthugr);
		all_lay = (LinearLayout) findViewById(R.id.all_lay);
		all_line = findViewById(R.id.all_line);
		all_number = (LinearLayout) findViewById(R.id.all_number);
		tv_poor_fashengrenko = (TextView) findViewById(R.id.tv_poor_fashengrenko);

		tvLastcunge_2014 = (TextView) findViewById(R.id.tvLastcunge_2014);
		tvLasthugr_2014 = (TextView) findViewById(R.id.tvLasthugr_2014);
		tv_poor_home_count_2014 = (TextView) findViewById(R.id.tv_poor_home_count_2014);
		tvLastYear_2014 = (TextView) findViewById(R.id.tvLastYear_2014);
		quxian_conut = (TextView) findViewById(R.id.quxian_count);
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		quxian = (GridView) findViewById(R.id.quxian);
		// The adapter draws its items in the black colour resource.
		quxianAdapter = new AreaAdapter(this, getResources().getColor(
				R.color.black));
		quxian.setAdapter(quxianAdapter);
		// Kept so mHandler can resize the grid later; the cast requires the grid to sit inside a
		// LinearLayout.
		params = (LinearLayout.LayoutParams) quxian.getLayoutParams();
		quxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				title.setText(quxianAdapter.getItem(arg2).getAname());
				center_text
						.setText(quxianAdapter.getItem(arg2).getAname() + "概况");
				// Drilling into any area hides the top-level summary block; the back click shows
				// it again only when it returns to 5119.
				all_lay.setVisibility(View.GONE);
				all_line.setVisibility(View.GONE);
				areaCode = quxianAdapter.getItem(arg2).getAreaCode();
				quxian_conut.setVisibility(View.VISIBLE);

				// The clicked item's pid is pushed only when it differs from the current top, so
				// clicking siblings at one level keeps the depth, while area_name is pushed on
				// every click. Example: two sibling clicks under 5119 leave pid with one entry and
				// area_name with two.
				if (pid.size() > 0) {
					if (!pid.get(pid.size() - 1).equals(
							quxianAdapter.getItem(arg2).getPid()))
						pid.add(quxianAdapter.getItem(arg2).getPid());
				} else {
					pid.add(quxianAdapter.getItem(arg2).getPid());
				}
				area_name.add(quxianAdapter.getItem(arg2).getAname());
				key = arg2;
				Log.d("areaCode", areaCode + "*******");
				isClick = true;

				LoadingDialog.BUILDER.showDialog(BaZhongGaiKuangActivity.this,
						"请稍等...");
				// Loads the clicked area's children into the grid and its statistics; both replies
				// arrive through the handlers.
				getTownList(quxianAdapter.getItem(arg2).getAreaCode());
				getTownListt(areaCode);
			}
		});
		back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Pops the current name and shows the new top, or the top-level titles when none
				// remain.
				if (area_name.size() > 0) {
					area_name.remove(area_name.size() - 1);
				}
				if (area_name.size() > 0) {
					String conString = area_name.get(area_name.size() - 1);
					title.setText(conString);
					center_text.setText(conString + "概况");
				} else {
					title.setText("巴中市");
					center_text.setText("巴中概况");
				}
				// id is the popped pid, the parent whose children are listed again; with an empty
				// stack it defaults to 5119. Example: after one click under 5119 pid holds 5119,
				// so back reloads the top-level list and statistics and restores the summary
				// block.
				String id = "5119";
				if (pid.size() > 0) {
					id = pid.get(pid.size() - 1);
					pid.remove(pid.size() - 1);
				}

				if (id.equals("5119")) {
					quxian_conut.setVisibility(View.GONE);
					all_lay.setVisibility(View.VISIBLE);
					all_line.setVisibility(View.VISIBLE);
					all_number.setVisibility(View.VISIBLE);

				}
				
				
				// getAreaList sends the same request as getTownList, so its reply also closes this
				// dialog in mHandler.
				LoadingDialog.BUILDER.showDialog(BaZhongGaiKuangActivity.this,
						"请稍等...");
				getAreaList(id);

				areaCode = id;
				getTownListt(id);

				isClick = false;
			}
		});
		center_text.setText("巴中概况");

	}

	/**
	 * Requests the child areas of the given code; the reply reaches mHandler under GET_AreaCode.
	 */
	private void getTownList(String areCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pid", areCode);
		mBusinessProcss.httpDate(mHandler, GET_AreaCode,
				"sysAreaManageAction/ListByPidForApp", map);
	}

	/**
	 * Requests statistics for the given code; the reply reaches handler as what 2, the branch that
	 * parses the one- or two-record wrapper.
	 */
	private void getTownListt(String areCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areCode);
		mBusinessProcss
				.httpDate(handler, 2,
						"statisticsPoorVillageManageAction/appWelcomePageData",
						map);
	}

	/**
	 * Builds a small HTML string with font colours and renders it through Html.fromHtml; only the
	 * count comes from the caller, and the county names are fixed.
	 */
	public void setytpVillage(String text) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "国家级贫困县" + "</font> ");
		sb.append("<font color='#f75a3d'>" + text + "个：" + "</font> ");
		sb.append("<font color='black'>" + "南江县、通江县、平昌县" + "</font>");
		ytpVillage.setText(Html.fromHtml(sb.toString()));
	}

	public void setytpVillage1(String text) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "省级贫困县（区）" + "</font> ");
		sb.append("<font color='#f75a3d'>" + text + "个：" + "</font> ");
		sb.append("<font color='black'>" + "巴州区、恩阳区" + "</font>");
		ytpVillage1.setText(Html.fromHtml(sb.toString()));
	}

	/**
	 * This setter and the five after it each render one field of a BaZhongGaiKuangBean as a black
	 * label plus a coloured value, and are called only from handler's what-1 branch.
	 */
	public void settvLastYear(BaZhongGaiKuangBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "贫困村:" + "</font>");
		sb.append("<font color='#000000'>" + bean.getPoorVillage() + "个"
				+ "</font>" + "  ");
		tvLastYear.setText(Html.fromHtml(sb.toString()));
	}

	public void tvLastcunge(BaZhongGaiKuangBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "贫困户：" + "</font>");
		sb.append("<font color='#f75a3d'>" + bean.getPoorHouse() + "户"
				+ "</font>" + "<br><br>");
		tvLastcunge.setText(Html.fromHtml(sb.toString()));
	}

	public void sethome_count(BaZhongGaiKuangBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "贫困人口： " + "</font>");
		sb.append("<font color='#000000'>" + bean.getPoorVillage() + "个"
				+ "</font>" + "  ");
		tv_poor_home_count.setText(Html.fromHtml(sb.toString()));
	}

	public void settvLasthugr(BaZhongGaiKuangBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "贫困发生率" + "</font>");
		// The rate value is shown with a percent sign appended to it.
		sb.append("<font color='#f75a3d'>" + bean.getPkl() + "%" + "</font>");
		tvLasthugr.setText(Html.fromHtml(sb.toString()));
	}

	public void setfashenglv(BaZhongGaiKuangBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "摘帽贫困村：" + "</font>");
		sb.append("<font color='#000000'>" + bean.getYtpVillage() + "个"
				+ "</font>" + "  ");
		tv_poor_fashenglv.setText(Html.fromHtml(sb.toString()));
	}

	public void settv_poor_fashengrenko(BaZhongGaiKuangBean bean) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color='black'>" + "减贫人口：" + "</font>");
		sb.append("<font color='#000000'>" + bean.getYtpPeople() + "人"
				+ "</font>");
		tv_poor_fashengrenko.setText(Html.fromHtml(sb.toString()));
	}

	/**
	 * This setter and the ones after it put caller-built plain text into one view each; the
	 * single-record branch of handler uses them.
	 */
	public void settvLastYeart(String text) {
		tvLastYear.setText(text);
	}

	public void tvLastcunget(String text) {
		StringBuffer sb = new StringBuffer();
		tvLastcunge.setText(text);
	}

	public void sethome_countt(String text) {
		tv_poor_home_count.setText(text);
	}

	/**
	 * A dash replaces the argument only when the whole string equals the literal text null.
	 */
	public void settvLasthugrt(String smalltxt) {
		if (smalltxt.equals("null")) {
			tvLasthugr.setText("-");
		} else {
			tvLasthugr.setText(smalltxt);
		}

	}

	public void setfashenglvt(String text) {
		tv_poor_fashenglv.setText(text);
	}

	public void settv_poor_fashengrenkot(String text) {
		tv_poor_fashengrenko.setText(text);
	}

	/**
	 * Returns the text with one TextAppearanceSpan over [start, end) that sets the colour, normal
	 * style and size. Color.parseColor throws on a malformed colour string, and start and end must
	 * lie within text. SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at end take the same
	 * style.
	 */
	private SpannableStringBuilder setTextColor(String color, String text,
			int start, int end, int textsize) {

		ColorStateList redColors = ColorStateList.valueOf(Color
				.parseColor(color));
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		TextAppearanceSpan textSpan = new TextAppearanceSpan(null,
				Typeface.NORMAL, textsize, redColors, null);
		// textsize 0 表示默认字体大小
		builder.setSpan(textSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	/**
	 * Same request and reply route as getTownList; used by the back click.
	 */
	private void getAreaList(String areCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pid", areCode);
		mBusinessProcss.httpDate(mHandler, GET_AreaCode,
				"sysAreaManageAction/ListByPidForApp", map);
	}

	/**
	 * Unlike the other requests, this passes a full URL built from Url_head to getHttpDate rather
	 * than a path and a parameter map; the reply reaches mHandler under GET_TpTime.
	 */
	private void getTpTime() {
		mBusinessProcss.getHttpDate(mHandler, GET_TpTime, IpConfig.Url_head
				+ "basicdataCityManageAction/listByEntity?requestType=mapuser");
	}

	/**
	 * Hands the back key to DoubleClickExit with the key code and 2000 instead of calling the
	 * default finish.
	 */
	@Override
	public void onBackPressed() {
		doubuleClick.onKeyClick(KeyEvent.KEYCODE_BACK, 2000);
	}
}
