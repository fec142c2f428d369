/*
 * Shows one policy-reading entry. onCreate passes mHandler, GET_DATE and the URL for the "id"
 * extra to BusinessProcss.getHttpDate. The handler takes a GET_DATE message whose obj is the JSON
 * string. gethttp parses it with Gson and loads its content field into the WebView. The back
 * button finishes the activity.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrero.zhbz.fragment.policy_in_unscramble_gson;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.IpConfig;

/**
 * 政策解读详情
 */
public class policy_in_unscramble extends Activity {

	WebView webview;  //webView
	ImageButton left_button;
	TextView center_text;
	private BusinessProcss mBusinessProcss = new BusinessProcss();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.zhu_cun_feng_cai);
		webview = (WebView) findViewById(R.id.web_zhucun_fengcai); // webView框
		left_button = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		// The title is fixed text, unlike policy_in_Activity, which takes its title from extras.
		center_text.setText("时政解读");
		left_button.setVisibility(View.VISIBLE);
		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getlistview(getIntent().getStringExtra("id"));
		super.onCreate(savedInstanceState);
	}


	private final int GET_DATE = 10023;   //get请求取返回的数据
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_DATE:
					// A message with arg1 0 is ignored. Any exception from parsing or loading is
					// swallowed with no log, which leaves the WebView blank.
					if (msg.arg1 != 0) {
						try {
							gethttp((String) msg.obj);
							Log.d("onSuccess", msg.obj + "");
						} catch (Exception e) {
						}
					}
					break;
			}
		}
	};

	/**
	 * 政策详情
	 *
	 * @param id
	 */


	public void getlistview(String id) {
		mBusinessProcss.getHttpDate(mHandler, GET_DATE, IpConfig.policy_in_unscramble_url(id));

	}

	/**
	 * 解析详情内容并显示到webview
	 */

	public void gethttp(String s) {
		Gson gson = new Gson();
		// Assumes a data object with a content field. A body without data throws, and the
		// handler's catch swallows it.
		policy_in_unscramble_gson pis = gson.fromJson(s, policy_in_unscramble_gson.class);
		String content = pis.getData().getContent();
		Log.d("Policy_gson pg", content);
		// Renders the content as an HTML string with no base URL, the same way the list page shows
		// its detail body.
		webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

}
