/*
 * Serializable, so a whole record can be stored and restored; number is a primitive int and
 * defaults to 0.
 */
package com.belrero.zhbz.Model;

import java.io.Serializable;

/**
 * 已拍照记录，以序列化形式保存在 SharedPreferences 中(ShareSave)
 */
public class Photographed implements Serializable {

	private String aname;
	private String name;
	private int number;
	private String idnumber;

	public String getAname() {
		return aname;
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	public String getIdnumber() {
		return idnumber;
	}
}
