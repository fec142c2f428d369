/*
 * Produces a 16-byte MD5 digest as a 32-character lowercase hex string, two characters per byte.
 */
package com.belrero.zhbz.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密：UTF-8字节的MD5，32位小写十六进制
 */
public class MD5 {

	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes(Charset.forName("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			// every Java platform provides MD5
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Masking drops the sign of Java's bytes, so -1 prints as ff and not ffffffff, and
			// %02x keeps 0x0a as 0a.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
