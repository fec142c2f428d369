/*
 * Gives each address entry an uppercase initial taken from the pinyin of its name, sorts the list
 * with PinyinComparator and counts how many entries fall under each initial. SetData must be
 * called first, because every other method reads datalist. Sort fills in the sort letters, so
 * filterData relies on letters set by an earlier Sort. counts is shared state that is overwritten
 * by whichever of Sort or filterData ran last, and it is indexed by position in ALL_CHARACTER.
 */
package com.belrero.zhbz.util;

import android.text.TextUtils;

import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.myview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortData {
	
	private CharacterParser characterParser;
	private List<AddressBean.DATA> datalist;
	private PinyinComparator pinyinComparator;
	/**
	 * Slot order for counts: "#" is index 0, "A" is 1 and "Z" is 26.
	 */
	public  static final String ALL_CHARACTER =  "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private	 int[] counts;
	private  String[] sections;
	public SortData(){
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
	}
	public void Sort() {
		// Must come first, because setsction reads the sort letters that filledData writes.
		filledData();
		// 根据a-z进行排序源数据
		Collections.sort(datalist, pinyinComparator);
		setsction();
	}

	public List<AddressBean.DATA> getList() {
		return datalist;
	}
	public  int [] getCounts(){
		return counts;
	}
	
	public String[] getsections(){
		
	 return sections;
	}

	private void setsction() {
		counts = new int[SideBar.letters.length];
		for (AddressBean.DATA data : datalist) {
			String firstCharacter = data.getSortLetters();
			// filledData only writes "#" or A–Z, so for example "C" maps to index 3.
			int idx = ALL_CHARACTER.indexOf(firstCharacter);
			counts[idx]++;
		}

	}

	public void SetData( List<AddressBean.DATA> list) {
		datalist = list;

	}

	/**
	 * 按名称拼音首字母设置排序字母，非字母归为"#"
	 */
	private void filledData() {
		for (AddressBean.DATA data : datalist) {

			String pinyin = characterParser.getSelling(data.getAname());
			// The pinyin must have at least one character for this substring to work.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				data.setSortLetters(sortString.toUpperCase());
			} else {
				data.setSortLetters("#");
			}

		}
	}

	/**
	 * 按名称或拼音前缀过滤数据
	 * 
	 * @param filterStr
	 */
	 public   List<AddressBean.DATA> filterData(String filterStr)
	    {
	        List<AddressBean.DATA>  filterDateList = new ArrayList<AddressBean.DATA>();

	        // An empty filter returns the stored list itself, so the sort below reorders datalist
	        // in place.
	        if (TextUtils.isEmpty(filterStr))
	        {
	            filterDateList = datalist;
	        }
	        else
	        {
	            filterDateList.clear();
	            for (AddressBean.DATA sortModel : datalist)
	            {
	                String name = sortModel.getAname();
	                // An entry matches if its name contains the filter text or its pinyin starts
	                // with it, and both checks are case-sensitive.
	                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()))
	                {
	                    filterDateList.add(sortModel);
	                }
	            }
	        }
	        Collections.sort(filterDateList, pinyinComparator);
	        // Recounts only the filtered entries, so getCounts afterwards reflects this result and
	        // not the full list.
	        setsction(filterDateList);
	        return filterDateList;
	    }

	 
	 private void setsction( List<AddressBean.DATA>  filterData) {
			counts = new int[SideBar.letters.length];
			for (AddressBean.DATA data : filterData) {
				String firstCharacter = data.getSortLetters();
				int idx = ALL_CHARACTER.indexOf(firstCharacter);
				counts[idx]++;
			}

		}
	 
	/**
	 * Orders "#" before every other string and "@" after every other string, and compares
	 * everything else lexically.
	 */
	class StringComparator implements Comparator<String> {
		public int compare(String str1, String str2) {
			if (str1.equals("@") || str2.equals("#")) {
				return 1;
			} else if (str1.equals("#") || str2.equals("@")) {
				return -1;
			} else {
				return str1.compareTo(str2);
			}
		}

	}

	
}
