/*
 * Image upload with a constructor that screens call; the request and its reply work exactly as in
 * HttpClient_Post.
 */
package com.belrero.zhbz.util;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 图片上传：与HttpClient_Post相同的multipart POST，由界面以(Context, ...)创建
 */
public class HttpPostUpload_IMG extends HttpClient_Post {

	/** The context is not needed for the request; the reply goes to handler. */
	public HttpPostUpload_IMG(Context context, Handler handler, int what,
			Map<String, String> textParams, Map<String, String> fileParams, String path) {
		// All arguments but the context pass through unchanged, so startThread behaves as in
		// HttpClient_Post.
		super(handler, what, textParams, fileParams, path);
	}
}
