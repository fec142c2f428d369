/*
 * Turns a JSON array of objects into ZhuCunTopBean instances, keeping the array order and copying
 * seven fields from each element.
 */
package com.belrero.zhbz.util;

import com.belrero.zhbz.Model.ZhuCunTopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * An element missing any key, or with an id that cannot be read as an int, throws
	 * JSONException and no partial list is returned; an empty array gives an empty list.
	 */
	public static List<ZhuCunTopBean> parse(JSONArray ary) throws JSONException {
		
		List<ZhuCunTopBean> beans = new ArrayList<ZhuCunTopBean>();
		for(int i=0;i<ary.length();i++){
			ZhuCunTopBean bean = new ZhuCunTopBean();
			JSONObject item = ary.getJSONObject(i);
			bean.setId(item.getInt("id"));
			bean.setAudit(item.getString("audit"));
			bean.setContent(item.getString("content"));
			bean.setPictureUrl(item.getString("pictureUrl"));
			bean.setTime(item.getString("time"));
			bean.setTitle(item.getString("title"));
			bean.setType(item.getString("type"));
			beans.add(bean);
		}
		return beans;
	}

}
