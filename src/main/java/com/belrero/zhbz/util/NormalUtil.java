/*
 * Supplies names and locations for photos: a timestamp file name, the public DCIM folder, and the
 * file path behind a picked image's Uri.
 */
package com.belrero.zhbz.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、选图用到的文件名和路径
 */
public class NormalUtil {

	/**
	 * 以当前时间命名的文件名（不含扩展名），如"20160512_093015"
	 */
	public static String getVideoName() {
		// Seconds are the finest unit, so two calls in the same second give the same name.
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
	}

	/**
	 * 相册目录，以"/"结尾；callers both join it as a parent and concatenate a name to it.
	 * The folder is created when missing, so that the camera can write into it.
	 */
	public static String getDcim() {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		return dcim.getAbsolutePath() + "/";
	}

	/**
	 * 图库返回的Uri转换成图片文件的绝对路径；找不到时返回null
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// For content Uris the media store's data column holds the path. A null cursor, an empty
		// cursor or any other scheme gives null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						// Throws IllegalArgumentException when the provider's result has no such
						// column.
						return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return null;
	}
}
