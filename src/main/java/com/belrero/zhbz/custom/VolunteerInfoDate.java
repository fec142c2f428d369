/*
 * Flattens an InfoBean into the ordered label/value rows that a details list shows, each row a map
 * with a "type" label and a "value" string.
 */
package com.belrero.zhbz.custom;

import com.belrero.zhbz.Model.InfoBean;

import java.util.ArrayList;
import java.util.HashMap;

public class VolunteerInfoDate {

	/**
	 * Returns ten rows in fixed order; getData(), getPersons() and getFamilys() must be non-null
	 * because each is dereferenced.
	 */
	public static ArrayList<HashMap<String, Object>> getDate(InfoBean bean) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> info_Date = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type", "建档年份");
		map.put("value", bean.getData().getMoneyYear());
		info_Date.add(map);
		map = new HashMap<String, Object>();
		map.put("type", "贫困户属性");
		map.put("value", bean.getData().getA2_Show());
		info_Date.add(map);
		map = new HashMap<String, Object>();
		map.put("type", "户主姓名");
		map.put("value", bean.getData().getHolderName());
		info_Date.add(map);	
		map = new HashMap<String, Object>();
		map.put("type", "致贫原因");
		map.put("value", bean.getData().getPoorReasonShow());
		info_Date.add(map);
		map = new HashMap<String, Object>();
		// Only the first person's TpTime is shown, with a unit suffix; with no persons the value
		// is blank.
		map.put("type", "脱贫时间:");
		int personSize=bean.getData().getPersons().size();
		String tpTime="";
		if(personSize>0){
			tpTime=bean.getData().getPersons().get(0).getTpTime()+"年";
		}else{
			tpTime="";
		}
		map.put("value",tpTime);
		info_Date.add(map);
		map = new HashMap<String, Object>();
		map.put("type", "家庭人口");
		// The family count is the size of the families list, so 4 entries show as "4人".
		map.put("value", bean.getData().getFamilys().size()+"人");
		info_Date.add(map);
		map = new HashMap<String, Object>();
		map.put("type", "其中劳动力");
		// Uses the same first-person rule as the earlier row and is blank when there are no
		// persons.
		if(personSize>0){
			map.put("value", bean.getData().getPersons().get(0).getWorkAbilityNum()+"人");
		}else{
			map.put("value", "");
		}
		info_Date.add(map);
		map = new HashMap<String, Object>();
		map.put("type", "耕地面积:");
		float gd=bean.getData().getA17();
		// Exactly zero shows the fixed "无" text; any other value gets a unit, so 2.5f becomes
		// "2.5亩".
		if(gd==0.00f){
			map.put("value", "无");
		}else{
			map.put("value", bean.getData().getA17()+"亩");
		}
		info_Date.add(map);
		map = new HashMap<String, Object>();
		map.put("type", "住房面积:");
		float zf=bean.getData().getA27();
		if(zf==0.00f){
			map.put("value", "无");
		}else{
			map.put("value", bean.getData().getA27()+"平方米");
		}
		info_Date.add(map);
		map = new HashMap<String, Object>();
		map.put("type", "参加专合组织名称");
		// Only null falls back to "无"; an empty name is shown as an empty value.
		if(bean.getData().getZhzzName()!=null){
			map.put("value", bean.getData().getZhzzName());
			
		}else{
			map.put("value", "无");
		}
		info_Date.add(map);
		return info_Date;
	}
}
