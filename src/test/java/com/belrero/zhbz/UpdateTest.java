/*
 * Checks the version-update flow of the main screen. setUp starts the backend tables and reports
 * external storage as mounted. startUpdateCheck builds MainShowActivity, takes the service intent
 * its start-up requested and creates UpdataServers from it by hand. Each test then watches the
 * dialogs that service raises. If the first appVersion row has a raised versionNumber, the offer
 * dialog leads to a second confirmation and then to an install intent whose file must match what
 * the backend serves for appDownloadUrl. With the row unchanged, no dialog appears; the test waits
 * on the activity's isNew flag instead.
 */
package com.belrero.zhbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.belrero.zhbz.util.UpdataServers;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
		// Applies to both tests: storage is reported as mounted before any screen is built, and
		// the install intent's path is later read back as a file on disk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws IOException {
		JsonObject version = BackendServer.table("appVersion").get(0).getAsJsonObject();
		// Only the in-memory row is edited, setting versionNumber to 2 so the service sees a newer
		// version. The same JsonObject is read again at the end for appDownloadUrl.
		version.addProperty("versionNumber", 2);
		MainShowActivity main = startUpdateCheck();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(offer).getTitle());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first positive click replaces the offer with a second dialog. Waiting until the
		// latest dialog is no longer offer makes sure the next click reaches that new dialog and
		// not the offer again.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work posted by the confirmation, so the install activity has been
		// started before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Compares the served bytes for the row's download URL against the file the install intent
		// points to, so the install must use the downloaded file.
		assertTrue(Forms.serves(version.get("appDownloadUrl").getAsString(), new File(install.getData().getPath())));
	}

	@Test
	public void sameVersionShowsNoDialog() {
		MainShowActivity main = startUpdateCheck();
		// With no newer version, the test waits for isNew rather than a dialog. It then asserts
		// that no alert was ever shown.
		TestSupport.waitFor(() -> main.isNew);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** the main screen, and the update service its onResume starts */
	private static MainShowActivity startUpdateCheck() {
		MainShowActivity main = Robolectric.buildActivity(MainShowActivity.class).setup().get();
		Intent service = shadowOf(main).getNextStartedService();
		// Robolectric only records started services and does not run them. So the intent is
		// checked to target UpdataServers, and the service is created from that same intent.
		assertEquals(UpdataServers.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UpdataServers.class, service).create();
		return main;
	}
}
