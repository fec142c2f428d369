/*
 * Turns one household record from InfoBean into a fixed list of ten label/value rows for display:
 * year, per-capita net income, seven yes/no items, and poverty-exit status. Each row is a HashMap
 * with the keys "type" (the label) and "value" (the display text). Rows are added in a fixed
 * order, so callers can rely on their positions, and any missing field shows as "--".
 */
package com.belrero.zhbz.custom;

import com.belrero.zhbz.Model.InfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 是否有
 * 
 * @ClassName: VolunteerSevenHas
 */
public class VolunteerSevenHas
{
	/**
	 * infoBean and getData() are dereferenced without checks, so both must be non-null.
	 */
	public static List<HashMap<String, Object>> getData(InfoBean infoBean)
	{
		List<HashMap<String, Object>> Listinfo = new ArrayList<HashMap<String, Object>>();
		// Stays empty unless the year field is present; only the poverty-status row below reads it
		// again.
		String year = "";
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("type", "年度");
		if (infoBean.getData().getMoneyYear() != null &&  !"".equals(infoBean.getData().getMoneyYear()))
		{
			map1.put("value", infoBean.getData().getMoneyYear() + "年 >>");
			year = infoBean.getData().getMoneyYear();
		}
		else
		{
			map1.put("value", "--");
		}
		Listinfo.add(map1);
		
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("type", "人均纯收入");
		// Concatenating with "" turns a null income into the text "null", which is why the test
		// below checks for that string; an income of 2500 shows as "2500元".
		String a33 = infoBean.getData().getA33() + "";
		if (a33 != null && !"".equals(a33) && !"null".equals(a33))
		{
			map4.put("value", infoBean.getData().getA33() + "元");
		}
		else
		{
			map4.put("value", "--");
		}
		Listinfo.add(map4);
		// 是否有吃穿保障
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("type", "是否有吃穿保障");
		// The next seven rows share one pattern: a null display field becomes "--", and anything
		// else is put in as returned.
		if (infoBean.getData().getIsChichuanShow() == null)
		{
			map5.put("value", "--");
		}
		else
		{
			map5.put("value", infoBean.getData().getIsChichuanShow());
		}
		Listinfo.add(map5);

		// 是否有安全住房
		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("type", "是否有安全住房");
		if (infoBean.getData().getA28_Show() == null)
		{
			map6.put("value", "--");
		}
		else
		{
			map6.put("value", infoBean.getData().getA28_Show());
		}
		Listinfo.add(map6);

		// 是否有安全饮用水
		HashMap<String, Object> map7 = new HashMap<String, Object>();
		map7.put("type", "是否有安全饮用水");
		if (infoBean.getData().getA22_Show() == null)
		{
			map7.put("value", "--");
		}
		else
		{
			map7.put("value", infoBean.getData().getA22_Show());
		}
		Listinfo.add(map7);

		// 是否有基本医疗
		HashMap<String, Object> map8 = new HashMap<String, Object>();
		map8.put("type", "是否有基本医疗");
		if (infoBean.getData().getIsBasisMedicalShow() == null)
		{
			map8.put("value", "--");
		}
		else
		{
			map8.put("value", infoBean.getData().getIsBasisMedicalShow());
		}
		Listinfo.add(map8);
		// 是否有基本教育
		HashMap<String, Object> map9 = new HashMap<String, Object>();
		map9.put("type", "是否有基本教育");
		if (infoBean.getData().getIsBasisEducationShow() == null)
		{
			map9.put("value", "--");
		}
		else
		{
			map9.put("value", infoBean.getData().getIsBasisEducationShow());
		}
		Listinfo.add(map9);
		// 是否有生活用电
		HashMap<String, Object> map11 = new HashMap<String, Object>();
		map11.put("type", "是否有生活用电");
		if (infoBean.getData().getA23_Show() == null)
		{
			map11.put("value", "--");
		}
		else
		{
			map11.put("value", infoBean.getData().getA23_Show());
		}
		Listinfo.add(map11);

		// 是否有闭路电视
		HashMap<String, Object> map13 = new HashMap<String, Object>();
		map13.put("type", "是否有闭路电视");
		if (infoBean.getData().getA24_Show() == null)
		{
			map13.put("value", "--");
		}
		else
		{
			map13.put("value", infoBean.getData().getA24_Show());
		}
		Listinfo.add(map13);

		// 是否脱贫
		HashMap<String, Object> map14 = new HashMap<String, Object>();
		map14.put("type", "是否脱贫");
		// A null status shows "--" even for 2014; only when a status is present does a year of
		// exactly "2014" override it with 未脱贫, whatever the record says.
		if (infoBean.getData().getIsOffPovertyShow() == null)
		{
			map14.put("value", "--");
		}
		else
		{
			// 2014显示未脱贫
			if (year.equals("2014"))
			{
				map14.put("value", "未脱贫");
			}
			else
			{
				map14.put("value", infoBean.getData().getIsOffPovertyShow());
			}
		}
		Listinfo.add(map14);
		return Listinfo;
	}
}
