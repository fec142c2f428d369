/*
 * Fetches JSON with a GET request to the URL given as the first parameter, reads its "Rows" array,
 * and parses it into ZhuCunTopBean objects with JSONParser. The resulting list is handed to the
 * owning activity's setData on the main thread.
 */
package com.belrero.zhbz.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.belrero.zhbz.Model.ZhuCunTopBean;
import com.belrero.zhbz.ZhuCunFengCaiDetailActivity;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuCunGetNet extends AsyncTask<String, String, List<ZhuCunTopBean>> {

	private Activity activity;

	/**
	 * The activity must be a ZhuCunFengCaiDetailActivity, because onPostExecute casts it to that
	 * type.
	 */
	public ZhuCunGetNet(Activity zhuCunFengCaiDetailActivity) {
		activity = zhuCunFengCaiDetailActivity;
	}

	@Override
	protected List<ZhuCunTopBean> doInBackground(String... params) {
		// At least one parameter is required.
		String uri = params[0];
		HttpEntity entity;
		try {
			entity = Htttp.send(Htttp.METHOD_GET, uri, null);
			String json = EntityUtils.toString(entity);

			// 使用JSONObject解析
			JSONObject jsonobj = new JSONObject(json);
			JSONArray ary = jsonobj.getJSONArray("Rows");

			List<ZhuCunTopBean> beans = JSONParser.parse(ary);
			Log.i("info", "beans:" + beans);
			return beans;
		} catch (IOException e) {

			e.printStackTrace();
		} catch (JSONException e) {
			Log.e("info", "json解析错误，详见下方黄色字体..");
			e.printStackTrace();
		}
		// A network or JSON error yields null, and onPostExecute still passes that null to
		// setData.
		return null;
	}

	@Override
	protected void onPostExecute(List<ZhuCunTopBean> result) {

		((ZhuCunFengCaiDetailActivity) activity).setData(result);

	}

}
