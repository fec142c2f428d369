/*
 * Shows two paged lists of records fetched from the server, one for the "hu" category and one for
 * "cun", and lets the user switch between them with the top buttons when launched with flag "all".
 * setmapDate builds the query, keeps it in last_map and calls getHttpDate. BusinessProcss replies
 * to mHandler by message code, Gson parses the reply into PkxqListBean, and setListDate appends
 * the rows as maps to hu_list or cun_list. The field type decides which list the single adapter
 * shows, which list item clicks and pull refreshes act on, and how rows are drawn. Pull down
 * resets the current category to page 1; pull up moves to the next page, and the handler rolls
 * that back when nothing comes back.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.Model.PkxqListBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LookPkxuqiuActivity extends Activity {

	private ImageButton left_btn;
	private TextView center_text;

	private LinearLayout top_layout;
	private Button top_left_btn;
	private Button top_right_btn;

	private PullToRefreshListView listview;
	private MyListAdapter list_adapter;
	private ImageLoaderTool imageLoaderTool;

	/**
	 * Current category, "hu" or "cun". It is read by the adapter, the item click handler and the
	 * refresh listener, and changed only in onCreate and by the top buttons.
	 */
	private String type = "hu";
	/**
	 * Page numbers start at 1 and are kept per category, so switching tabs keeps each list's
	 * position.
	 */
	private int pagerNo_hu = 1;
	private int pagerNo_cun = 1;
	private int pagerSize = 10;
	/**
	 * setListDate appends rows to these lists. The adapter holds one of them by reference, so
	 * clearing or appending shows up after notifyDataSetChanged without calling setDate again.
	 */
	private ArrayList<Map<String, Object>> hu_list = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> cun_list = new ArrayList<Map<String, Object>>();

	/**
	 * Message codes passed to BusinessProcss and matched in mHandler. GET_DATE carries "hu"
	 * replies (request type "0") and GET_DATE_2 carries "cun" replies (request type "1").
	 */
	private final int GET_DATE = 1023;
	private final int GET_DATE_2 = 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookpkxuqiu_layout);

		initview();
		initImageLoaderTool();

		// The "flag" extra must be present. With "all", both requests go out and type keeps its
		// default "hu", so the hu list shows first. last_map ends up holding the second request's
		// parameters, but the refresh handlers overwrite "type" and "pageNo" before reusing it.
		String flag = getIntent().getStringExtra("flag");
		if (flag.equals("hu")) {
			type = "hu";
			top_layout.setVisibility(View.GONE);
			setmapDate(pagerNo_hu + "", pagerSize + "", "0", "", "", GET_DATE);
		} else if (flag.equals("cun")) {
			type = "cun";
			top_layout.setVisibility(View.GONE);
			setmapDate(pagerNo_cun + "", pagerSize + "", "1", "", "", GET_DATE_2);
		} else if (flag.equals("all")) {
			top_layout.setVisibility(View.VISIBLE);
			setmapDate(pagerNo_hu + "", pagerSize + "", "0", "", "", GET_DATE);
			setmapDate(pagerNo_cun + "", pagerSize + "", "1", "", "", GET_DATE_2);
		}
	}

	private void initview() {
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);

		top_layout = (LinearLayout) findViewById(R.id.lookpkxq_top_layout);
		top_left_btn = (Button) findViewById(R.id.lookpkxq_left_btn);
		top_right_btn = (Button) findViewById(R.id.lookpkxq_right_btn);

		listview = (PullToRefreshListView) findViewById(R.id.lookpkxq_listview);

		center_text.setText("查看帮扶需求");
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setOnClickListener(clk);

		top_left_btn.setOnClickListener(clk);
		top_right_btn.setOnClickListener(clk);

		list_adapter = new MyListAdapter(this);
		list_adapter.setDate(hu_list);
		listview.setAdapter(list_adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// position counts the pull-to-refresh header row, so it is shifted down by one to
				// index the data list. A position of 0 is used unchanged.
				int index = position;
				if (index != 0) {
					index = index - 1;
				}
				String id = "";
				String state = "";
				// This local type hides the field, so the category is read through
				// LookPkxuqiuActivity.this.type. The row's own id, state and type strings are
				// passed to XuqiuDetailsActivity.
				String type = "";
				if (LookPkxuqiuActivity.this.type.equals("hu")) {
					id = (String) hu_list.get(index).get("id");
					state = (String) hu_list.get(index).get("state");
					type = (String) hu_list.get(index).get("type");
				} else if (LookPkxuqiuActivity.this.type.equals("cun")) {
					id = (String) cun_list.get(index).get("id");
					state = (String) cun_list.get(index).get("state");
					type = (String) cun_list.get(index).get("type");
				}

				Intent i = new Intent(LookPkxuqiuActivity.this, XuqiuDetailsActivity.class);
				i.putExtra("id", id);
				i.putExtra("state", state);
				i.putExtra("type", type);
				startActivity(i);
			}
		});

		// BOTH turns on pull-down refresh and pull-up loading of the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// last_map is empty until setmapDate has run once. With no query to repeat, the
				// refresh indicator is simply dismissed.
				if (last_map.keySet().size() > 0) {
					if (type.equals("hu")) {
						pagerNo_hu = 1;
						// The rows are cleared and the view is notified before the request, so
						// page 1 of the reply replaces the old rows instead of being appended to
						// them.
						hu_list.clear();
						list_adapter.notifyDataSetChanged();

						// last_map is shared by both categories, so type and pageNo are set on
						// every use. pageSize, isHelp and any areaCode or poorReason carry over
						// from the last setmapDate.
						last_map.put("type", "0");
						last_map.put("pageNo", pagerNo_hu + "");
						getHttpDate(last_map, GET_DATE);
					} else if (type.equals("cun")) {
						pagerNo_cun = 1;
						cun_list.clear();
						list_adapter.notifyDataSetChanged();

						last_map.put("type", "1");
						last_map.put("pageNo", pagerNo_cun + "");
						getHttpDate(last_map, GET_DATE_2);
					}
				} else {
					if (listview.isRefreshing()) {
						listview.onRefreshComplete();
					}
				}
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (last_map.keySet().size() > 0) {
					if (type.equals("hu")) {
						// The counter is raised before the request. If the server returns no rows
						// for that page, setListDate lowers it again; for example, 2 becomes 3,
						// then goes back to 2 with the "no more" toast.
						pagerNo_hu++;
						last_map.put("type", "0");
						last_map.put("pageNo", pagerNo_hu + "");
						getHttpDate(last_map, GET_DATE);
					} else if (type.equals("cun")) {
						pagerNo_cun++;
						last_map.put("type", "1");
						last_map.put("pageNo", pagerNo_cun + "");
						getHttpDate(last_map, GET_DATE_2);
					}
				} else {
					if (listview.isRefreshing()) {
						listview.onRefreshComplete();
					}
				}

			}
		});
	}

	/**
	 * Fills the list named by the type argument, not by the field type, so a reply for the hidden
	 * category still goes into its own list.
	 */
	private void setListDate(PkxqListBean bean, String type) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int size = bean.getRows().size();
		int p = bean.getPageNo();
		if (type.equals("hu"))
			list = hu_list;
		else if (type.equals("cun"))
			list = cun_list;

		// This branch uses the pageNo the server reports. Above page 1, an empty result means the
		// end of the data, and the counter is lowered so the next pull up asks for the same page
		// again. On page 1 or below, an empty result only shows the "no results" toast.
		if (p > 1) {
			if (size == 0) {
				if (type.equals("hu")) {
					list = hu_list;
					pagerNo_hu = pagerNo_hu - 1;
				} else if (type.equals("cun")) {
					list = cun_list;
					pagerNo_cun = pagerNo_cun - 1;
				}

				showToast("没有更多信息");
			}
		} else {
			if (size == 0) {
				showToast("没有相关信息");
			}
		}
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", bean.getRows().get(i).getHzphoto());
			map.put("title", bean.getRows().get(i).getTitle());
			map.put("name", bean.getRows().get(i).getHolderName());

			// The id is stored as a String because the item click handler casts it to String.
			map.put("id", bean.getRows().get(i).getId() + "");

			String obj = bean.getRows().get(i).getSubmitObjCode();
			map.put("obj", getObj(obj));

			map.put("time", bean.getRows().get(i).getCreate_Date());
			// The year and person suffixes are added here, so the adapter shows these values as
			// they are.
			map.put("tptime", bean.getRows().get(i).getTpTime() + "年");
			map.put("people", bean.getRows().get(i).getNumFamily() + "人");
			map.put("poorreason", bean.getRows().get(i).getPoorReason());

			String cityname = bean.getRows().get(i).getCityName() + "";
			String conutname = bean.getRows().get(i).getConutName() + "";
			String countryname = bean.getRows().get(i).getCountryName() + "";
			String villagename = bean.getRows().get(i).getVillageName() + "";

			// The four area names are joined with no separator.
			String address = cityname + conutname + countryname + villagename;
			map.put("address", address);
			map.put("zubie", bean.getRows().get(i).getGroupName());
			map.put("state", bean.getRows().get(i).getStatus());
			map.put("type", bean.getRows().get(i).getType());

			String time = bean.getRows().get(i).getCreate_Date();
			// Creation times longer than 10 characters are cut to their first 10. This replaces
			// the full value stored earlier under "time".
			if (time != null && time.length() > 10)
				time = time.substring(0, 10);
			map.put("time", time);

			list.add(map);
		}

		// list already points to the field's own object, so this assignment keeps the reference
		// the adapter holds.
		if (type.equals("hu"))
			hu_list = list;
		else if (type.equals("cun"))
			cun_list = list;
		list_adapter.notifyDataSetChanged();
	}

	/**
	 * Shows whichever list setDate was given, by reference and not as a copy. getItem returns
	 * null, so callers read rows from hu_list or cun_list directly.
	 */
	private class MyListAdapter extends BaseAdapter {
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		private LayoutInflater mInflater;

		public MyListAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}

		public void setDate(ArrayList<Map<String, Object>> list) {
			this.list = list;
		}

		public ArrayList<Map<String, Object>> getDate() {
			return list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows reuse an inflated view and its ListHolder tag. The row layout depends on the
		 * activity's type field, so the adapter must always hold the list that matches type; the
		 * top buttons set both together.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ListHolder h;
			if (convertView == null) {
				h = new ListHolder();
				convertView = mInflater.inflate(R.layout.tohelp_list_item, null);

				h.img = (ImageView) convertView.findViewById(R.id.tohelp_list_item_img);
				h.title_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_title_text);
				h.obj_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_obj_text);
				h.time_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_time_text);
				h.tptime_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_tptime_text);
				h.zubie_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_zubie_text);
				h.address_text = (TextView) convertView.findViewById(R.id.tohelp_list_item_address_text);
				h.help_btn = (Button) convertView.findViewById(R.id.tohelp_list_item_help2_btn);

				convertView.setTag(h);
			} else {
				h = (ListHolder) convertView.getTag();
			}

			// state is compared with equals below, so every row must carry a non-null "state".
			String state = (String) list.get(position).get("state");

			if (LookPkxuqiuActivity.this.type.equals("hu")) {
				h.img.setVisibility(View.VISIBLE);
				h.tptime_text.setVisibility(View.VISIBLE);
				h.zubie_text.setVisibility(View.VISIBLE);
				h.address_text.setVisibility(View.VISIBLE);

				String title = "主题:" + list.get(position).get("title");
				String pic = (String) list.get(position).get("pic");
				String name = (String) list.get(position).get("name");
				String tptime = "预脱贫时间:" + list.get(position).get("tptime");
				String people = "家庭人口:" + list.get(position).get("people");
				String zubie = "组别:" + list.get(position).get("zubie");
				String poorreason = "致贫原因:" + getpoorReason((String) list.get(position).get("poorreason"));
				String address = "住址:" + list.get(position).get("address");
				String obj = "提交对象:" + list.get(position).get("obj");
				String time = "提交时间:" + list.get(position).get("time");

				// The logged-in user's type from the UserInfo singleton picks the fields shown.
				// For that code, obj_text gets the submit time and time_text gets the submit
				// object.
				if(UserInfo.getInstance().getUserBean().getData().getUserType().equals("C1060009")){
					h.title_text.setText(title);
					h.obj_text.setText(time);
					h.time_text.setText(obj);
				}else{
					
					h.title_text.setText(name + "\n" + title);
					h.obj_text.setText(people);
					h.time_text.setText(poorreason);
					h.tptime_text.setText(tptime);
					h.address_text.setText(address);
				}
				
				// Backslashes become forward slashes so the path can be appended to
				// IpConfig.Img_head. A missing, empty or "null" pic loads the base URL alone.
				if (pic != null && !"".equals(pic) && !"null".equals(pic)) {
					pic = pic.replaceAll("\\\\", "/");
				}
				else
					pic = "";
				imageLoaderTool.displayImage(IpConfig.Img_head + pic, h.img);

			} else if (LookPkxuqiuActivity.this.type.equals("cun")) {
				// Visibility is set in both branches because recycled row views may come from
				// either layout.
				h.img.setVisibility(View.GONE);
				h.tptime_text.setVisibility(View.GONE);
				h.zubie_text.setVisibility(View.GONE);
				h.address_text.setVisibility(View.GONE);

				String title = (String) list.get(position).get("title");
				String obj = (String) list.get(position).get("obj");
				String time = (String) list.get(position).get("time");

				h.title_text.setText(title);
				h.obj_text.setText(obj);
				h.time_text.setText(time);
			}
			// Each known state code sets a button label. Any other value leaves the text from the
			// view's previous row.
			if (state.equals("C10000001")) {
				h.help_btn.setText("未通过");
			} else if (state.equals("C10000002")) {
				h.help_btn.setText("通过");
			} else if (state.equals("C10000003")) {
				h.help_btn.setText("未审核");
			}
			return convertView;
		}
	}

	/**
	 * Holds a row's child views, found once per inflated row and stored as the row view's tag.
	 */
	private class ListHolder {
		public ImageView img;
		public TextView title_text;
		public TextView obj_text;
		public TextView time_text;
		public TextView tptime_text;
		public TextView zubie_text;
		public TextView address_text;
		public Button help_btn;
	}

	/**
	 * 获取 提交对象
	 */
	private String getObj(String code) {
		// The code must be non-null; an unknown code returns "". C10650002 and C10660002 give the
		// same label.
		if (code.equals("C10650001")) {
			return "贫困村";
		} else if (code.equals("C10650002")) {
			return "第一书记";
		} else if (code.equals("C10650003")) {
			return "结对帮扶干部";
		} else if (code.equals("C10660001")) {
			return "乡镇扶贫办";
		} else if (code.equals("C10660002")) {
			return "第一书记";
		} else if (code.equals("C10660003")) {
			return "挂联领导";
		} else if (code.equals("C10660004")) {
			return "市县扶贫局";
		} else {
			return "";
		}
	}

	/**
	 * 获取 致贫原因
	 */
	private String getpoorReason(String poorcode) {
		// Null, empty and the literal text "null" are all treated as no reason and return ""
		// before the lookup.
		if (poorcode == null || "".equals(poorcode) || "null".equals(poorcode)) {
			return "";
		}
		if (poorcode.equals("C018001")) {
			return "因病";
		} else if (poorcode.equals("C018002")) {
			return "因残";
		} else if (poorcode.equals("C018003")) {
			return "因学";
		} else if (poorcode.equals("C018004")) {
			return "因灾";
		} else if (poorcode.equals("C018005")) {
			return "缺土地";
		} else if (poorcode.equals("C018006")) {
			return "缺水";
		} else if (poorcode.equals("C018007")) {
			return "缺技术";
		} else if (poorcode.equals("C018008")) {
			return "缺劳力";
		} else if (poorcode.equals("C018009")) {
			return "缺资金";
		} else if (poorcode.equals("C018010")) {
			return "交通条件落后";
		} else if (poorcode.equals("C018011")) {
			return "自身发展动力不足";
		} else if (poorcode.equals("C018012")) {
			return "其它";
		} else {
			return "";
		}
	}

	/**
	 * 组装请求参数，保存为最近一次查询条件并发起请求
	 * */
	private void setmapDate(String pagerno, String pagesize, String type, String areacode, String poorreason,
			int what) {
		// isHelp is always "3". areaCode and poorReason are added only when notNull accepts them.
		// The finished map becomes last_map, which the refresh listener reuses.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pagerno);
		map.put("pageSize", pagesize);
		map.put("type", type);
		map.put("isHelp", "3");
		if (notNull(areacode)) {
			map.put("areaCode", areacode);
		}
		if (notNull(poorreason)) {
			map.put("poorReason", poorreason);
		}
		last_map = map;
		getHttpDate(map, what);
	}

	private View.OnClickListener clk = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				LookPkxuqiuActivity.this.finish();
				break;

			case R.id.lookpkxq_left_btn:
				// Switching tabs only changes which loaded list the adapter shows and recolours
				// the buttons. No request is made, so each list keeps the pages it already has.
				if (!type.equals("hu")) {
					top_left_btn.setTextColor(Color.parseColor("#ff3030"));
					top_right_btn.setTextColor(Color.parseColor("#666666"));
					type = "hu";
					list_adapter.setDate(hu_list);
					list_adapter.notifyDataSetChanged();
				}
				break;

			case R.id.lookpkxq_right_btn:
				if (!type.equals("cun")) {
					top_left_btn.setTextColor(Color.parseColor("#666666"));
					top_right_btn.setTextColor(Color.parseColor("#ff3030"));
					type = "cun";
					list_adapter.setDate(cun_list);
					list_adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化 ImageLoader ， 异步加载图片框架
	 * */
	private void initImageLoaderTool() {
		// The drawables and the final 0 are passed straight to ImageLoaderTool.initImageLoader for
		// displayImage to use.
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(this, R.drawable.loading_before, R.drawable.loading_before,
				R.drawable.loading_failed, 0);
	}

	private boolean notNull(String string) {
		// Treats the literal text "null" as absent, as well as null and "".
		return string != null && !"".equals(string) && !"null".equals(string);
	}

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 通信：获取帮扶需求数据
	 * */
	private void getHttpDate(HashMap<String, String> content, int what) {
		// Each request opens the loading dialog, and every path of the matching mHandler case
		// closes it. With flag "all", two requests each open and close it.
		LoadingDialog.BUILDER.showDialog(this, "正在获取信息...");
		new BusinessProcss().httpDate(mHandler, what, "helpRequirementManageAction/queryHelpRequementTitleList",
				content);
	}

	/**
	 * Empty until the first setmapDate. The refresh listeners change its "type" and "pageNo" in
	 * place.
	 */
	private HashMap<String, String> last_map = new HashMap<String, String>();

	/**
	 * Created during construction on the main thread, so this no-argument Handler delivers replies
	 * on the UI thread, where the list and adapter can be changed directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_DATE:

				// The pull indicator is stopped first, whatever the outcome of the request.
				if (listview.isRefreshing()) {
					listview.onRefreshComplete();
				}

				// arg1 == 0 marks a failed request. The page counter is rolled back to undo a
				// pull-up increment, and the dialog is closed before the case ends.
				if (msg.arg1 == 0) {
					pagerNo_hu--;
					LoadingDialog.BUILDER.close();
					break;
				}

				// A parse failure rolls the page counter back too, and the dialog still closes.
				try {
					String recvDate = (String) msg.obj;
					Gson gson = new Gson();
					PkxqListBean bean = gson.fromJson(recvDate, new TypeToken<PkxqListBean>() {
					}.getType());
					// Gson returns null when the reply holds no JSON content, and that is treated
					// like an empty page.
					if (bean != null) {
						setListDate(bean, "hu");
					} else {
						// 无数据
						pagerNo_hu--;
					}
				} catch (Exception e) {
					pagerNo_hu--;
				}

				LoadingDialog.BUILDER.close();
				break;
			case GET_DATE_2:

				// Mirrors the GET_DATE case for the "cun" list and its counter.
				if (listview.isRefreshing()) {
					listview.onRefreshComplete();
				}

				if (msg.arg1 == 0) {
					pagerNo_cun--;
					LoadingDialog.BUILDER.close();
					break;
				}

				try {
					String recvDate = (String) msg.obj;
					Gson gson = new Gson();
					PkxqListBean bean = gson.fromJson(recvDate, new TypeToken<PkxqListBean>() {
					}.getType());
					if (bean != null) {
						setListDate(bean, "cun");
					} else {
						// 无数据
						pagerNo_cun--;
					}
				} catch (Exception e) {
					pagerNo_cun--;
				}

				LoadingDialog.BUILDER.close();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 多种字体、字号、颜色
	 * 
	 * @param color_str
	 *            颜色字符串， "#000000" argb 格式 ，一般前两位为透明度， 可用“#ff000000”
	 * @param content
	 *            完整内容
	 * @param start
	 *            字体颜色起始位置
	 * @param end
	 *            字体颜色结束位置
	 * @param textSize
	 *            字体大小，“20”
	 * */
	private SpannableStringBuilder setTextColor(String color_str, String content, int start, int end, int textSize) {
		// Styles [start, end) of content with one colour and text size. For example, "ab12" with
		// start 2 and end 4 styles "12". SPAN_EXCLUSIVE_INCLUSIVE also styles text later inserted
		// at end.
		ColorStateList redColors = ColorStateList.valueOf(Color.parseColor(color_str));
		SpannableStringBuilder style = new SpannableStringBuilder(content);

		style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, textSize, redColors, null), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return style;
	}

	/**
	 * A click listener bound to one id; clicking shows a toast of the prefix text followed by that
	 * id.
	 */
	private class Myclick implements View.OnClickListener {
		private String id;

		public Myclick(String id) {
			this.id = id;
		}

		public void onClick(View v) {

			showToast("我要帮扶" + id);
		}
	}
}
