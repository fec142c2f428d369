/*
 * Checks that the settings screen's avatar changes after a picture comes back from the camera and
 * then from the gallery. Each pass opens the picture sheet, picks an option, and has Forms.answer
 * return the result; shows then polls, advancing the main looper's clock, until a new drawable
 * appears.
 */
package com.belrero.zhbz.Myself;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

		// 拍照 (the camera writes where it was told), then 从本地选择图片 (the gallery hands one back)
		for (String option : new String[] { "拍照", "从本地选择图片" }) {
			// before is taken on every pass, so the gallery picture must replace the camera's
			// picture, not just the starting one.
			Drawable before = head.getDrawable();
			setting.findViewById(R.id.setting_head_layout).performClick();
			Forms.sheet(option);
			// The flag tells Forms.answer whether the camera option was picked.
			Forms.answer(setting, option.equals("拍照"));
			shows(head, before);
		}
	}

	/** waits until the head shows a picture other than before; the picture loader hands it over after a delay on its own looper, so the clock runs too */
	private static void shows(ImageView head, Drawable before) {
		TestSupport.waitFor(() -> {
			// Each poll advances the main looper by 200 ms so delayed posts become due; a drawable
			// that is null or unchanged keeps the wait going.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return head.getDrawable() != null && head.getDrawable() != before;
		});
	}
}
