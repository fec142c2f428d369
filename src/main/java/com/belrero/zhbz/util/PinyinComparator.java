/*
 * Orders address entries by comparing their sort letters as strings.
 */
package com.belrero.zhbz.util;

import com.belrero.zhbz.Model.AddressBean;

import java.util.Comparator;

/**
 * 按排序字母比较，"#"在前，与SortData.ALL_CHARACTER的顺序相同
 */
public class PinyinComparator implements Comparator<AddressBean.DATA> {

	@Override
	public int compare(AddressBean.DATA o1, AddressBean.DATA o2) {
		// '#' has a lower char code than any letter, so it sorts first; a null sort letter throws
		// here.
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
