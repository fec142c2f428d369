/*
 * Fetches a URL with GET and returns the body as bytes, a decoded Bitmap or UTF-8 text. All three
 * go through readBytesFromGet, which first %-escapes characters a URI can't hold and then reads
 * the whole body into memory.
 */
package com.mellelin.mmap.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests of the map services, through java.net.URL. Theme map URLs carry
 * BBOX={'xmin':..} unencoded: the URL is sent as given except for the characters no URI may hold
 * ({ } and the like), which are %-escaped so that servers parsing the request line accept it.
 */
public class HttpRequest {

	/** Characters a URI may hold as they are, '%' of existing escapes included. */
	private static final String URI_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
			+ "-_.!~*'();/?:@&=+$,%#";

	/**
	 * 获取GET请求返回的图片数据
	 */
	public static byte[] getImageFromGet(String url) throws Exception {
		return readBytesFromGet(url);
	}

	/**
	 * 获取GET请求返回的图片；数据不是图片时为null
	 */
	public static Bitmap getBitmapFromGet(String url) throws Exception {
		byte[] data = readBytesFromGet(url);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 获取GET请求返回的文本（UTF-8）
	 */
	public static String readContentFromGet(String url) throws Exception {
		return new String(readBytesFromGet(url), "UTF-8");
	}

	private static byte[] readBytesFromGet(String url) throws Exception {
		// Connect and read timeouts are 30 s each. An error status makes getInputStream throw an
		// IOException, which reaches the caller.
		HttpURLConnection conn = (HttpURLConnection) new URL(escapeIllegal(url)).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(30 * 1000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	private static String escapeIllegal(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (URI_CHARS.indexOf(c) >= 0) {
				sb.append(c);
			} else {
				// Each such character becomes its UTF-8 bytes in %XX form: '{' gives %7B, and a
				// CJK character gives three triplets. '%' itself is kept, so escapes already in
				// the URL are not doubled.
				for (byte b : String.valueOf(c).getBytes("UTF-8")) {
					sb.append(String.format("%%%02X", b & 0xFF));
				}
			}
		}
		return sb.toString();
	}
}
