/*
 * Shows a policy page with a list of entries and a detail body in a WebView, both fetched by HTTP
 * GET for the "id" extra. intent() binds views and starts two background requests. Each thread
 * posts its JSON to mHandler under its own result code. On the main thread, the handler parses the
 * JSON with Gson into either the list adapter or the detail views. The "flag" extra, "yes" or
 * "no", sets the visibility of getlinearid and the source text. Tapping a row opens
 * policy_in_unscramble with that row's id.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrero.zhbz.Adapter.policy_in_adapter;
import com.belrero.zhbz.Model.Policy_adapter_meager;
import com.belrero.zhbz.Model.Policy_in_vb_gson;
import com.belrero.zhbz.Model.policy_in_gson;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.util.IpConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class policy_in_Activity extends Activity {


	/**
	 * These three detail text views are cleared in intent() and filled from the detail response.
	 */
	private TextView chishu_text;
	private TextView from_text;
	private TextView time_text;
	/**
	 * Holds the last parsed list response. The row click uses it to turn a position into an entry
	 * id.
	 */
	policy_in_gson pig;
	WebView webView;
	MyListView mylistview;
	Button left_button;
	TextView center_text;
	LinearLayout getlinearid;
	TextView tv_title_piolicy;   //标题栏标题

	ImageButton left_button1;
	/**
	 * Rebuilt on each list response and handed to a new policy_in_adapter.
	 */
	List<Policy_adapter_meager> list = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.policy_our);
		super.onCreate(savedInstanceState);

		intent();
	}

	/**
	 * intent
	 */
	public void intent() {

		//标题内容
		tv_title_piolicy = (TextView) findViewById(R.id.tv_title_piolicy);
		tv_title_piolicy.setText(getIntent().getStringExtra("title"));

		//listview
		getlistview(getIntent().getStringExtra("id"), 0);
		//webview
		getlistview(getIntent().getStringExtra("id"), 1);
		// Binding views after the requests start is fine. Results reach mHandler on the main
		// thread, which is busy running this method until it returns.
		center_text = (TextView) findViewById(R.id.center_text);
		center_text.setText(getIntent().getStringExtra("biaoti"));
		getlinearid = (LinearLayout) findViewById(R.id.getlinearid);
		left_button1 = (ImageButton) findViewById(R.id.left_button);
		time_text = (TextView) findViewById(R.id.work_news_time_details);
		from_text = (TextView) findViewById(R.id.work_news_from_details);
		chishu_text = (TextView) findViewById(R.id.work_news_chishu_details);
		time_text.setText("");
		from_text.setText("");
		chishu_text.setText("");

		from_text.setTextColor(Color.parseColor("#96cdcd"));

		left_button1.setVisibility(View.VISIBLE);
		left_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.policy_in_webview);

		mylistview = (MyListView) findViewById(R.id.policy_in_lisview);
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Only positions inside the parsed rows start the reading page. The row's id is
				// passed as the string extra "id".
				if (arg2 < pig.getData().getRows().size()) {
					Intent intent = new Intent(policy_in_Activity.this, policy_in_unscramble.class);
					Bundle bundle = new Bundle();
					Log.e("RequestParams", pig.getData().getRows().size() + "");
					Log.e("RequestParams", arg2 + "");
					bundle.putString("id", pig.getData().getRows().get(arg2).getId() + "");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

	}


	/**
	 * These codes tell the two responses apart, and arg1 1 marks a fetched body. A failed request
	 * sends no message, so the views stay blank.
	 */
	private final int GET_RESULT_1 = 11203;   //get请求获取返回数据
	private final int GET_RESULT_2 = 11204;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case GET_RESULT_1:
					if (msg.arg1 == 1) {
						try {
							// Parse or view errors are printed and otherwise ignored, so the page
							// just stays empty.
							getlistviewgson((String) msg.obj);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;

				case GET_RESULT_2:
					if (msg.arg1 == 1) {
						try {
							getwebviewgson((String) msg.obj);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
			}
		}
	};


  /*get 请求框架  listt+webview   */

	/**
	 * 实现get请求，index为0时请求列表，否则请求详情
	 *
	 * @param id
	 */
	public void getlistview(String id,final int index) {
		String url = null;
		// Index 0 requests the list URL and any other value requests the detail URL.
		if(index==0){
			 url=IpConfig.getpolicy_in_url(id);
		}else {
			 url=IpConfig.getnews_content_url(id);
		}
		Log.e("url", url);
		// This is a final copy so the anonymous thread can read the URL.
		final String s = url;
		new Thread() {
			@Override
			public void run() {
				// 在非UI线程内执行网络请求
				try {
					// Runs on a new thread because Android forbids network calls on the main
					// thread. Each request builds its own client.
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(s);
					HttpResponse resp = client.execute(get);
					HttpEntity entity = resp.getEntity();
					String json = EntityUtils.toString(entity);

					Log.e("onSuccess", json);
					if(index==0){
						//列表数据
						Message message = new Message();
						message.what = GET_RESULT_1;
						message.obj = json;
						message.arg1 = 1;
						mHandler.sendMessage(message);

					}else {
						//详情数据
						Message message = new Message();
						message.what = GET_RESULT_2;
						message.obj = json;
						message.arg1 = 1;
						mHandler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}



	/**
	 * 解析列表数据并显示
	 *
	 */
	public void getlistviewgson(String s) {
		Gson gosn = new Gson();
		// Maps each row to its title and createDate; the other three adapter fields are empty
		// strings.
		list = new ArrayList<>();
		pig = gosn.fromJson(s, policy_in_gson.class);
		for (int i = 0; i < pig.getData().getRows().size(); i++) {
			String title = pig.getData().getRows().get(i).getTitle();
			String createDate = pig.getData().getRows().get(i).getCreateDate();
			Policy_adapter_meager pa = new Policy_adapter_meager(title, createDate, "", "", "");
			list.add(pa);
			Log.e("createDate", pig.getData().getRows().size() + "**");

		}
		// "no" hides getlinearid but keeps its space, and "yes" shows it. Any other value leaves
		// the layout's visibility. A missing "flag" throws, and the handler's catch swallows it
		// before the adapter is set.
		if (getIntent().getExtras().getString("flag").equals("no")) {
			getlinearid.setVisibility(View.INVISIBLE);
		}else if (getIntent().getExtras().getString("flag").equals("yes")){
			getlinearid.setVisibility(View.VISIBLE);
		}
		if (pig.getData().getRows().size()==0&&getIntent().getExtras().getString("flag").equals("no")){
			getlinearid.setVisibility(View.INVISIBLE);
		}
		policy_in_adapter pia = new policy_in_adapter(list, this);
		mylistview.setAdapter(pia);

	}

	/**
	 * 解析详情数据并显示到webview
	 * 
	 */
	public void getwebviewgson(String s) {
		Gson gosn = new Gson();
		Policy_in_vb_gson detail;
		detail = gosn.fromJson(s, Policy_in_vb_gson.class);

		String content = detail.getData().getContent();
		// Keeps the first ten characters of createDate. A shorter value throws, and the browse
		// count and source are then left unset.
		time_text.setText(detail.getData().getCreateDate().substring(0, 10));
		chishu_text.setText(detail.getData().getBrowseCount() + "");
		// 判断为空
		if (detail.getData().getSource() != null
				&& !"null".equals(detail.getData().getSource())) {
			from_text.setVisibility(View.VISIBLE);
			// With flag "yes", the source stays hidden even when present.
			if (getIntent().getExtras().getString("flag").equals("yes")) {
				from_text.setVisibility(View.GONE);
			}
			from_text.setText(detail.getData().getSource());
		} else {
			from_text.setVisibility(View.INVISIBLE);
		}

		// Renders the content as an HTML string with no base URL.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

}
