/*
 * Launches the system camera once, telling it to write a JPEG named from the current time into the
 * photo folder, and then turns the camera's answer into this activity's result. fileName is the
 * only state. It is saved across recreation so that onActivityResult still knows which file was
 * written.
 */
package com.belrero.zhbz.Camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes one photo with the device camera into mnt/sdcard/Bazhongfp/ and answers 8888 with its
 * file name under "camera"; a cancelled capture finishes with no result.
 */
public class CamerActvity extends Activity {

	/**
	 * This request code is matched in onActivityResult so that results for any other request are
	 * ignored.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final String PHOTO_DIR = "mnt/sdcard/Bazhongfp/";

	/** Name of the file the camera writes, under PHOTO_DIR. */
	private String fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Recreated while the camera was open: the capture is already under way.
			fileName = savedInstanceState.getString("fileName");
			return;
		}
		// mkdirs also creates missing parent folders and does nothing when the folder already
		// exists.
		new File(PHOTO_DIR).mkdirs();
		fileName = System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera save the full image at this path, so the result only needs
		// to carry the file name.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_DIR + fileName)));
		startActivityForResult(intent, TAKE_PHOTO);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fileName", fileName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome sets no result, so the caller receives the default RESULT_CANCELED.
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
			ArrayList<String> names = new ArrayList<String>();
			names.add(fileName);
			Intent intent = new Intent();
			intent.putStringArrayListExtra("camera", names);
			setResult(8888, intent);
		}
		// Finishes in every case, so this activity never stays on screen after the camera returns.
		finish();
	}
}
