/*
 * Converts between server JSON and model objects with one shared Gson. The parse methods first
 * read one named field, data by default, from the reply object as text, then let Gson map that
 * text to the requested class or generic Type. org.json returns a nested object or array as its
 * JSON text, which is what Gson then reads. The serialize methods return null for a null input
 * instead of the JSON literal null.
 */
package com.belrero.zhbz.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json封装的辅助类：做json与实体的序列化与反序列化
 */

public class JsonUntil {

	/**
	 * One Gson is shared by all calls; the Expose-only serializer builds its own instead.
	 */
	private static Gson gson = new Gson();
	private static String DATA = "data";

	
	
	/**
	 * Maps the whole reply, not a field; when StringUtils.isNotEmpty rejects result, null is
	 * returned without calling Gson.
	 */
	public static <T> T ParseObject(Class<T> clazz,String result){
		T t= null;
		if(StringUtils.isNotEmpty(result)){
			t=gson.fromJson(result	, clazz);
		}
		return t;
	}
	
	/**
	 * Returns null both when the field is missing or the reply is not JSON and when the field's
	 * text is empty, so callers cannot tell these apart; Gson's own syntax errors are not
	 * JSONException and reach the caller.
	 */
	public static <T> T parseJson(Class<T> clazz, String result, String data) {
		T t = null;
		try {
			JSONObject json = new JSONObject(result);
			String jsonobject = json.getString(data);

			if (StringUtils.isNotEmpty(jsonobject)) {
				t = gson.fromJson(jsonobject, clazz);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("jsonuntil", "数据解析错误");
			return null;
		}
		return t;
	}

	/**
	 * Overload for generic targets such as a TypeToken's type; the result is an unchecked
	 * assignment to T.
	 */
	public static <T> T parseJson(Type clazz, String result, String data) {
		T t = null;
		try {
			JSONObject json = new JSONObject(result);
			String jsonobject = json.getString(data);

			if (StringUtils.isNotEmpty(jsonobject)) {
				t = gson.fromJson(jsonobject, clazz);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("jsonuntil", "数据解析错误");
			return null;
		}
		return t;
	}

	/**
	 * 序列化实体对象为json格式字符串
	 */
	public static <T> String serializeToJson(T t) {
		String str = null;
		if (t != null) {
			str = gson.toJson(t);
		}
		return str;
	}

	/**
	 * 只序列化带@Expose注解的字段
	 */
	public static <T> String serializeToJsonForGsonBuilder(T t) {
		String str = null;
		if (t != null) {
			// Builds a separate Gson per call, because the Expose filter must not apply to the
			// shared instance.
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.excludeFieldsWithoutExposeAnnotation()
					.create();
			str = gson.toJson(t);
		}
		return str;
	}

	/*
	 * 解析data字段中的列表
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> parseJsonList(String result, Type clazz) {
		// clazz must describe a list type; every exception, including Gson errors, is caught and
		// turned into null.
		ArrayList<T> list = null;
		try {
			JSONObject json = new JSONObject(result);
			String jsonArry = json.getString(DATA);
			if (StringUtils.isNotEmpty(jsonArry)) {
				list = gson.fromJson(jsonArry, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("jsonuntil", "数据解析错误");
			return null;
		}
		return list;
	}

	public static <T> List<T> parseJsonList(String result, Type clazz,
			String data) {
		List<T> list = null;
		try {
			JSONObject json = new JSONObject(result);
			// Same as the overload above, with the field name chosen by the caller.
			String jsonArry = json.getString(data);
			if (StringUtils.isNotEmpty(jsonArry)) {
				list = gson.fromJson(jsonArry, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("jsonuntil", "数据解析错误");
			return null;
		}
		return list;
	}

}
