/*
 * Runs HTTP GET requests on a new thread and reports each result to a Handler as a message
 * carrying the caller's what code, after logging the URL with its token or password value masked.
 * getHttpDate is the path Server uses. httpDate and login instead pass the function name and
 * parameters on to HttpUtils.StartTherd.
 */
package com.belrero.zhbz.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class BusinessProcss {

	/**
	 * @param content
	 */
	public void log_info(String content) {
		Log.e("http_interface", content);

	}

	/**
	 * http请求入口
	 * 
	 * @param whats
	 *            消息处理标识
	 * @param functionName
	 *            方法名(注册，登陆等)
	 * @param content
	 *            内容
	 */
	public void httpDate(Handler handler, int whats, String functionName,
			HashMap<String, String> content) {

		HttpUtils http = new HttpUtils();
		Log.d("abcd", "***");
		http.StartTherd(handler, whats, functionName, content);

	}

	public void login(Handler handler, int whats, String functionName,
			HashMap<String, String> content) {

		HttpUtils http = new HttpUtils();
		// urlString is only logged, without the password; StartTherd receives functionName and content.
		String urlString = (IpConfig.Url_head + functionName
				+ StringUtils.dealHashMapData(content) + "requestType=appuser").replaceAll("password=[^&]*", "password=***");
		// The regex masks only the value, so "user=a&password=xyz&requestType=appuser" is logged
		// as "user=a&password=***&requestType=appuser".
		Log.d("urlString", urlString);
		log_info(urlString);
		http.StartTherd(handler, whats, functionName, content);

	}

	/**
	 * 接收到消息，处理消息的回掉
	 */
	public interface ResultDate {
		void sucesess(String date);
	}

	public void getHttpDate(Handler handler, int whats, String urlString) {
		// hide the token value in logged URLs
		String logUrl = urlString.replaceAll("token=[^&]*", "token=***");
		// "...&token=abc" is logged as "...&token=***", but the unmasked URL is still what getData
		// requests.
		Log.e("urlString", logUrl);
		log_info(logUrl);
		getData(handler, whats, urlString);

	}

	private void getData(final Handler handler, final int whats, final String uri) {

		// Each call starts its own thread, so concurrent calls run in parallel and their messages
		// can arrive in any order.
		new Thread() {
			public void run() {
				try {
					HttpClient httpClient = new DefaultHttpClient();
					// Only the connection timeout is set, to 60 seconds.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);
					HttpGet request = new HttpGet(uri);
					HttpResponse response = httpClient.execute(request);
					HttpEntity entity = response.getEntity();
					String s = EntityUtils.toString(entity);
					Message message = new Message();
					message.what = whats;
					message.obj = s;
					// arg1 = 1 signals success to the handler, with the response body as obj.
					message.arg1 = 1;
					handler.sendMessage(message);
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = whats;
					message.obj = "";
					message.arg1 = 0;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = whats;
					message.obj = "";
					message.arg1 = 0;
					handler.sendMessage(message);
				}

			};
		}.start();

	}

}
