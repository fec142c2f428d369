package com.belrero.zhbz.util;

import com.belrero.zhbz.Model.AddressBean;

import java.util.Comparator;

/**
 * 按排序字母比较，"#"排在字母之后
 */
public class PinyinComparator implements Comparator<AddressBean.DATA> {

	@Override
	public int compare(AddressBean.DATA o1, AddressBean.DATA o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
