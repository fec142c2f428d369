/*
 * URL-encodes a string in a chosen charset for use as a query value.
 */
package com.mellelin.mmap.commons;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EscapeUnescape {

	/**
	 * 按charset编码后进行URL转义，用作查询参数值
	 */
	public static String encode1(String s, String charset) {
		try {
			return URLEncoder.encode(s, charset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name becomes an unchecked exception that carries that name.
			throw new IllegalArgumentException(charset, e);
		}
	}
}
