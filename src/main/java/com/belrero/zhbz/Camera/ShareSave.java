/*
 * Stores a list in the app's default SharedPreferences as a Java-serialized, Base64-encoded string
 * and reads it back. setLocalList serializes with ObjectOutputStream, encodes the bytes and
 * commits them under the key; getLocalList decodes and deserializes the value stored under the
 * same key; ClearList removes it. Elements must be Serializable for writeObject to succeed.
 */
package com.belrero.zhbz.Camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 以Base64序列化形式在SharedPreferences中保存列表
 *
 * @param <T>
 */
public class ShareSave<T> {

	private List<T> list;

	public ShareSave() {

	}

	public List<T> getLocalList(Context context, String sharedPreferencesKey)
			throws Exception {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// With nothing saved, the default decodes to no bytes and the ObjectInputStream
		// constructor throws, so callers get an exception rather than an empty list.
		ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(
				sharedPreferences.getString(sharedPreferencesKey, ""),
				Base64.DEFAULT));
		ObjectInputStream ois = new ObjectInputStream(bais);
		// The cast is unchecked: element types are not verified here. The result is also kept in
		// the list field.
		list = (List<T>) ois.readObject();
		return list;
	}

	public void setLocalList(Context context, List<T> list,
			String sharedPreferencesKey) throws Exception {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(list);
		sharedPreferences
				.edit()
				.putString(sharedPreferencesKey,
						Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT))
				.commit();
		baos.close();
		oos.close();
	}

	/**
	 * 清除保存的列表
	 */
	public boolean ClearList(Context context, String sharedPreferencesKey) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(sharedPreferencesKey);
		// Returns whether the removal was written.
		return editor.commit();
	}
}
