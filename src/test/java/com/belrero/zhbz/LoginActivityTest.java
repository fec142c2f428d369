/*
 * Drives LoginActivity through its own widgets. logIn(Intent, …) builds the screen, types both
 * fields and presses the login button without waiting. logIn(account, password) also waits for the
 * screen to finish and returns the profile text that UserInfo built from the reply; other test
 * classes use it to get a logged-in app. The tests check what a successful login keeps in shared
 * preferences and UserInfo, the profile text for each user type, the kept credentials on a
 * reopened screen, and how a wrong password or an empty field is refused.
 */
package com.belrero.zhbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.belrero.zhbz.Myself.ToHelpActivity;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.MD5;
import com.belrero.zhbz.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
	}

	/** opens the login screen with the intent, types the account and password and presses 登录 */
	public static LoginActivity logIn(Intent intent, String account, String password) {
		// setup() takes the activity through create, start and resume, so the input views exist
		// before typing.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		Forms.type(login, R.id.login_username_input, account);
		Forms.type(login, R.id.login_password_input, password);
		// The reply comes asynchronously, so callers that need the outcome must wait on
		// isFinishing.
		login.findViewById(R.id.login_enter_btn).performClick();
		return login;
	}

	/** logs in through the login screen and waits until it has closed; returns the profile text */
	public static String logIn(String account, String password) {
		LoginActivity login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), account, password);
		// Only a successful login finishes the screen; a refused one leaves this wait to time out.
		TestSupport.waitFor(() -> login.isFinishing());
		return UserInfo.getInstance().getDetails_info();
	}

	@Test
	public void loggingInFromTheHelpScreenKeepsTheUserAndAnswers1023() {
		ToHelpActivity help = Robolectric.buildActivity(ToHelpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ToHelpActivity.class).putExtra("flag", 1)).setup().get();
		// The right button starts LoginActivity for a result. The test reuses that very intent, so
		// the login screen opens exactly as the help screen opens it.
		help.findViewById(R.id.right_button).performClick();
		Intent intent = shadowOf(help).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

		LoginActivity login = logIn(intent, "pkh01", TestSupport.PASSWORD);
		TestSupport.waitFor(() -> login.isFinishing());
		// This result code is what the help screen gets back from the login screen.
		assertEquals(1023, shadowOf(login).getResultCode());
		SharedPreferences share = MainApplication.getInstance().getShare();
		assertEquals("pkh01", share.getString("USERNAME", ""));
		// The password is kept as its MD5 hash, never as typed. The kept token must equal the one
		// parsed into the user bean.
		assertEquals(MD5.md5(TestSupport.PASSWORD), share.getString("PASSWORD", ""));
		assertFalse(share.getString("token", "").isEmpty());
		assertEquals(share.getString("token", ""), UserInfo.getInstance().getUserBean().getData().getToken());
		// A login sets both the UserInfo flag and the static MainShowActivity.key.
		assertTrue(UserInfo.getInstance().isLogin() && MainShowActivity.key);
		assertEquals("张建国", UserInfo.getInstance().getUserBean().getData().getName());
		assertEquals("地址:曾口镇石门村\n致贫原因:因残\n预脱贫时间:2016年\n结对帮扶干部:郭志远\n干部电话:13800001005",
				UserInfo.getInstance().getDetails_info());
	}

	@Test
	public void eachUserTypeGetsItsOwnProfileText() {
		assertEquals("联系电话:13800001002\n派驻村:巴中市江北大道1号\n派出单位:巴中市扶贫和移民工作局", logIn("bzs01", TestSupport.PASSWORD));
		assertEquals("工作单位:巴州区农业局\n联系电话:13800001005\n已帮扶8户", logIn("bfr01", TestSupport.PASSWORD));
		assertEquals("联系电话:13800001006\n工作单位:巴州区农技站\n挂驻村:石门村,青山村", logIn("njry01", TestSupport.PASSWORD));
		// The village profile names the current year, so the expected text is built from Calendar
		// at run time in the same way.
		assertEquals("地址:曾口镇石门村\n村主任:李秀英\n村支付:王德明\n预摘帽时间:2015年\n"
				+ Calendar.getInstance().get(Calendar.YEAR) + "年贫困详情:2户, 7人", logIn("cgb01", TestSupport.PASSWORD));
		// The five logins in a row also show that each one replaces the previous profile text
		// rather than adding to it.
		assertEquals("联系电话:13800001011", logIn("zyz01", TestSupport.PASSWORD));
	}

	/** the screen opened again holds the account and password kept at the last login; the log never holds the password's hash that is sent */
	@Test
	public void theKeptPasswordLogsInAgainAndIsNeverLogged() {
		logIn("bfr01", TestSupport.PASSWORD);
		// Built with no intent, like a fresh launch, so the fields can only come from what the
		// previous login kept.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("bfr01", Forms.text(again, R.id.login_username_input));
		// No password is typed; the press uses the kept one.
		again.findViewById(R.id.login_enter_btn).performClick();
		TestSupport.waitFor(() -> again.isFinishing());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		// Every log message of the run is scanned, including those of the first login, for the
		// hash that is sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, String.valueOf(item.msg).contains(MD5.md5(TestSupport.PASSWORD)));
		}
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		LoginActivity login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "bfr01", "654321");
		// The wait is for the server's own error text, which shows that the request was made and
		// its message passed on.
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing() || UserInfo.getInstance().isLogin());
		// A refused login stores no token.
		assertEquals("", MainApplication.getInstance().getShare().getString("token", ""));
	}

	@Test
	public void anEmptyFieldShowsTheScreensMessageAndSendsNothing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		logIn(intent, "", TestSupport.PASSWORD);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		LoginActivity login = logIn(intent, "bfr01", "");
		// settle lets any queued work run, so a request started by mistake would have had time to
		// open its dialog.
		TestSupport.settle();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// No dialog at all means that neither attempt started a request.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(login.isFinishing() || UserInfo.getInstance().isLogin());
	}
}
