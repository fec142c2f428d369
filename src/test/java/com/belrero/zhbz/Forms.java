package com.belrero.zhbz;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belrero.zhbz.util.IpConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** Test helper for the upload forms: the area picker, photos, choice dialogs, and what the stand-in keeps. */
public class Forms {

	/** a file as the gallery or the camera leaves it; its bytes are its name */
	public static File file(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), file.getName().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** taps the form's add-picture view, takes 从本地选择 and hands a picture back from the gallery */
	public static File gallery(Activity form, View add, String name) throws IOException {
		File photo = file(new File(Environment.getExternalStorageDirectory(), name));
		pick(form, add::performClick, Uri.fromFile(photo));
		return photo;
	}

	/** opens the add-picture choice, takes 从本地选择 and hands that uri back from the gallery */
	public static void pick(Activity form, Runnable add, Uri picked) {
		add.run();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertTrue(Intent.ACTION_PICK.equals(pick.getAction()));
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** picks an area by the picker's name search from the form's area row; the form then resumes */
	public static void area(ActivityController<? extends Activity> form, int row, String name) {
		form.get().findViewById(row).performClick();
		Intent intent = shadowOf(form.get()).getNextStartedActivityForResult().intent;
		AreaSelectActivity picker = Robolectric.buildActivity(AreaSelectActivity.class, intent).setup().get();
		((EditText) picker.findViewById(R.id.map_sec_search_input)).setText(name);
		picker.findViewById(R.id.map_sec_takephoto_btn).performClick();
		ListView found = (ListView) picker.findViewById(R.id.listview_more);
		waitFor(() -> found.getAdapter() != null);
		found.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		form.pause().resume();
	}

	/** waits for the single-choice dialog of that title */
	public static void dialog(String title) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
	}

	/** chooses an item of the latest single-choice dialog and confirms it */
	public static void choose(String item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the row a save added last to a table of the stand-in */
	public static JsonObject last(String table) {
		JsonArray rows = BackendServer.table(table);
		return rows.get(rows.size() - 1).getAsJsonObject();
	}

	/** a row of a table of the stand-in, by id */
	public static JsonObject row(String table, String id) {
		for (JsonElement e : BackendServer.table(table)) {
			if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError(table + " " + id);
	}

	/** the values of a row's fields */
	public static String[] fields(JsonObject row, String... keys) {
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = row.get(keys[i]).getAsString();
		}
		return values;
	}

	/** whether the stand-in serves the comma-listed paths with the bytes of the files (in any order) */
	public static boolean serves(String paths, File... files) throws IOException {
		List<String> served = new ArrayList<String>();
		for (String path : paths.split(",")) {
			InputStream in = new URL(IpConfig.Img_head + path).openStream();
			served.add(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
		}
		List<String> posted = new ArrayList<String>();
		for (File f : files) {
			posted.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		}
		Collections.sort(served);
		Collections.sort(posted);
		return served.equals(posted);
	}
}
