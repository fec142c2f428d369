/*
 * Turns server JSON whose "data" member is an object of keyed groups into lists of model objects.
 * Each public parser walks the keys of "data", takes that key's value, has Gson parse a JSON array
 * string into model items and wraps or tags them with the key. A JSONException anywhere, or a
 * "data" string that StringUtils does not accept as non-empty, makes the parser return null
 * instead of a list. Gson parse errors are not caught here and reach the caller.
 */
package com.belrero.zhbz.custom;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Model.HelpCx;
import com.belrero.zhbz.Model.HelpProject;
import com.belrero.zhbz.Model.VillageCx;
import com.belrero.zhbz.Model.VolunteerHelpCx;
import com.belrero.zhbz.Model.VolunteerHelpProject;
import com.belrero.zhbz.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParaHelp {
	/**
	 * Each key becomes a VolunteerHelpProject whose year is the key itself and whose projects are
	 * the Gson-parsed value.
	 */
	public static List<VolunteerHelpProject> ParaProject(String result) {

		try {
			JSONObject jsonobject = new JSONObject(result);
			// getString throws when "data" is missing, which lands in the catch and yields null.
			String strdata = jsonobject.getString("data");
			if (StringUtils.isNotEmpty(strdata)) {
				JSONObject Jsondata = jsonobject.getJSONObject("data");
				Iterator<String> keys = Jsondata.keys();
				List<VolunteerHelpProject> list = new ArrayList<VolunteerHelpProject>();
				while (keys.hasNext()) {
					String strkey = keys.next();

					// For an array value, getString returns the array's JSON text, which Gson
					// parses again below.
					String jsonproject = Jsondata.getString(strkey);
					List<HelpProject> hp = pareJSONObject(jsonproject);
					// A value that Gson turns into null is skipped rather than added as an empty
					// entry.
					if (hp == null)
						continue;
					else {
						VolunteerHelpProject vp = new VolunteerHelpProject();
						vp.setHelpProject(hp);
						vp.setProjectYear(strkey);
						list.add(vp);
					}

				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List<HelpProject> pareJSONObject(String json) {
		// A TypeToken is needed so Gson keeps the HelpProject element type that erasure would
		// drop.
		Gson gson = new Gson();
		List<HelpProject> list = gson.fromJson(json, new TypeToken<ArrayList<HelpProject>>() {
		}.getType());
		return list;
	}

	/**
	 * For data {"k1":[{"产业发展":"[...]"}]}, the result is one VolunteerHelpCx with year "k1" and the
	 * items parsed from that inner array string.
	 */
	public static List<VolunteerHelpCx> ParaCX(String result) {

		try {
			JSONObject jsonobject = new JSONObject(result);
			String strdata = jsonobject.getString("data");
			if (StringUtils.isNotEmpty(strdata)) {
				JSONObject Jsondata = jsonobject.getJSONObject("data");
				Iterator<String> keys = Jsondata.keys();
				List<VolunteerHelpCx> list = new ArrayList<VolunteerHelpCx>();
				while (keys.hasNext()) {
					String strkey = keys.next();
					JSONArray jsondata_cx = Jsondata.getJSONArray(strkey);
					// Only the first object of each array is read; an empty array throws
					// JSONException and so the whole method returns null.
					JSONObject jobj = jsondata_cx.getJSONObject(0);
					// Every first object must carry this field, or getString throws and the whole
					// parse returns null.
					String datacx = jobj.getString("产业发展");
					Log.e("产业发展", datacx);
					List<HelpCx> list_cx = pareJSONObject_cx(datacx);
					if (list_cx == null)
						continue;
					else {
						VolunteerHelpCx hc = new VolunteerHelpCx();
						hc.setHelpCx(list_cx);
						hc.setYear(strkey);
						list.add(hc);
					}

				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List<HelpCx> pareJSONObject_cx(String result) {
		Gson gson = new Gson();
		List<HelpCx> list = gson.fromJson(result, new TypeToken<ArrayList<HelpCx>>() {
		}.getType());
		return list;
	}
	/**
	 * Every key of every object in each year's array becomes one VillageCx, titled with that key.
	 * Only the first parsed item is kept, a key with none is skipped, and the year itself is not
	 * stored.
	 */
	public static List<VillageCx> PareVillageCx(String result){
		try {
			JSONObject jsonobject = new JSONObject(result);
			String strdata = jsonobject.getString("data");
			if (StringUtils.isNotEmpty(strdata)) {
				JSONObject Jsondata= jsonobject.getJSONObject("data");
				Iterator<String> keys = Jsondata.keys();
				List<VillageCx> list = new ArrayList<VillageCx>();
				while (keys.hasNext()) {
					String strkey= keys.next();
					JSONArray jsonsarry=Jsondata.getJSONArray(strkey);
					int k=jsonsarry.length();
					for(int i=0;i<k;i++){
						// An element that is not a JSON object throws here and so ends the whole
						// parse with null.
						JSONObject cxjsonogject=jsonsarry.getJSONObject(i);
						Iterator<String> cxkeys = cxjsonogject.keys();
						while (cxkeys.hasNext()){
							String cxkey= cxkeys.next();
							// A nested array value comes back as its JSON text, which Gson then
							// parses into VillageCx items.
							String cxjsonsarry=cxjsonogject.getString(cxkey);
							Log.e(cxkey,cxjsonsarry);
							List<VillageCx> listcx =ParaJSONObjectVillage_CX(cxjsonsarry);
							// An empty or null array has no first item, so that key is skipped.
							if (listcx == null || listcx.size() == 0)
								continue;
							VillageCx vi=listcx.get(0);
							vi.setTitle(cxkey);
							list.add(vi);
						}
					}
				}
				return list;
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return  null;
	}
	/**
	 * Same Gson pattern as the other helpers, typed for VillageCx.
	 */
	private static List<VillageCx> ParaJSONObjectVillage_CX(String result){
		Gson gson = new Gson();
		List<VillageCx> list = gson.fromJson(result, new   TypeToken<ArrayList<VillageCx>>() {
		}.getType());
		return list;
	}
}
