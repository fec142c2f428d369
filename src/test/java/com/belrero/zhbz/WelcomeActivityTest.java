/*
 * Builds WelcomeActivity through Robolectric's setup(), which runs create to resume, and checks
 * that the first child of the layout's root view is an ImageView.
 */
package com.belrero.zhbz;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void launcherOpensWithItsLayout() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The cast throws ClassCastException if the layout's root is not a ViewGroup.
		ViewGroup splash = (ViewGroup) content.getChildAt(0);
		assertTrue(splash.getChildAt(0) instanceof ImageView);
	}
}
