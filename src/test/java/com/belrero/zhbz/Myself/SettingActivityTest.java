package com.belrero.zhbz.Myself;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
	}

	@Test
	public void anAvatarFromTheCameraOrTheGalleryIsShown() throws IOException {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ImageView head = (ImageView) setting.findViewById(R.id.setting_head_img);

		Intent camera = pick(setting, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		VolunteerRegisterActivityTest.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		Drawable shown = head.getDrawable();
		shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
		shows(head, shown);

		Intent gallery = pick(setting, 1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File photo = VolunteerRegisterActivityTest.picture(new File(setting.getCacheDir(), "head.jpg"));
		Drawable fromCamera = head.getDrawable();
		shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shows(head, fromCamera);
	}

	/** waits until the head shows a picture other than before; the picture loader hands it over after a delay on its own looper, so the clock runs too */
	private static void shows(ImageView head, Drawable before) {
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return head.getDrawable() != null && head.getDrawable() != before;
		});
	}

	/** taps the head row, then the option of the dialog it opens; returns what that starts */
	private static Intent pick(SettingActivity setting, int option) {
		setting.findViewById(R.id.setting_head_layout).performClick();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_listview);
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		return shadowOf(setting).getNextStartedActivityForResult().intent;
	}
}
