/*
 * Sends text fields and files as one multipart POST on a new thread and reports the outcome to the
 * caller's Handler as a single message. The constructor only stores the request. startThread
 * builds the request, runs it and sends the message, so the handler receives it on its own looper
 * thread.
 */
package com.belrero.zhbz.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 表单上传：文本参数和文件一起以multipart POST到 IpConfig.Url_head + 接口路径。
 * 结果发给handler：what为调用者的what，arg1=1时obj为返回内容，失败时arg1=0、obj为"连接失败"
 */
public class HttpClient_Post {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private Handler handler;
	private int what;
	private Map<String, String> textParams;
	/** Part name → local file path; the part's file name is that file's own name. */
	private Map<String, String> fileParams;
	private String path;

	public HttpClient_Post(Handler handler, int what, Map<String, String> textParams,
			Map<String, String> fileParams, String path) {
		this.handler = handler;
		this.what = what;
		this.textParams = textParams;
		this.fileParams = fileParams;
		this.path = path;
	}

	public void startThread() {
		new Thread() {
			public void run() {
				// One message goes out per call, and it carries the caller's what on both success
				// and failure.
				Message msg = new Message();
				msg.what = what;
				try {
					HttpClient client = new DefaultHttpClient();
					// Only the connect timeout is set, to 60 s.
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
					HttpPost post = new HttpPost(IpConfig.Url_head + path);
					MultipartEntityBuilder builder = MultipartEntityBuilder.create()
							.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(UTF_8);
					ContentType text = ContentType.create("text/plain", UTF_8);
					for (Map.Entry<String, String> entry : textParams.entrySet()) {
						// a field without a value (e.g. an extra the screen was not given) is left out
						if (entry.getValue() != null) {
							builder.addTextBody(entry.getKey(), entry.getValue(), text);
						}
					}
					// A missing file or a null map throws here and, like any network error, ends
					// in the catch with arg1 0.
					for (Map.Entry<String, String> entry : fileParams.entrySet()) {
						builder.addBinaryBody(entry.getKey(), new File(entry.getValue()));
					}
					post.setEntity(builder.build());
					Log.e("upload", IpConfig.Url_head + path);
					// The status code is not checked, so any answer the server gives, error pages
					// included, is reported with arg1 1.
					HttpResponse resp = client.execute(post);
					String s = EntityUtils.toString(resp.getEntity(), "UTF-8");
					Log.e("http result", "返回结果:  " + s);
					msg.arg1 = 1;
					msg.obj = s;
				} catch (Exception e) {
					e.printStackTrace();
					msg.arg1 = 0;
					msg.obj = "连接失败";
				}
				// This runs after both paths, so the caller always hears back exactly once.
				handler.sendMessage(msg);
			}
		}.start();
	}
}
