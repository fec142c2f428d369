/*
 * Shows one news article: onCreate builds the request URL from the configured host and the "id"
 * extra, starts the request, binds the views and sets up the WebView. The reply reaches mHandler,
 * JieXiJson parses it as a NewsDetailBean, and setWebcontent fills the date, view count and source
 * labels and loads the article HTML into the WebView. The title comes straight from the "title"
 * extra.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrero.zhbz.Model.NewsDetailBean;
import com.belrero.zhbz.util.BusinessProcss;

public class NewsDetailActivity extends Activity {

	private WebView web_news_detail;
	private BusinessProcss mBusinessProcss = new BusinessProcss();

	private TextView center_text;

	private ImageButton left_button;

	/**
	 * HTML of the article body, set by setWebcontent and loaded into web_news_detail.
	 */
	private String WebViewConent;
	private TextView news_detail;

	private TextView time_text;

	private TextView from_text;

	private TextView chishu_text;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_detail);
		// The article id and a fixed requestType parameter go into the query string; the result is
		// also what getHTml requests.
		url = "http://" + com.belrero.zhbz.util.IpConfig.ip + ":8080/bzhp2016/rest/basicdataNewsManageAction/queryNewsContentById?id="
				+ getIntent().getStringExtra("id")
				+ "&requestType=mapuser";
		getHTml();
		seView();
		setWebViewSetting();
		Log.d("http result", url);
		// Loads whatever WebViewConent holds now; setWebcontent loads it again once the reply has
		// been parsed.
		web_news_detail.loadDataWithBaseURL(null, WebViewConent, "text/html",
				"utf-8", null);

	}

	private void seView() {
		web_news_detail = (WebView) findViewById(R.id.web_news_detail);
		center_text = (TextView) findViewById(R.id.center_text);
		news_detail = (TextView) findViewById(R.id.news_detail);
		center_text.setText("时政要闻");
		// Appending "" turns a missing "title" extra into the text "null" instead of passing a
		// null value.
		news_detail.setText(getIntent().getStringExtra("title") + "");
		left_button = (ImageButton) findViewById(R.id.left_button);
		time_text = (TextView) findViewById(R.id.news_time_details);
		from_text = (TextView) findViewById(R.id.news_from_details);
		chishu_text = (TextView) findViewById(R.id.news_chishu_details);
		time_text.setText("");
		from_text.setText("");
		chishu_text.setText("");
		from_text.setTextColor(Color.parseColor("#96cdcd"));
		left_button.setVisibility(View.VISIBLE);
		left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private final int GET_DATE = 11023;

	private void getHTml() {
		// GET_DATE tags the reply so mHandler can recognise it.
		mBusinessProcss.getHttpDate(mHandler, GET_DATE, url);
	}

	/**
	 * 请求返回处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_DATE: {
				if (msg.arg1 == 0) {
					// A failed request is only logged; the labels stay empty and the page is
					// unchanged.
					Log.e("http result", "返回结果(失败):  ");
				} else {
					// Any exception from parsing or filling the views is caught and ignored here,
					// leaving the screen as it was.
					try {
						Log.e("http result", "返回结果:  " + msg.obj);
						JieXiJson((String) msg.obj);
					} catch (Exception e) {

					}
				}
				break;
			}
			}
		}
	};

	protected void JieXiJson(String string) {
		Gson gson = new Gson();
		NewsDetailBean bean = gson.fromJson(string, NewsDetailBean.class);
		// Only a reply whose success flag is set updates the screen.
		if (bean.getSuccess()) {
			setWebcontent(bean);
		}

	}

	private void setWebcontent(NewsDetailBean bean) {
		WebViewConent = bean.getData().getContent();
		// Shows only the first ten characters of createDate; a shorter string throws, and mHandler
		// catches it.
		time_text.setText(bean.getData().getCreateDate().substring(0, 10));
		chishu_text.setText(bean.getData().getBrowseCount() + "");
		// The source label is hidden when the source is null or the literal text "null", and shown
		// with the source otherwise.
		if (bean.getData().getSource() == null
				|| "null".equals(bean.getData().getSource())) {
			from_text.setVisibility(View.INVISIBLE);

		} else {
			from_text.setVisibility(View.VISIBLE);
			from_text.setText(bean.getData().getSource());
		}
		web_news_detail.loadDataWithBaseURL(null, WebViewConent, "text/html",
				"utf-8", null);

	}

	private void setWebViewSetting() {
		WebSettings setttings = web_news_detail.getSettings();
		// JavaScript is on and the layout is forced into a single column.
		setttings.setJavaScriptEnabled(true);
		setttings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web_news_detail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loadUrl keeps followed links inside this WebView instead of
				// handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});

		web_news_detail.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage cmsg) {
				// Page console messages go to the log with their line numbers, and returning true
				// marks them as handled.
				Log.i("webChromeClient", "line:" + cmsg.lineNumber()
						+ "    info:" + cmsg.message());
				return true;
			}
		});

	}

}
