/*
 * Runs the app's request layer against the test backend. A login through the real login screen is
 * followed by a server-side logout, so the app is left holding a token the server no longer knows.
 * The first test checks that a list request still fills its rows, that a new token is stored, and
 * that a later form posts under that login. The second changes the stored password hash, so the
 * re-login is refused. The third calls Server.getData directly and records the order of its
 * callbacks.
 */
package com.belrero.zhbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.belrero.zhbz.Myself.FabuHelpinfoActivity;
import com.belrero.zhbz.Myself.LookPkxuqiuActivity;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.net.HttpRequestCallBack;
import com.belrero.zhbz.net.Server;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.MD5;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
	}

	/** logs in through the login screen, then the server forgets the token; returns that token */
	private static String loggedInWithAForgottenToken(String account) throws IOException {
		LoginActivityTest.logIn(account, TestSupport.PASSWORD);
		String old = MainApplication.getInstance().getShare().getString("token", "");
		// The logout goes straight to the server through TestSupport.fetch, not through the app,
		// so the stored token stays unchanged and becomes stale.
		TestSupport.fetch(IpConfig.Url_head + "sysUserManageAction/logOutAppUser?requestType=appuser&token=" + old);
		return old;
	}

	/** 查看帮扶需求 of a household's helper, as the personal centre starts it */
	private static PullToRefreshListView requirements() {
		// The screen is started with the "hu" flag. Rows arrive only after its request ends, so
		// callers wait on the returned list.
		LookPkxuqiuActivity look = Forms.start(LookPkxuqiuActivity.class, new Intent().putExtra("flag", "hu"));
		return (PullToRefreshListView) look.findViewById(R.id.lookpkxq_listview);
	}

	@Test
	public void aForgottenTokenIsRenewedSilentlyAndTheRequestRepeated() throws IOException {
		String old = loggedInWithAForgottenToken("bfr01");

		PullToRefreshListView list = requirements();
		// Under the stale token, rows can only appear once the request has been repeated after a
		// re-login.
		TestSupport.waitFor(() -> !Forms.rows(list).isEmpty());
		String renewed = MainApplication.getInstance().getShare().getString("token", "");
		assertFalse(renewed.isEmpty());
		// A non-empty token that differs from the old one shows that a fresh login replaced the
		// forgotten one.
		assertNotEquals(old, renewed);

		// a form that sends the token of the login it holds is stored after the re-login
		FabuHelpinfoActivity dynamic = Forms.start(FabuHelpinfoActivity.class,
				new Intent().putExtra("areacode", "511902101001").putExtra("idnumber", "511901195101011001"));
		Forms.type(dynamic, R.id.et_dynamic_title, "回访石门村");
		Forms.type(dynamic, R.id.et_dynamic_content, "再次上门走访。");
		dynamic.findViewById(R.id.right_button).performClick();
		TestSupport.waitFor(() -> dynamic.isFinishing());
		// The stored post carries the account, which shows that the form's request went out under
		// the renewed login.
		assertEquals("回访石门村|bfr01", String.join("|", Forms.fields(Forms.last("partyDynamics"), "title", "account")));
	}

	/** the password was changed elsewhere: the request ends as a failure, and the screen's loading dialog closes */
	@Test
	public void aRefusedReloginAnswersTheRequestWithAFailure() throws IOException {
		loggedInWithAForgottenToken("bfr01");
		// With the hash of another password stored, the app's silent re-login with its kept
		// password is refused.
		Forms.row("users", "account", "bfr01").addProperty("password", MD5.md5("654321"));

		PullToRefreshListView list = requirements();
		// The dialog is taken before the request ends, while it still shows, so that its text can
		// be checked.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("正在获取信息...", Forms.text(loading.getWindow().getDecorView(), R.id.loading_dialog_txt));
		// The dialog closing shows that the failure reached the screen. The list staying empty
		// shows that no rows came after it.
		TestSupport.waitFor(() -> !loading.isShowing());
		assertTrue(Forms.rows(list).isEmpty());
	}

	@Test
	public void serverGetDataHandsTheReplyToItsCallback() throws IOException {
		TestSupport.login("bfr01");
		StringBuilder got = new StringBuilder();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageNo", "1");
		new Server().getData(new HttpRequestCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				// Only the presence of a non-empty rows array is recorded. Any other reply is
				// appended whole, so a failing assertion prints it.
				got.append(result.contains("\"rows\":[{") ? "rows" : result);
			}

			@Override
			public void onFinished() {
				got.append("|finished");
			}

			@Override
			public Context getContext() {
				return RuntimeEnvironment.getApplication();
			}
		}, "helpRequirementManageAction/queryHelpRequementTitleList", map);
		TestSupport.waitFor(() -> got.toString().endsWith("finished"));
		// The exact string shows that onSuccess ran once and before onFinished.
		assertEquals("rows|finished", got.toString());
	}
}
