/*
 * Executes one blocking GET or POST with a new DefaultHttpClient and returns the response entity
 * unread, so the caller must consume it. POST sends params as a UTF-8 form body, while GET ignores
 * params and needs its query already in url.
 */
package com.belrero.zhbz.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * get/post方式发送
 */
public class Htttp {

	public static final int METHOD_GET = 0;
	public static final int METHOD_POST=1;
	/**
	 * METHOD_GET and METHOD_POST are the only values handled; network failures surface as
	 * IOException.
	 */
	public static  HttpEntity send(int method,String url,List<NameValuePair> params) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		HttpEntity httpEntity = null;
		switch (method) {
		case METHOD_GET:
			HttpGet httpGet = new HttpGet(url);
			httpResponse = httpClient .execute(httpGet);
			break;
		case METHOD_POST:
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			// A null params list sends the POST with no body.
			if (params != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			}
			httpResponse=httpClient.execute(httpPost);
			break;
		default:
			break;
		}
		  
		 httpEntity = httpResponse.getEntity();
		return httpEntity;
	}

}
