/*
 * Holds the helpers the screen tests share. Screens are read as text: texts() walks a view tree
 * depth-first and ends each visible TextView's text with "|", and tests compare that whole or by
 * prefix. Other helpers tap rows of plain and pull-to-refresh lists and replay finger gestures.
 * They also pick from bottom-sheet and alert dialogs, answer camera and gallery requests by
 * writing real image files, drive the area picker's name search, and read rows from
 * BackendServer's tables. Work that a tap posts runs on Robolectric's main looper, so helpers idle
 * that looper or call waitFor before returning.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.zhbz.util.IpConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Test helper for the screens: what they show, lists, dialogs, the area picker, photos, and what the stand-in keeps. */
public class Forms {

	/** puts back the static state of app classes that tests change: the loading dialog (one for the whole app, so none of an earlier test's is left to close), the leader form's area codes, the forms' modes */
	public static void reset() {
		// The chained assignment sets both static codes to null.
		LingdaogualianActivity.areaCode = LingdaogualianActivity.countyAreaCode = null;
		FuPingXuQiu.up_state = "hu";
		UploadWorkTeam.intent_type_id = "";
	}

	/** starts the screen with the intent (its class set to the screen) */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass replaces any component already in the intent, so callers may pass a bare Intent
		// that carries only extras.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** the texts a view shows, in order, each followed by "|" (empty ones too) */
	public static String texts(View v) {
		return texts(v, true);
	}

