/*
 * Summarises poverty-relief measures into label/value rows of person counts, each a HashMap with
 * the keys "type" and "value" and a value such as "3人". getWugeyipi counts how many records in a
 * list of per-person records have each of six category lists set. getWugeyipi_sec instead reads
 * ready-made counts keyed by project code and merges the first two categories into one row. Both
 * methods log the result and return it in a fixed order.
 */
package com.belrero.zhbz.custom;

import android.util.Log;

import com.belrero.zhbz.Model.FiveOneBean_two;
import com.belrero.zhbz.Model.WuGeYiPi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 五个一批
 * @ClassName: VolunteerWuGeYiPi
 */
public class VolunteerWuGeYiPi
{
	/**
	 * Each category counter goes up by one for each record whose list for that category is
	 * non-null, so a record with an empty but present list still counts; an empty input gives six
	 * rows of "0人".
	 */
	public static ArrayList<HashMap<String, Object>> getWugeyipi(List<WuGeYiPi> listwu)
	{
		int leng = listwu.size();
		
		ArrayList<HashMap<String, Object>> wulist = new ArrayList<HashMap<String, Object>>();
		int numco4001 = 0;
		int numco4002 = 0;
		int numco4003 = 0;
		int numco4004 = 0;
		int numco4005 = 0;
		int numco4006 = 0;
		for(int i =0;i<leng;i++)
		{
			// The six checks are independent, so one record can add to several counters.
			ArrayList<WuGeYiPi.C04001> co4001 = listwu.get(i).getC04001();
			if(co4001!=null)
			{
				numco4001++;
			}
			ArrayList<WuGeYiPi.C04001> co4002 =listwu.get(i).getC04002();
			if( co4002 != null)
			{
				numco4002++;
			}
			// 移民安置
			ArrayList<WuGeYiPi.C04001> co4003 = listwu.get(i).getC04003();
			if( co4003 != null)
			{ 
				numco4003++;
			}
			// 保障政策
			ArrayList<WuGeYiPi.C04001> c04004 = listwu.get(i).getC04004();
			if( c04004 != null)
			{ 
				numco4004++;
			}
			// 医疗救助
			ArrayList<WuGeYiPi.C04001> c04005 = listwu.get(i).getC04005();
			if(c04005!=null)
			{
				numco4005++;
			}
			// 重建
			ArrayList<WuGeYiPi.C04001> c04006 = listwu.get(i).getC04006();
			if( c04006 != null)
			{
				numco4006++;
			}
		}
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("type", "扶持生产");
		map1.put("value", numco4001 +"人");
		wulist.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();

		map2.put("type", "就业发展");
		map2.put("value", numco4002 + "人");
		wulist.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("type", "移民搬迁安置");
		map3.put("value", numco4003 + "人");
		wulist.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("type", "低保政策兜底");
		map4.put("value", numco4004 + "人");
		wulist.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("type", "医疗救助扶持");
		map5.put("value", numco4005 + "人");
		wulist.add(map5);

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("type", "灾后重建帮扶");
		map6.put("value", numco4006 + "人");
		wulist.add(map6);
		Log.e("wulist", wulist.toString());
		return wulist;
	}
	
	/**
	 * bean and bean.getData() must be non-null. Codes C04001 to C04006 map to the six counters,
	 * and entries with any other code are ignored.
	 */
	public static ArrayList<HashMap<String, Object>> getWugeyipi_sec(FiveOneBean_two bean)
	{
		int leng = bean.getData().size();
		
		ArrayList<HashMap<String, Object>> wulist = new ArrayList<HashMap<String, Object>>();
		int numco4001 = 0;
		int numco4002 = 0;
		int numco4003 = 0;
		int numco4004 = 0;
		int numco4005 = 0;
		int numco4006 = 0;
		for(int i =0;i<leng;i++)
		{
			if("C04001".equals(bean.getData().get(i).getProjectType()))
			{
				// This is plain assignment, not a sum: if two entries share a code, the later
				// entry's xsNum wins, and a code that never appears leaves its counter at 0.
				numco4001=bean.getData().get(i).getXsNum();
			}
			if("C04002".equals(bean.getData().get(i).getProjectType()))
			{
				numco4002=bean.getData().get(i).getXsNum();
			}
			if("C04003".equals(bean.getData().get(i).getProjectType()))
			{
				numco4003=bean.getData().get(i).getXsNum();
			}
			if("C04004".equals(bean.getData().get(i).getProjectType()))
			{
				numco4004=bean.getData().get(i).getXsNum();
			}
			if("C04005".equals(bean.getData().get(i).getProjectType()))
			{
				numco4005=bean.getData().get(i).getXsNum();
			}
			if("C04006".equals(bean.getData().get(i).getProjectType()))
			{
				numco4006=bean.getData().get(i).getXsNum();
			}
		
		}
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("type", "生产就业发展");
		// Example: C04001 with xsNum 3 and C04002 with xsNum 5 give one row reading "8人", so this
		// method returns five rows instead of six.
		map1.put("value", (numco4001 + numco4002) + "人");
		wulist.add(map1);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("type", "移民搬迁安置");
		map3.put("value", numco4003 + "人");
		wulist.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("type", "低保政策兜底");
		map4.put("value", numco4004 + "人");
		wulist.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("type", "医疗救助扶持");
		map5.put("value", numco4005 + "人");
		wulist.add(map5);

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("type", "灾后重建帮扶");
		map6.put("value", numco4006 + "人");
		wulist.add(map6);
		Log.e("wulist", wulist.toString());
		return wulist;
	}
}
