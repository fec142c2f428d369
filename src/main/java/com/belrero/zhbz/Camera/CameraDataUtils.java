/*
 * Saves and loads lists through two shared ShareSave helpers, one for lists of strings and one for
 * Photographed records, each keyed by the caller's sharedPreferencesKey. Any exception from
 * ShareSave is passed on to the caller.
 */
package com.belrero.zhbz.Camera;

import android.content.Context;

import com.belrero.zhbz.Model.Photographed;

import java.util.List;

public class CameraDataUtils {

	private static ShareSave<String> shareSave = new ShareSave<String>();
	/**
	 * Public, so other classes can use the Photographed helper directly as well as through these
	 * methods.
	 */
	public static ShareSave<Photographed> photoshareSave = new ShareSave<Photographed>();

	public static List<String> getphotoList(Context context, String sharedPreferencesKey) throws Exception {
		return shareSave.getLocalList(context, sharedPreferencesKey);
	}

	public static void savePhotoList(Context context, String sharedPreferencesKey, List<String> list) throws Exception {
		shareSave.setLocalList(context, list, sharedPreferencesKey);
	}
	
	public static void  SavePhotoGraphedList(Context context, String sharedPreferencesKey, List<Photographed> list) throws Exception {
		photoshareSave.setLocalList(context, list, sharedPreferencesKey);
	}
	
	public static List<Photographed> getPhotoGraphedList (Context context, String sharedPreferencesKey) throws Exception {
		return photoshareSave.getLocalList(context, sharedPreferencesKey);
	}

}
