/*
 * Tests MainShowActivity, the five-section tab host, with the RealTabs shadows so that each tab's
 * activity is really created. BUTTONS, LABELS, HOVER and SECTIONS are indexed together: entry i of
 * each belongs to section i, and assertSection checks that all four agree for one index. The tests
 * follow the launch from the splash screen, switch sections by buttons and labels, and send the
 * back key through the window to check the two-press exit. tearDown settles the tabs' pending
 * requests so that none outlives its test.
 */
package com.belrero.zhbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belrero.zhbz.Myself.ToHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Group.class })
public class MainShowActivityTest {

	static final int[] BUTTONS = { R.id.main_left_one_btn, R.id.main_left_two_btn, R.id.main_center_btn,
			R.id.main_right_one_btn, R.id.main_right_two_btn };
	static final int[] LABELS = { R.id.main_left_one_text, R.id.main_left_two_text, R.id.main_center_text,
			R.id.main_right_one_text, R.id.main_right_two_text };
	static final int[] HOVER = { R.drawable.bazhong_hover, R.drawable.news_hover, R.drawable.map_hover,
			R.drawable.zhengche_hover, R.drawable.zyz_hover };
	static final Class<?>[] SECTIONS = { BaZhongGaiKuangActivity_sec.class, HomeActivity.class,
			TDMapActivity.class, PolicyActivity.class, ToHelpActivity.class };

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
		// Called before any activity is built, so it covers the tab host created in each test.
		RealTabs.allowChildren();
	}

	/** lets the tabs' requests end, so that no loading dialog (one for the whole app) is left showing for the next test */
	@After
	public void tearDown() {
		TestSupport.settle();
	}

	@Test
	public void launcherShowsMainScreenOnTheMapAfterTheSplash() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// Nothing has started at 1900 ms and the main screen has started by 2000 ms, which pins
		// the splash delay inside that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainShowActivity.class.getName(), next.getComponent().getClassName());

		MainShowActivity main = Robolectric.buildActivity(MainShowActivity.class, next).setup().get();
		// The main screen opens on section 2, the map.
		assertSection(main, 2);
	}

	@Test
	public void eachSectionOpensByItsButtonAndByItsLabel() {
		MainShowActivity main = Robolectric.buildActivity(MainShowActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		// all five sections on the screen
		assertEquals(main.getWindow().getDecorView().getWidth(), main.findViewById(R.id.lay5).getRight(), 5);
		for (int i = 0; i < 10; i++) {
			// buttons, then labels: each click moves to another section
			main.findViewById(i < 5 ? BUTTONS[i] : LABELS[i - 5]).performClick();
			assertSection(main, i % 5);
		}
	}

	@Test
	public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
		MainShowActivity main = Robolectric.buildActivity(MainShowActivity.class).setup().visible().get();
		main.findViewById(R.id.main_left_two_btn).performClick();
		// The news tab's activity is kept so the final press can be seen finishing it.
		Activity news = main.getCurrentActivity();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2100 ms lets the first press expire, so the next press counts as a first press again.
		// The reset clears the old toast so the assertion sees a new one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		ShadowToast.reset();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing() || news.isFinishing());
		// This press comes within two seconds of the previous one, so it leaves.
		back(main);
		// a tab's screen that finishes takes MainShowActivity with it (Activity.finishFromChild)
		assertTrue(news.isFinishing());
	}

	/** the section's activity is the current tab, its button shows the _hover picture and its label is orange */
	static void assertSection(MainShowActivity main, int section) {
		assertEquals(SECTIONS[section], main.getCurrentActivity().getClass());
		ImageButton button = (ImageButton) main.findViewById(BUTTONS[section]);
		// The shadow reports the resource id the drawable was created from, so ids are compared
		// instead of pixels.
		assertEquals(HOVER[section], shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals(Color.parseColor("#fd3b03"), ((TextView) main.findViewById(LABELS[section])).getCurrentTextColor());
	}

	/** the back key, as the window hands it on */
	static void back(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// Both down and up go through the decor view, so the activity receives a full key press as
		// the window would deliver it.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