	/** the texts the screen shows, in order, each followed by "|" (empty ones left out) */
	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView(), false);
	}

	/** every row of a list (headers included) as texts(View) gives it, each row followed by "\n" */
	public static String texts(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// view() has the adapter draw each row afresh, so rows off screen and header rows are
			// included too.
			b.append(texts(view(list, i))).append('\n');
		}
		return b.toString();
	}

	private static String texts(View v, boolean empty) {
		// Anything not VISIBLE, INVISIBLE or GONE, hides its whole subtree, because a parent is
		// checked before its children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// TextView is checked before ViewGroup, so buttons and edit boxes count as texts; with
			// empty false a zero-length text adds nothing, with true it adds a bare "|".
			return empty || ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i), empty));
			}
		}
		return b.toString();
	}

	/** an item of a list as its adapter draws it */
	public static View view(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** each data row of a pull-to-refresh list as texts(View) gives it (none before the list has an adapter) */
	public static List<String> rows(PullToRefreshListView list) {
		List<String> rows = new ArrayList<String>();
		// The adapter check sits in the loop condition, so a list with no adapter yet gives an
		// empty result.
		for (int i = 0; list.getRefreshableView().getAdapter() != null && i < data(list).getCount(); i++) {
			rows.add(texts(view(list, i)));
		}
		return rows;
	}

	/** a data row of a pull-to-refresh list as its adapter draws it (the list's own adapter wraps its header and footer) */
	public static View view(PullToRefreshListView list, int row) {
		return data(list).getView(row, null, list.getRefreshableView());
	}

	private static android.widget.ListAdapter data(PullToRefreshListView list) {
		// The ListView's own adapter wraps the data adapter with the header and footer; unwrapping
		// it gives data rows counted from 0.
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/** taps a data row, below the list's pull header */
	public static void tap(PullToRefreshListView list, int row) {
		ListView lv = list.getRefreshableView();
		// Header views come first, so with one pull header data row 2 sits at position 3.
		int position = row + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** pulls the list down (from its top) or up (from its end) the way a finger does */
	public static void pull(PullToRefreshListView list, boolean down) {
		ListView lv = list.getRefreshableView();
		// The list scrolls to its top, or to position count - 2 for a pull up, and a two-second
		// idle lets that settle before any touch.
		lv.setSelection(down ? 0 : lv.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		float x = list.getWidth() / 2f;
		// Touches start 10 px inside the top edge for a pull down or the bottom edge for a pull
		// up, and dir sets which way they move.
		float y = down ? 10 : list.getHeight() - 10;
		int dir = down ? 1 : -1;
		long t = SystemClock.uptimeMillis();
		// a first swipe takes a short list to that end, a second pulls (a refreshing list takes no touches)
		for (int i = 0; i < 2; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			// Each move is measured from the start point, growing from 30 to 400 px, and every
			// event carries the same time t.
			for (int d : new int[] { 30, 40, 50, 300, 400 }) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dir * d, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dir * 400, 0));
		}
	}

	/** the list of the latest bottom-sheet dialog (layout dialog_layout) */
	public static ListView sheet() {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_listview);
	}

	/** picks the row of that text in the latest bottom-sheet dialog */
	public static void sheet(String row) {
		ListView list = sheet();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = view(list, i);
			// texts(View) ends each row with "|", so a row matches only when its whole text equals
			// the choice plus "|".
			if (texts(v).equals(row + "|")) {
				list.performItemClick(v, i, i);
				return;
			}
		}
		// When no row matches, the failure lists every row of the sheet.
		throw new AssertionError(row + " not in " + texts(list));
	}

	/** a picture file at that path, its pixels (and so its bytes) told by its name */
	public static File file(File file) throws IOException {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		// Only pixel (0,0) is set, to the name's hash, so files with different names get different
		// bytes unless the hashes collide; the file is always PNG whatever its extension.
		image.setRGB(0, 0, file.getName().hashCode());
		ImageIO.write(image, "png", file);
		return file;
	}

	/**
	 * plays the camera's part (writing a picture where the screen said) or the gallery's (handing back a
	 * new picture) for the picture the screen has just asked for; returns the picture
	 */
	public static File answer(Activity screen, boolean camera) throws IOException {
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Fails unless the screen's latest request has the expected action.
		assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, request.getAction());
		if (camera) {
			// The picture is written at the EXTRA_OUTPUT path the screen chose, and RESULT_OK
			// comes back with no data, as a camera returns when given an output URI.
			File shot = file(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
			return shot;
		}
		// The counter lasts for the whole test run, giving picked1.png, picked2.png and so on, so
		// each pick is a new file with its own bytes.
		File picked = file(new File(Environment.getExternalStorageDirectory(), "picked" + (++pictures) + ".png"));
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		return picked;
	}

	private static int pictures;

	/** taps the form's add-picture view, then 拍照 or 从本地选择 in the dialog it opens */
	public static void add(Runnable add, String choice) {
		add.run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the positive and negative buttons are searched for the choice's text.
		for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			if (choice.equals(dialog.getButton(b).getText().toString())) {
				dialog.getButton(b).performClick();
				// Idles the main looper so the work the button posts runs before returning.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(choice);
	}

	/** a picture for the form's add-picture view, by 拍照 or 从本地选择, the camera's or the gallery's part played */
	public static File photo(Activity form, View add, String choice) throws IOException {
		add(add::performClick, choice);
		// Only "拍照" is answered as the camera; any other choice is answered as the gallery.
		return answer(form, choice.equals("拍照"));
	}

	/** a picture from the gallery for the form's add-picture view */
	public static File gallery(Activity form, View add) throws IOException {
		return photo(form, add, "从本地选择");
	}

	/** in the area picker the intent starts, searches a name and taps the first area found */
	public static AreaSelectActivity search(Intent intent, String name) {
		AreaSelectActivity picker = Robolectric.buildActivity(AreaSelectActivity.class, intent).setup().get();
		type(picker, R.id.map_sec_search_input, name);
		picker.findViewById(R.id.map_sec_takephoto_btn).performClick();
		ListView found = (ListView) picker.findViewById(R.id.listview_more);
		// Search results arrive later, so this waits for the results list to get an adapter before
		// tapping its first item.
		waitFor(() -> found.getAdapter() != null);
		found.performItemClick(null, 0, 0);
		return picker;
	}

	/** picks an area by the picker's name search from the form's area row; the form then resumes */
	public static void area(ActivityController<? extends Activity> form, int row, String name) {
		form.get().findViewById(row).performClick();
		// The picker must finish after the pick; pausing and resuming the form then runs its
		// resume path, as on returning from the picker.
		assertTrue(search(shadowOf(form.get()).getNextStartedActivityForResult().intent, name).isFinishing());
		form.pause().resume();
	}

	/** waits for the single-choice dialog of that title */
	public static void dialog(String title) {
		// The title is a CharSequence that may be null, so it goes through String.valueOf before
		// the compare.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
	}

	/** chooses an item of the latest single-choice dialog and confirms it */
	public static void choose(String item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The item is found by its text, so a text not among the items gives index -1.
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the row a save added last to a table of the stand-in */
	public static JsonObject last(String table) {
		// Relies on a save appending its row at the end of the table.
		return BackendServer.table(table).get(BackendServer.table(table).size() - 1).getAsJsonObject();
	}

	/** a row of a table of the stand-in, by id */
	public static JsonObject row(String table, String id) {
		return row(table, "id", id);
	}

	/** a row of a table of the stand-in, by the value of a field */
	public static JsonObject row(String table, String key, String value) {
		for (JsonElement e : BackendServer.table(table)) {
			// Every row scanned must hold the key: JsonObject.get returns null for a missing key,
			// and getAsString would then throw.
			if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		// The failure names the table, key and value that found no row.
		throw new AssertionError(table + " " + key + " " + value);
	}

	/** the values of a row's fields */
	public static String[] fields(JsonObject row, String... keys) {
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// Each key must exist in the row, for the same reason as in row().
			values[i] = row.get(keys[i]).getAsString();
		}
		return values;
	}

	/** whether the stand-in serves the comma-listed paths with the bytes of the files (in any order) */
	public static boolean serves(String paths, File... files) throws IOException {
		List<String> served = new ArrayList<String>();
		for (String path : paths.split(",")) {
			// Each path is fetched under IpConfig.Img_head and its bytes turned into a string, so
			// files are compared by content.
			served.add(Arrays.toString(TestSupport.fetch(IpConfig.Img_head + path)));
		}
		List<String> posted = new ArrayList<String>();
		for (File f : files) {
			posted.add(Arrays.toString(Files.readAllBytes(f.toPath())));
		}
		// Sorting both lists makes the order irrelevant, but duplicates still count, so three
		// files need three paths.
		Collections.sort(served);
		Collections.sort(posted);
		return served.equals(posted);
	}
}
