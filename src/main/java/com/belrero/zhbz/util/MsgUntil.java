/*
 * Checks the success flag and the msg text in the server's JSON replies.
 */
package com.belrero.zhbz.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回数据的通用判断
 */
public class MsgUntil {

	/**
	 * 返回值是否正常
	 */
	public static boolean isRightData(String result) {
		// Starts true, so a reply that is not JSON or has no boolean success counts as success.
		boolean isSuccess = true;
		try {
			JSONObject json = new JSONObject(result);
			isSuccess = json.getBoolean("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 返回值中的错误信息
	 */
	public static String getErrorMsg(String result) {
		// null when the reply counts as success or has no msg field.
		String msg = null;
		if (!isRightData(result)) {
			try {
				JSONObject json = new JSONObject(result);
				msg = json.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

}
