package com.belrero.zhbz.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具：请求参数拼接、路径分隔符转换、非空判断
 */
public class StringUtils {

	/**
	 * 将HashMap数据转换成请求参数串，如"?k1=v1&k2=v2&"，null时为"?"。
	 * Values go in as given (not URL-encoded); HashMap iteration decides the pair order, as in
	 * net/Server.dealHashMapData.
	 */
	public static String dealHashMapData(HashMap<String, String> sendData) {
		StringBuilder json = new StringBuilder("?");
		if (sendData != null) {
			for (Map.Entry<String, String> entry : sendData.entrySet()) {
				json.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
		}
		return json.toString();
	}

	/**
	 * 服务器返回的路径中的"\"换成"/"，null原样返回
	 */
	public static String replaceAll(String path) {
		return path == null ? null : path.replace("\\", "/");
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
