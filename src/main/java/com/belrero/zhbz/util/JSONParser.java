package com.belrero.zhbz.util;

import com.belrero.zhbz.Model.ZhuCunTopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	public static List<ZhuCunTopBean> parse(JSONArray ary) throws JSONException {
		
		List<ZhuCunTopBean> musics = new ArrayList<ZhuCunTopBean>();
		for(int i=0;i<ary.length();i++){
			ZhuCunTopBean m = new ZhuCunTopBean();
			JSONObject obj = ary.getJSONObject(i);
			m.setId(obj.getInt("id"));
			m.setAudit(obj.getString("audit"));
			m.setContent(obj.getString("content"));
			m.setPictureUrl(obj.getString("pictureUrl"));
			m.setTime(obj.getString("time"));
			m.setTitle(obj.getString("title"));
			m.setType(obj.getString("type"));
			musics.add(m);
		}
		return musics;
	}

}
