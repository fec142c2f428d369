/*
 * Runs the app from its launcher without a device: BackendServer and the tab shadows are set up
 * first, then each activity is built from the Intent the one before it recorded. Main-looper time
 * is advanced past the splash delay, and the looper is idled until the app's request threads have
 * gone quiet. The drawn screen is then saved as a PNG and its texts are printed.
 */
package com.belrero.zhbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start (not a test: the normal test run skips it). Brings up the backend stand-in, starts the
 * manifest's launcher activity as Android would, lets the splash's 2 s pass, opens the screen it
 * starts, waits until that screen's data has arrived, saves a PNG of it in the build directory
 * and prints the texts it shows.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Group.class })
public class Start {

	@Test
	public void start() throws Exception {
		BackendServer.start();
		// Has to come before the main screen opens, since its tabs start child activities.
		RealTabs.allowChildren();
		System.out.println("backend stand-in at http://" + BackendServer.HOST + ":" + BackendServer.PORT + "/bzhp2016/");
		Application app = RuntimeEnvironment.getApplication();
		// The launcher Intent comes from the package manager, so the manifest decides which
		// activity starts.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		System.out.println("launcher: " + splash.getClass().getSimpleName());
		// idleFor moves the looper clock on 2 seconds, which runs whatever the splash had posted
		// with that delay, such as starting the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("splash finished: " + splash.isFinishing());
		Activity main = open(shadowOf(splash).getNextStartedActivity());
		waitForData();
		String screen = main.getClass().getSimpleName();
		// For a tab host, the selected tab's child activity is named too, since that is what the
		// screen shows.
		if (main instanceof ActivityGroup) {
			screen += ", tab " + ((ActivityGroup) main).getCurrentActivity().getClass().getSimpleName();
		}
		System.out.println("screen: " + screen);
		View root = main.getWindow().getDecorView();
		// The decor view has a size here only because open() made the activity visible.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Under Maven, test resources are copied into, for example, target/test-classes; two
		// parents up from that file is target, so the picture lands in the build directory.
		File buildDir = new File(Start.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
		File png = new File(buildDir, "start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless; the quality value of 100 is ignored for it.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + png);
		System.out.println("texts:");
		// split() takes a regex, so the pipe has to be escaped to split on a literal "|".
		for (String text : Forms.texts(main).split("\\|")) {
			System.out.println("  " + text);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** starts the activity an Intent names, shown on the screen */
	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** idles the main looper until the app's request threads have ended and their replies are handled */
	private static void waitForData() throws InterruptedException {
		// The wait is capped at 20 s, so a thread that never ends cannot stall the run for ever.
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Five quiet checks in a row, about 500 ms, count as done; any running request resets
			// the count to 0.
			quiet = requestsRunning() ? 0 : quiet + 1;
			Thread.sleep(100);
		}
		// One last idle handles replies posted after the final check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** whether a thread the app started (new Thread(), named Thread-n) is still running */
	private static boolean requestsRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// "Thread-<n>" is the default name of unnamed threads; any other live thread named
			// like that also counts as a request.
			if (t.isAlive() && t.getName().matches("Thread-\\d+")) {
				return true;
			}
		}
		return false;
	}
}
