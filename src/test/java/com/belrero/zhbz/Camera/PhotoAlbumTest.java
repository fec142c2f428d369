/*
 * Exercises the photo-record screens with user bfr01 logged in. PhotographedActivity lists the
 * records that CameraDataUtils saved for that user. PhotoActivity shows a record's pictures in a
 * grid whose last cell starts CamerActvity, and PhotoGalleryActivity pages through the pictures
 * and hands back the ones deleted. takePhoto() plays the camera's part through Forms.answer, which
 * writes a real image where the request asked, then feeds the result back to PhotoActivity, so
 * files land in DIR. A save keeps the list and its files, and leaving without one drops new files.
 * cleanUp() empties DIR and removes it and its two parents after each test.
 */
package com.belrero.zhbz.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.zhbz.Adapter.PhotoAdapter;
import com.belrero.zhbz.Forms;
import com.belrero.zhbz.Model.Photographed;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

	/**
	 * open() passes this record key, and photo lists are stored under the user name joined to it,
	 * "bfr01" + ID.
	 */
	static final String ID = "511901195101011001";
	/**
	 * The path is relative, so it resolves against the working directory; takePhoto() compares
	 * against its absolute form.
	 */
	static final File DIR = new File("mnt/sdcard/Bazhongfp/");

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		TestSupport.login("bfr01");
	}

	@After
	public void cleanUp() {
		// listFiles is called only when DIR exists; otherwise an empty array makes the loop do
		// nothing.
		for (File f : DIR.exists() ? DIR.listFiles() : new File[0]) {
			f.delete();
		}
		DIR.delete();
		// File.delete returns false on a non-empty directory instead of throwing, so a parent that
		// still holds other files is simply left in place.
		DIR.getParentFile().delete();
		DIR.getParentFile().getParentFile().delete();
	}

	@Test
	public void recordsOfTheUserListAndOpenTheirPictures() throws Exception {
		CameraDataUtils.SavePhotoGraphedList(RuntimeEnvironment.getApplication(), "bfr01",
				Arrays.asList(record("石门村", "张建国", 3, ID), record("石门村", "李春华", 4, "511901195203021002")));
		// This record belongs to xq01, so it must not appear; the list holds only the logged-in
		// user's two records.
		CameraDataUtils.SavePhotoGraphedList(RuntimeEnvironment.getApplication(), "xq01",
				Arrays.asList(record("龙山村", "王某", 2, "511901195304031003")));
		PhotographedActivity list = Robolectric.buildActivity(PhotographedActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		TestSupport.settle();
		assertEquals(2, rows.getChildCount());
		// A row title is aname-name(number): 石门村, 李春华 and 4 give "石门村-李春华(4)".
		assertEquals("石门村-李春华(4)", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText());

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(ID, open.getStringExtra("idNumber"));

		list.findViewById(R.id.tv_adddata).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), add.getComponent().getClassName());
		// The add button opens PhotoActivity with no idNumber, which makes a new record.
		assertNull(add.getStringExtra("idNumber"));
		// the new record's screen opens with the village and household selectors
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, add).setup().get();
		assertTrue(photo.findViewById(R.id.ly_layout).isShown());
		// A new record's grid holds only the camera cell, so its count is 1.
		assertEquals(1, grid(photo).getCount());
	}

	@Test
	public void cameraPhotoJoinsTheGridAndIsSavedWithTheRecord() throws Exception {
		PhotoActivity photo = open();
		// With an idNumber the village and household selectors stay hidden.
		assertFalse(photo.findViewById(R.id.ly_layout).isShown());
		String name = takePhoto(photo);
		// The adapter's list holds file names only, and its count adds the camera cell: 1 + 1 = 2.
		assertEquals(Arrays.asList(name), grid(photo).getList());
		assertEquals(2, grid(photo).getCount());

		photo.findViewById(R.id.right_button).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		photo.findViewById(R.id.left_button).performClick();
		// The file survives leaving by left_button only because right_button saved the record
		// first.
		assertTrue(new File(DIR, name).exists());
		assertEquals(Arrays.asList(name), grid(open()).getList());
	}

	@Test
	public void backWithoutSavingDropsTheNewPhotoAndACancelledCameraAddsNone() throws Exception {
		PhotoActivity photo = open();
		String name = takePhoto(photo);
		photo.findViewById(R.id.left_button).performClick();
		// Leaving without a save deletes the file the camera wrote, and the record reopens with no
		// pictures.
		assertFalse(new File(DIR, name).exists());
		assertTrue(grid(open()).getList().isEmpty());

		CamerActvity camera = Robolectric.buildActivity(CamerActvity.class).setup().get();
		// A cancelled camera result with null data makes CamerActvity finish and pass
		// RESULT_CANCELED on.
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
	}

	@Test
	public void galleryDeletesTheShownPictureAndTheGridDropsIt() throws Exception {
		// picture() writes each file under DIR and returns only its name, which is what the saved
		// list holds.
		List<String> names = new ArrayList<String>(Arrays.asList(picture("a.jpg"), picture("b.jpg"), picture("c.jpg")));
		CameraDataUtils.savePhotoList(RuntimeEnvironment.getApplication(), "bfr01" + ID, names);
		PhotoActivity photo = open();
		GridView gridView = (GridView) photo.findViewById(R.id.gridview);
		// Position 1 is b.jpg, and the gallery counter counts from 1, hence "2/3".
		gridView.performItemClick(null, 1, 1);
		IntentForResult started = shadowOf(photo).getNextStartedActivityForResult();
		PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, started.intent).setup().get();
		TextView counter = (TextView) gallery.findViewById(R.id.send_button);
		assertEquals("2/3", counter.getText().toString());
		((ViewPager) gallery.findViewById(R.id.gallery01)).setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());

		gallery.findViewById(R.id.gallery_del).performClick();
		gallery.findViewById(R.id.gallery_back).performClick();
		// Deleting the shown c.jpg and going back returns the removed names in the "delphoto"
		// extra.
		assertEquals(Arrays.asList("c.jpg"), shadowOf(gallery).getResultIntent().getStringArrayListExtra("delphoto"));
		shadowOf(photo).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		assertEquals(Arrays.asList("a.jpg", "b.jpg"), grid(photo).getList());

		photo.findViewById(R.id.right_button).performClick();
		// The file is removed from disk only once the record is saved.
		assertFalse(new File(DIR, "c.jpg").exists());
		assertEquals(Arrays.asList("a.jpg", "b.jpg"), grid(open()).getList());
	}

	@Test
	public void deletingTheOnlyPictureClosesTheGalleryWithIt() throws Exception {
		CameraDataUtils.savePhotoList(RuntimeEnvironment.getApplication(), "bfr01" + ID,
				new ArrayList<String>(Arrays.asList(picture("a.jpg"))));
		PhotoActivity photo = open();
		((GridView) photo.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		IntentForResult started = shadowOf(photo).getNextStartedActivityForResult();
		PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, started.intent).setup().get();
		gallery.findViewById(R.id.gallery_del).performClick();
		// Deleting the last picture finishes the gallery at once, and its result still empties the
		// grid.
		assertTrue(gallery.isFinishing());
		shadowOf(photo).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		assertTrue(grid(photo).getList().isEmpty());
	}

	/** PhotoActivity as PhotographedActivity opens a record */
	PhotoActivity open() {
		// The record's key travels as the "idNumber" extra, as PhotographedActivity sends it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("idNumber", ID);
		return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
	}

	PhotoAdapter grid(PhotoActivity photo) {
		return (PhotoAdapter) ((GridView) photo.findViewById(R.id.gridview)).getAdapter();
	}

	/** taps the camera cell and plays the camera's part; returns the new file's name */
	String takePhoto(PhotoActivity photo) throws Exception {
		GridView gridView = (GridView) photo.findViewById(R.id.gridview);
		// The camera cell is always the last position, count - 1.
		gridView.performItemClick(null, grid(photo).getCount() - 1, 0);
		IntentForResult started = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(CamerActvity.class.getName(), started.intent.getComponent().getClassName());
		// A non-negative request code shows the camera was started for a result.
		assertTrue("started for its result", started.requestCode >= 0);
		CamerActvity camera = Robolectric.buildActivity(CamerActvity.class, started.intent).setup().get();
		File out = Forms.answer(camera, true);
		shadowOf(photo).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		// The camera must write inside DIR, the folder that cleanUp() clears.
		assertEquals(DIR.getAbsoluteFile(), out.getParentFile());
		return out.getName();
	}

	String picture(String name) throws Exception {
		Forms.file(new File(DIR, name));
		return name;
	}

	static Photographed record(String aname, String name, int number, String idnumber) {
		// Gson reads this lenient JSON with single quotes, and the values are inserted as they
		// are, so they must not contain a single quote.
		return new Gson().fromJson("{aname:'" + aname + "',name:'" + name + "',number:" + number
				+ ",idnumber:'" + idnumber + "'}", Photographed.class);
	}
}
