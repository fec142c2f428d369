/*
 * File, distance and image helpers for the map code: an app folder on external storage,
 * stream-to-file copying, great-circle distance between coordinates, and byte-to-Bitmap decoding.
 */
package com.mellelin.mmap.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {

	/**
	 * 应用根目录：外部存储下以name命名的目录，不存在时创建；无法创建时返回""
	 */
	public static String getAppRootPath(String name) {
		String path = Environment.getExternalStorageDirectory().getPath() + "/" + name;
		File dir = new File(path);
		// Also returns "" when a plain file holds that name, since it is not a directory and
		// mkdirs fails.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return "";
		}
		return path;
	}

	/**
	 * 将输入流写入文件并关闭输入流
	 * @return 写入的字节数
	 */
	public static long CopyFile(InputStream in, String destPath) throws IOException {
		long count = 0;
		OutputStream out = new FileOutputStream(destPath);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
		} finally {
			// Both streams are closed even when a read or write fails, and the exception still
			// reaches the caller.
			out.close();
			in.close();
		}
		return count;
	}

	/**
	 * 两个经纬度点(x为经度, y为纬度)之间的球面距离，单位米
	 */
	public static double Distance(double x1, double y1, double x2, double y2) {
		double lat1 = Math.toRadians(y1);
		double lat2 = Math.toRadians(y2);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(x2 - x1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Haversine formula on a sphere of radius 6371000 m: one degree of longitude along the
		// equator, (0,0) to (1,0), gives about 111195 m.
		return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * 字节数组转为图片；null、空或不是图片的数据得到null
	 */
	public static Bitmap Bytes2Bimap(byte[] b) {
		if (b == null || b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}
}
