/*
 * Shows a volunteer web page in a WebView next to a filterable, paged list of help requests.
 * Choosing a reason in the grid or an area in the picker screen builds a request map, stores it as
 * last_map and sends it. Replies come back through mHandler, which parses them and fills or
 * extends the list adapter. Pull gestures resend last_map with only pageNo changed. The page can
 * call toData through the "andr" bridge; after checks this sends a pairing request, and mHandler
 * handles its reply too.
 */
package com.belrero.zhbz.Myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.belrero.zhbz.AreaSelectActivity;
import com.belrero.zhbz.LoginActivity;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Model.PkxqListBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.MyGridView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.DoubleClickExit;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToHelpActivity extends Activity {
	private ImageButton left_btn;
	private TextView center_text;
	private Button right_btn;
	// 地址选择
	private LinearLayout addres_layout;
	private TextView addres_text;
	private EditText search_input;
	private Button search_btn;

	private MyGridView reason_grid;

	private PullToRefreshListView result_list;
	private WebView webview;
	private LinearLayout webview_fail_layout;
	private Button webview_reload_btn;

	private MyGridAdapter grid_adapter;
	private MyListAdapter list_adapter;
	/**
	 * Message codes sent with each request and matched in mHandler, which tells list replies from
	 * pairing replies by them, so the two values must stay distinct.
	 */
	private final int GET_DATE_XQ = 10223;
	private final int SURE_HELP_BACK = 10224;
	// 第一页
	private int pagerNo = 1;
	/**
	 * Page size sent with every list request. pagerNo holds the page asked for last and is stepped
	 * back on failure, so it names the last page the list really holds.
	 */
	private int pagerSize = 10;
	// webview 加载失败标识
	private boolean webview_error_flag = false;

	private DoubleClickExit dclic;

	// 处理网络请求结果
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			boolean result;
			super.handleMessage(msg);
			// Both branches first close the loading dialog opened before their request. The list
			// branch also ends any running pull gesture so the refresh indicator stops.
			switch (msg.what) {
			// 获取详情
			case GET_DATE_XQ:
				LoadingDialog.BUILDER.close();
				if (result_list.isRefreshing()) {
					result_list.onRefreshComplete();
				}
				// An arg1 of 0 is treated as a failed request. Parse errors are swallowed, and the
				// list stays as it was. Either, or a reply without success, steps pagerNo back, so
				// the next pull-up asks for the same page again.
				if (msg.arg1 != 0) {
					String recv_date;
					try {
						recv_date = (String) msg.obj;
						Gson gson = new Gson();
						PkxqListBean bean = gson.fromJson(recv_date,
								new TypeToken<PkxqListBean>() {
								}.getType());
						if (bean != null && bean.getSuccess()) {
							setListDate(bean);
						} else {
							pagerNo--;
						}
					} catch (Exception e) {
						pagerNo--;
					}
				} else {
					pagerNo--;
				}
				break;
			// Only a true "success" field counts as paired; then the dialog naming bhelp_name
			// follows the toast. A reply whose arg1 is 0 only closes the dialog, and a reply that
			// fails to parse only prints a trace.
			case SURE_HELP_BACK:
				LoadingDialog.BUILDER.close();
				if (msg.arg1 != 0) {
					String recvData;
					try {
						recvData = (String) msg.obj;
						JSONObject j_obj = new JSONObject(recvData);
						result = j_obj.getBoolean("success");
						if (result) {
							showToast("结对帮扶成功");
							showTSDialog();
						} else {
							showToast("操作失败,请重试!");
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tohelp_layout);
		dclic = new DoubleClickExit(ToHelpActivity.this);
		initview();
		setmapDate(pagerNo + "", pagerSize + "", "0", "", "");
		setGridDate();
	}
	/**
	 * Parameters of the latest list request. Pull gestures reuse it with only pageNo changed, and
	 * it stays empty until setmapDate first runs.
	 */
	private HashMap<String, String> last_map = new HashMap<String, String>();
	@SuppressLint("JavascriptInterface")
	private void initview() {

		login_key=UserInfo.getInstance().isLogin();
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		right_btn = (Button) findViewById(R.id.right_button);
		addres_layout = (LinearLayout) findViewById(R.id.tohelp_addres_layout);
		addres_text = (TextView) findViewById(R.id.tohelp_addres_text);
		search_input = (EditText) findViewById(R.id.tohelp_search_input);
		search_btn = (Button) findViewById(R.id.tohelp_search_btn);
		reason_grid = (MyGridView) findViewById(R.id.tohelp_reason_grid);
		result_list = (PullToRefreshListView) findViewById(R.id.tohelp_result_list);

		webview = (WebView) findViewById(R.id.tohelp_webview);
		webview_fail_layout = (LinearLayout) findViewById(R.id.webview_fail_layout);
		webview_reload_btn = (Button) findViewById(R.id.webview_reload_btn);

		// JavaScript and DOM storage are enabled for the page and its bridge.
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
		// goes to the network only otherwise.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setLoadsImagesAutomatically(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setDatabasePath(
				getFilesDir().getAbsolutePath() + "/webcache/");
		webview.getSettings().setDomStorageEnabled(true);
		// Exposes a Webclass to page scripts as window.andr; on newer platforms only its
		// @JavascriptInterface method, toData, can be called from the page.
		webview.addJavascriptInterface(new Webclass(), "andr");
		Log.e("网页", IpConfig.Url_head
				+ "VolunteerManageAction/toList?requestType=mapuser");
		webview.loadUrl(IpConfig.Url_head
				+ "VolunteerManageAction/toList?requestType=mapuser&isType=1");
		setWebviewCli();
		right_btn.setBackgroundResource(R.drawable.my_bg);
		// The sizes are in pixels, so the button is 60 by 60 pixels on every screen density.
		ViewGroup.LayoutParams params = right_btn.getLayoutParams();
		params.width = 60;
		params.height = 60;
		right_btn.setLayoutParams(params);
		// A flag of 1 shows only the right button and a flag of 2 shows only the left one. Any
		// other value leaves both as the layout defines them.
		if (getIntent().getIntExtra("flag", 0) == 1) {
			right_btn.setVisibility(View.VISIBLE);
			left_btn.setVisibility(View.GONE);
		} else if (getIntent().getIntExtra("flag", 0) == 2) {
			right_btn.setVisibility(View.GONE);
			left_btn.setVisibility(View.VISIBLE);
		}
		center_text.setText("志愿者");
		left_btn.setOnClickListener(clk);
		right_btn.setOnClickListener(clk);
		addres_layout.setOnClickListener(clk);

		search_btn.setOnClickListener(clk);
		webview_reload_btn.setOnClickListener(clk);

		grid_adapter = new MyGridAdapter(this);
		list_adapter = new MyListAdapter(this);
		reason_grid.setAdapter(grid_adapter);
		result_list.setAdapter(list_adapter);

		reason_grid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A reason tap restarts at page 1 with that reason and no area, because
						// setmapDate builds its map only from its arguments. The tapped cell is
						// then highlighted.
						String content = (String) grid_adapter.getDate()
								.get(position).get("content");
						pagerNo = 1;
						setmapDate(pagerNo + "", pagerSize + "", "0", "",
								content);
						grid_adapter.setSelecTion(position);
						grid_adapter.notifyDataSetChanged();
					}
				});
		result_list.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		result_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The guard skips pulls made before any request has filled last_map. A pull-down
				// empties the list first, then asks for page 1 again with the same filters.
				if(last_map.keySet().size()>0){
					pagerNo = 1;
					ArrayList<Map<String, Object>> addlist = new ArrayList<Map<String, Object>>();
					list_adapter.setDate(addlist);
					list_adapter.notifyDataSetChanged();
					last_map.put("pageNo", pagerNo+"");
					getHttpDate(last_map);
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(last_map.keySet().size()>0){
					// The page number moves ahead before the request. If that page fails or comes
					// back empty it is stepped back, e.g. from 3 to 2, so the next pull asks for 3
					// again.
					pagerNo++;
					last_map.put("pageNo", pagerNo+"");
					getHttpDate(last_map);
				}
			}
		});

		result_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position is shifted down by one to index the adapter list,
						// e.g. 3 reads row 2, while 0 stays 0.
						if (position != 0) {
							position = position - 1;
						}
						Intent intent = new Intent(ToHelpActivity.this, XuqiuDetailsActivity.class);
						intent.putExtra("id", (String) list_adapter.getDate().get(position).get("id"));
						intent.putExtra("state", (String) list_adapter.getDate().get(position).get("state"));
						startActivity(intent);
					}
				});

	}

	// 设置网页加载监听
	private void setWebviewCli() {
		// Returning true after confirming tells the WebView that the alert is handled, so the page
		// script goes on at once.
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder b2 = new AlertDialog.Builder(ToHelpActivity.this)
						.setTitle("提示")
						.setMessage(message)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								});
				b2.setCancelable(false);
				b2.create();

				result.confirm();
				return true;
			}

		});
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The fail layout stays up only if onReceivedError ran during this load; the flag
				// is then reset so the next load starts clean. The back button is shown only while
				// the WebView has history to go back to.
				LoadingDialog.BUILDER.close();
				if (!webview_error_flag) {
					webview_fail_layout.setVisibility(View.GONE);
					webview.setVisibility(View.VISIBLE);
				}
				webview_error_flag = false;
				if (webview.canGoBack()) {
					left_btn.setVisibility(View.VISIBLE);
				} else {
					left_btn.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The very first page start only sets dialog_flag, so the initial load shows no
				// loading dialog. Every later navigation shows one, and onPageFinished or
				// onReceivedError closes it.
				if (dialog_flag > 0) {
					LoadingDialog.BUILDER.showDialog(ToHelpActivity.this,
							"加载中");
				} else {
					dialog_flag = 1;
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Swaps the WebView for the fail layout and sets the flag that tells
				// onPageFinished to keep it that way; the reload button in that layout retries the
				// load.
				webview_fail_layout.setVisibility(View.VISIBLE);
				webview.setVisibility(View.GONE);
				webview_error_flag = true;
				LoadingDialog.BUILDER.close();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("点击url", url);
				// Each link is loaded again in this same WebView, so navigation stays in the
				// page's back history that the left and back buttons walk.
				webview.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				// Walks back through the WebView history first. With no history left, it runs the
				// page's own closePage() script and hides the button.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					webview.loadUrl("javascript:closePage()");
					left_btn.setVisibility(View.GONE);
				}
				break;
			case R.id.right_button:
				Intent intent = new Intent();
				// Opens the personal screen if logged in, else the login screen. Both use request
				// code 1, whose result onActivityResult checks.
				if (UserInfo.getInstance().isLogin()) {
					intent.setClass(ToHelpActivity.this,
							Myself_mainActivity.class);
				} else {
					intent.setClass(ToHelpActivity.this, LoginActivity.class);
				}
				startActivityForResult(intent, 1);

				break;
			case R.id.tohelp_addres_layout:
				Intent addres_intent = new Intent(ToHelpActivity.this,
						AreaSelectActivity.class);
				// Request code 2 sends the picker's answer to the area branch of onActivityResult.
				startActivityForResult(addres_intent, 2);
				break;

			case R.id.webview_reload_btn:
				// 刷新 WEBVIEW
				webview.reload();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Holds the reason cells. A selectPosition of -1 means no cell is highlighted, so all cells
	 * show the plain color until the first tap.
	 */
	private class MyGridAdapter extends BaseAdapter {
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		private LayoutInflater mInflater;
		private int selectPosition = -1;

		public MyGridAdapter(Context mContext) {
			mInflater = LayoutInflater.from(mContext);
		}

		public void setSelecTion(int position) {
			selectPosition = position;
		}

		public ArrayList<Map<String, Object>> getDate() {
			return list;
		}

		/**
		 * Replaces the list reference instead of copying it; callers must call
		 * notifyDataSetChanged afterwards.
		 */
		public void setDate(ArrayList<Map<String, Object>> newlist) {
			list = newlist;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			GridHolder holder = null;
			// Row views are reused: a fresh view stores its holder in its tag, and a recycled one
			// reads it back, so the colour and text must be set again on every bind.
			if (convertView == null) {
				holder = new GridHolder();
				convertView = mInflater.inflate(R.layout.tohelp_grid_item, null);
				holder.content = (TextView) convertView
						.findViewById(R.id.tohelp_grid_item_text);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			if (selectPosition == position) {
				holder.content.setTextColor(Color.parseColor("#ee7600"));
			} else {
				holder.content.setTextColor(Color.parseColor("#333333"));
			}
			holder.content.setText((String) list.get(position).get("content"));
			return convertView;
		}

	}

	private class GridHolder {
		public TextView content;

	}

	/**
	 * Rows are maps with keys id, state, title, obj, time and pic, as built by setListDate.
	 * getDate returns the same list object, which setListDate extends in place for later pages.
	 */
	private class MyListAdapter extends BaseAdapter {
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		private LayoutInflater mInflater;

		public MyListAdapter(Context mContext) {
			mInflater = LayoutInflater.from(mContext);
		}

		public void setDate(ArrayList<Map<String, Object>> newlist) {
			list = newlist;
		}

		public ArrayList<Map<String, Object>> getDate() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ListHolder holder = null;
			if (convertView == null) {
				holder = new ListHolder();
				convertView = mInflater.inflate(R.layout.tohelp_list_item, null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.tohelp_list_item_img);
				holder.title_text = (TextView) convertView
						.findViewById(R.id.tohelp_list_item_title_text);
				holder.obj_text = (TextView) convertView
						.findViewById(R.id.tohelp_list_item_obj_text);
				holder.time_text = (TextView) convertView
						.findViewById(R.id.tohelp_list_item_time_text);
				holder.help_btn = (Button) convertView
						.findViewById(R.id.tohelp_list_item_help2_btn);
				convertView.setTag(holder);
			} else {
				holder = (ListHolder) convertView.getTag();
			}
			String pic_url = (String) list.get(position).get("pic");

			holder.title_text.setText((String) list.get(position).get("title"));
			holder.obj_text.setText((String) list.get(position).get("obj"));
			holder.time_text.setText((String) list.get(position).get("time"));

			// A new listener is set on every bind because rows are recycled. It carries the row's
			// position as text, not the request id.
			Myclick clk = new Myclick(position + "");
			holder.help_btn.setOnClickListener(clk);
			return convertView;
		}
	}

	private class ListHolder {
		public ImageView img;
		public TextView title_text;
		public TextView obj_text;
		public TextView time_text;
		public Button help_btn;
	}

	private class Myclick implements View.OnClickListener {
		private String idNumber;

		public Myclick(String id) {
			idNumber = id;
		}

		@Override
		public void onClick(View v) {
			// Only logged-in users get the toast; others are sent to the login screen under
			// request code 1.
			if (UserInfo.getInstance().isLogin()) {
				showToast("我要帮扶" + idNumber);
			} else {
				Intent intent_d = new Intent(ToHelpActivity.this,
						LoginActivity.class);
				startActivityForResult(intent_d, 1);
			}

		}
	}

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 covers both the login and the personal screen. A result of 1023 reads the
		// login state again.
		if (requestCode == 1) {
			switch (resultCode) {
			case 1023:
				login_key=UserInfo.getInstance().isLogin();
				break;

			default:
				break;
			}
		} else if (requestCode == 2) {
			switch (resultCode) {
			case 0:
			case 1472:
				// A pick answers 1472 (a town or village screen closes the picker, which then
				// answers 0). The chosen area is handed over through MainApplication and cleared
				// after use, so a later return does not reapply it. The list is then requested again
				// from page 1 with that area code.
				AddressBean.DATA addres_data = MainApplication.getInstance().getDATA();
				if (addres_data != null) {
					String name = addres_data.getAname();
					addres_text.setText(name);
					MainApplication.getInstance().clearDATA();
					pagerNo = 1;
					setmapDate(pagerNo + "", pagerSize + "", "0",
							addres_data.getAreaCode(), "");
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取详情
	private void setmapDate(String pagerno, String pagesize, String type,
			String areacode, String poorreason) {
		// Each call builds a new map. Optional filters are added only when notNull passes, so an
		// empty area or reason leaves its key out rather than sending an empty value. The fixed
		// status code is always sent.
		HashMap<String, String> date_map = new HashMap<String, String>();
		date_map.put("pageNo", pagerno);
		date_map.put("pageSize", pagesize);
		date_map.put("type", type);
		if (notNull(areacode)) {
			date_map.put("areaCode", areacode);
		}
		String status = "C10000002";
		date_map.put("status", status);
		if (notNull(poorreason)) {
			date_map.put("poorReason", poorreason);
		}

		// The map is stored before it is sent, so pull gestures replay these same filters even
		// while this reply is still pending.
		last_map = date_map;
		getHttpDate(date_map);
	}

	private boolean notNull(String content) {
		// Treats null, the empty string and the literal text "null" as absent; e.g. an area code
		// of "null" is left out of the request.
		if (content != null && !"".equals(content) && !"null".equals(content)) {
			return true;
		}
		return false;
	}

	// 发送请求
	private void getHttpDate(HashMap<String, String> content) {
		// The dialog opened here is closed in the GET_DATE_XQ branch of mHandler, where the reply
		// is read back under that code.
		LoadingDialog.BUILDER.showDialog(this, "正在获取信息...");
		BusinessProcss busi_p = new BusinessProcss();
		busi_p.httpDate(mHandler, GET_DATE_XQ,
				"helpRequirementManageAction/queryHelpRequementTitleList",
				content);
	}

	private void setGridDate() {
		ArrayList<Map<String, Object>> date_list = new ArrayList<Map<String, Object>>();
		String[] content = { "因病", "因残", "因学", "因灾", "缺土地", "缺水", "缺技术", "缺劳力",
				"缺资金", "交通条件落后", "发展动力不足", "其他" };
		String[] date_code = { "C018001", "C018002", "C018003", "C018004",
				"C018005", "C018006", "C018007", "C018008", "C018009",
				"C018010", "C018011", "C018012" };
		// Cells are built only when both arrays have the same length. Only the texts go into the
		// grid, and a tap sends that text as poorReason.
		int legnth = content.length;
		int code_legnth = date_code.length;
		if (legnth == code_legnth) {
			for (int i = 0; i < legnth; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("content", content[i]);
				date_list.add(map);
			}
			grid_adapter.setDate(date_list);
			grid_adapter.notifyDataSetChanged();
		}
	}

	// 获取显示数据源
	private void setListDate(PkxqListBean bean) {
		// For page 2 and later, rows are appended to the list the adapter already holds; an empty
		// later page steps pagerNo back and leaves the list as it was. For page 1, rows go into a
		// new list that replaces the old one, but an empty page 1 keeps the current list and only
		// shows a toast.
		ArrayList<Map<String, Object>> date_list = new ArrayList<Map<String, Object>>();
		int result_legnth = bean.getRows().size();
		int nowPage = bean.getPageNo();
		if (nowPage > 1) {
			date_list = list_adapter.getDate();
			if (result_legnth == 0) {
				pagerNo--;
				showToast("没有更多信息");
			}

		} else {
			if (result_legnth == 0) {
				date_list = list_adapter.getDate();
				showToast("没有相关信息");
			}

		}

		for (int i = 0; i < result_legnth; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", "");
			map.put("id", bean.getRows().get(i).getId());
			map.put("state", bean.getRows().get(i).getStatus());
			map.put("title", bean.getRows().get(i).getTitle());
			map.put("obj", "提交对象:");
			String date_time = bean.getRows().get(i).getCreate_Date();
			// Only the first ten characters of the creation date are shown; a null or shorter
			// value is kept as it is.
			if (date_time != null && date_time.length() > 10) {
				date_time = date_time.substring(0, 10);
			}
			map.put("time", date_time);
			date_list.add(map);

		}
		list_adapter.setDate(date_list);
		list_adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 结对帮扶
	private void SureHelp(String idNumber) {
		LoadingDialog.BUILDER.showDialog(this, "正在处理...");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", idNumber);
		BusinessProcss busi = new BusinessProcss();
		busi.httpDate(mHandler, SURE_HELP_BACK,
				"helpRequirementManageAction/helpLinkSave", map);
	}

	/**
	 * bhelp_name was set by toData from the page's second argument before the request, so the
	 * message names whatever value the page passed.
	 */
	private void showTSDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ToHelpActivity.this);
		builder.setTitle("提示");
		builder.setMessage("您已与" + bhelp_name + "结成帮扶对子\n进入我的帮扶人查看详情");
		builder.setPositiveButton("进入", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ToHelpActivity.this,
						Myself_mainActivity.class);
				ToHelpActivity.this.startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private String bhelp_name = "";
	/**
	 * Starts at 0 and becomes 1 on the first page start, after which every load shows the loading
	 * dialog.
	 */
	private int dialog_flag = 0;
	private boolean login_key=false;

	// 判断页面是否来自本应用服务器
	private boolean isAppPage(String url) {
		if (url == null) {
			return false;
		}
		Uri base = Uri.parse(String.valueOf(IpConfig.Url_head));
		Uri page = Uri.parse(url);
		return base.getScheme() != null && base.getHost() != null
				&& base.getScheme().equalsIgnoreCase(page.getScheme())
				&& base.getHost().equalsIgnoreCase(page.getHost())
				&& base.getPort() == page.getPort();
	}
	class Webclass {
		public void WebView() {

		}

		@JavascriptInterface
		public void toData(final String id, final String userId) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!isAppPage(webview.getUrl())) {
						return;
					}
					Log.e("HTML 传递", "id:" + id + "   idNumber:" + userId);
					bhelp_name = userId;
					// Users who are not logged in go to the login screen. Logged-in users may pair
					// only if their user type equals the fixed code checked below; others get a
					// toast.
					if (!UserInfo.getInstance().isLogin()) {
						Intent intent_d = new Intent(ToHelpActivity.this,
								LoginActivity.class);
						startActivity(intent_d);
					} else {
						if (UserInfo.getInstance().getUserBean().getData()
								.getUserType().equals("C1060011")) {
							SureHelp(id);
						} else {
							showToast("您的账号没有该操作权限");
						}
					}

				}
			});
		}
	}

	@Override
	public void onBackPressed() {

		// Back first walks WebView history. At its start the page's closePage() script runs; a
		// flag of 2 then finishes the screen, while any other flag clears the WebView cache and
		// passes the back key and 2000 to dclic.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			webview.loadUrl("javascript:closePage()");
			if (getIntent().getIntExtra("flag", 0) == 2) {
				ToHelpActivity.this.finish();
			} else {
				webview.clearCache(true);
				dclic.onKeyClick(KeyEvent.KEYCODE_BACK, 2000);
			}
		}
	}
}
