/*
 * Shows one news item's content by the "id" extra, using a back button and a WebView set to
 * single-column layout with JavaScript enabled. registerUIAction attaches the back button and
 * sends the request through BusinessProcss. The reply comes back to mHandler tagged with zhu. A
 * valid reply is parsed into NewsDetailBean and its content is passed to setImagewidth.
 * registerUIAction uses left_button, which is assigned in setView, so initializeViews must run
 * first.
 */
package com.belrero.zhbz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.belrero.zhbz.Model.NewsDetailBean;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.JsonUntil;
import com.belrero.zhbz.util.MsgUntil;

import java.util.HashMap;

public class ZhuCunFengCaiActivity extends BaseActivity {

	private WebView web_zhucun_fengcai;
	private Button left_button;
	private NewsDetailBean bean;
	private String id;
	/**
	 * Message code for the content request; mHandler matches msg.what against it to pick out this
	 * reply.
	 */
	private static final int zhu = 1004;
	private String content;
	private String WebViewConent = null;

	private String url = "http://" + com.belrero.zhbz.util.IpConfig.ip + ":8080/bzhp2016/rest/basicdataNewsManageAction/queryNewsContentById?id=163";

	@Override
	protected void initIntentData() {
		id = getIntent().getStringExtra("id");
	}
	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.zhu_cun_feng_cai);
	}
	@Override
	protected void initializeTitleBar() {
		initTitbar();
		setTitle("驻村风采");
	}
	@Override
	protected void initializeViews() {
		setView();
		setWebViewSetting();

	}
	@Override
	protected void registerUIAction() {
		left_button.setOnClickListener(this);
		// The request goes out only after the views and listener exist, so the reply handler can
		// rely on them.
		getData();
	}
	private void getData() {
		HashMap<String, String> map = new HashMap<String ,String>();
		map.put("id", id);
		// The path is relative and takes the id from the map, so the id comes from the launching
		// intent rather than the fixed id in the url field; a missing extra puts a null value in
		// the map.
		businessProcss.httpDate(mHandler, zhu, "basicdataNewsManageAction/queryNewsContentById", map);
	}
	private void setImagewidth(String content) {
		
	}
	/**
	 * Field initializers run when the activity is constructed, so this object already exists when
	 * getData runs, even though it is declared below it.
	 */
	private BusinessProcss businessProcss = new BusinessProcss();
	private void setView() {
		left_button = (Button) findViewById(R.id.left_button);
		web_zhucun_fengcai = (WebView) findViewById(R.id.web_zhucun_fengcai);
		left_button.setVisibility(View.VISIBLE);
	}
	private void setWebViewSetting() {
		WebSettings setttings = web_zhucun_fengcai.getSettings();
		// 表示按照列的宽度缩放到屏幕大小
		setttings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setttings.setJavaScriptEnabled(true);
		// 允许使用客户端方式打开页面
		web_zhucun_fengcai.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the link here and returning true keeps navigation inside this WebView
				// rather than handing it to another app.
				return true;
			}
		});
		// 一定要设置，不然ConsleMsg不会回掉
		web_zhucun_fengcai.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				Log.i("webChromeClient",
						"line:" + consoleMessage.lineNumber() + "    info:"
								+ consoleMessage.message());
				// Returning true marks the console message as handled, so it only reaches this
				// log.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * A Handler built with no Looper binds to the thread that constructs the activity, so replies
	 * are handled on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case zhu:
				// arg1 of 0 is the failure signal; any other value means obj holds the reply
				// string.
				if (msg.arg1 == 0) {
					showToast("网络连接失败");
				} else {
					String resultString = (String) msg.obj;
					if (MsgUntil.isRightData(resultString)) {
						bean = JsonUntil.ParseObject(NewsDetailBean.class,
								resultString);
						// A null bean means parsing failed, and then content is left unchanged.
						if (bean != null) {
							content = bean.getData().getContent();
							setImagewidth(content);

						}
					}
				}
				break;
			}
		};
	};

}
