/*
 * Drives MyselfActivity under Robolectric: every test starts from the reset backend and the
 * logged-out app that TestSupport.backend() leaves, and builds a fresh activity through open().
 * Each menu tap is checked through the Intent that Robolectric records, so no target screen is
 * ever built. The exit test logs in first, so that a token exists that the exit must clear.
 */
package com.belrero.zhbz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.belrero.zhbz.custom.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyselfActivityTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
	}

	private static MyselfActivity open() {
		return Robolectric.buildActivity(MyselfActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyselfActivity.class)).setup().get();
	}

	@Test
	public void itsFourEntriesOpenTheirScreens() {
		MyselfActivity me = open();
		assertEquals("发布住房信息", Forms.text(me, R.id.my_fir_text));
		// The two-argument open returns the started screen's simple class name, a space, and its
		// "type" extra, so "null" here means that screen gets no "type" extra.
		assertEquals("MyselfSec_twoActivity zf", open(me, R.id.my_fir_layout));
		assertEquals("MyselfTudiActivity cx", open(me, R.id.my_tudi_layout));
		assertEquals("FuPingXuQiu null", open(me, R.id.my_fu_ping_xu_qiu));
		assertEquals("Unpload_work_trea_dynamioActivicty null", open(me, R.id.shang_bao_work_dongtai));
	}

	/** taps the entry; the simple name of the screen it starts, and its "type" extra */
	private static String open(MyselfActivity me, int entry) {
		me.findViewById(entry).performClick();
		Intent started = shadowOf(me).getNextStartedActivity();
		String name = started.getComponent().getClassName();
		// For example, a component "com.belrero.zhbz.FuPingXuQiu" with no extra gives "FuPingXuQiu
		// null": the substring starts just past the last dot, and a null extra prints as "null".
		return name.substring(name.lastIndexOf('.') + 1) + " " + started.getStringExtra("type");
	}

	@Test
	public void exitLogsOutAndEndsTheAppWithTheTokenCleared() throws IOException {
		TestSupport.login("zyz01");
		open().findViewById(R.id.layout_exit).performClick();
		// The kill is only recorded by Robolectric, and the test goes on running; waitFor keeps
		// idling the main looper until it shows up, so the steps that come before the kill have
		// run when the token is read.
		TestSupport.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		// The default is "", so this passes whether the key was removed (as by a clear) or set to
		// an empty string.
		assertEquals("", MainApplication.getInstance().getShare().getString("token", ""));
	}
}
