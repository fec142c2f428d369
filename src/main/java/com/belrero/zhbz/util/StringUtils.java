/*
 * Helpers for request strings: URL-encodes parameter values before Server builds the query,
 * normalises path separators and converts month labels.
 */
package com.belrero.zhbz.util;

import com.belrero.zhbz.net.Server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具：请求参数拼接、路径分隔符转换、非空判断
 */
public class StringUtils {

	/**
	 * 将HashMap数据转换成请求参数串，如"?k1=v1&k2=v2&"，null时为"?"；值按UTF-8做URL编码
	 */
	public static String dealHashMapData(HashMap<String, String> sendData) {
		if (sendData == null) {
			return Server.dealHashMapData(null);
		}
		HashMap<String, String> encoded = new HashMap<String, String>();
		try {
			for (Map.Entry<String, String> e : sendData.entrySet()) {
				// Only values are encoded; keys go to Server as they are, and null values stay
				// null. For example, "a b" becomes "a+b".
				encoded.put(e.getKey(), e.getValue() == null ? null : URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return Server.dealHashMapData(encoded);
	}

	/**
	 * 服务器返回的路径中的"\"换成"/"，null原样返回
	 */
	public static String replaceAll(String path) {
		return path == null ? null : path.replace("\\", "/");
	}

	/**
	 * 月份标签转为上传格式，如"Y年3月"为"Y-03"，"Y年10月"为"Y-10"；不含"年""月"的文字原样返回
	 */
	public static String yearMonth(String label) {
		// The regex pads one-digit months: "Y年3月" becomes "Y年03月", then "Y-03月", then "Y-03". In
		// "Y年10月" the digit after 年 is not followed by 月, so no zero is added.
		return label.replaceAll("年(\\d)月", "年0$1月").replace("年", "-").replace("月", "");
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
