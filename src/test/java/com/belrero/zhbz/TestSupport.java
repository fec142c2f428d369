/*
 * Shared helpers for the Robolectric tests, all in static state. backend() belongs in every setUp:
 * it brings BackendServer up, restores its seed data and clears the app's stored and in-memory
 * login. login() then puts the app into a logged-in state by calling the real login endpoint.
 * waitFor() and settle() idle the main looper, so that replies posted by background threads get
 * handled.
 */
package com.belrero.zhbz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.belrero.zhbz.Model.LoginBean;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.MD5;
import com.belrero.zhbz.util.UserInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: the backend stand-in, the app's login state, and the replies that background threads post. */
public class TestSupport {

	/** the password of every seed user */
	public static final String PASSWORD = "123456";

	/** starts the backend stand-in with its seed world, logs the app out and drops an earlier test's loading dialog */
	public static void backend() throws IOException {
		// start() comes before reset(), so the first test finds a server to reset; later calls
		// reuse the running one.
		BackendServer.start();
		BackendServer.reset();
		loggedOut();
		// The loading dialog builder is static, so a dialog left by an earlier test would carry
		// over unless it is replaced.
		LoadingDialog.BUILDER = new LoadingDialog();
	}

	/** idles the main looper until the condition holds */
	public static void waitFor(BooleanSupplier done) {
		// 10 s cap; the condition is checked after each idle, so a reply already posted is handled
		// before the first check.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail() throws AssertionError, which is the only other way out of the loop.
				fail("timed out waiting");
			}
			// The short sleep gives background threads time to finish and post their replies.
			sleep(20);
		}
	}

	/** gives replies in flight time to arrive and be handled */
	public static void settle() {
		// 25 rounds of 20 ms give about half a second, with no condition to stop at.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** logs in as a seed user, leaving the app as LoginActivity leaves it */
	public static LoginBean login(String account) throws IOException {
		// The endpoint gets the MD5 of the shared password and an empty check code, as the app
		// sends them.
		String body = new String(fetch(IpConfig.Url_head + "sysUserManageAction/loginAppUser?account=" + account
				+ "&password=" + MD5.md5(PASSWORD) + "&checkcode=&requestType=mapuser"), StandardCharsets.UTF_8);
		LoginBean bean = new Gson().fromJson(body, LoginBean.class);
		// commit() writes at once, so screens built after this call read the new token.
		MainApplication.getInstance().getShare().edit().putString("USERNAME", account)
				.putString("PASSWORD", MD5.md5(PASSWORD)).putString("token", bean.getData().getToken()).commit();
		UserInfo.getInstance().setUserBean(bean);
		UserInfo.getInstance().setUserNmae(account);
		UserInfo.getInstance().setLogin(true);
		// MainShowActivity.key is static and is set here by hand, as loggedOut() clears it.
		MainShowActivity.key = true;
		return bean;
	}

	/** runs the step while the stand-in cannot be reached */
	public static void offline(Runnable step) {
		String head = IpConfig.Url_head;
		// Nothing listens on port 1, so every request fails with a refused connection; the finally
		// block restores the real head even if the step throws.
		IpConfig.Url_head = "http://" + BackendServer.HOST + ":1/bzhp2016/rest/";
		try {
			step.run();
		} finally {
			IpConfig.Url_head = head;
		}
	}

	/** what the URL answers */
	public static byte[] fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** the app with nobody logged in */
	public static void loggedOut() {
		SharedPreferences share = MainApplication.getInstance().getShare();
		// clear() drops every preference, the token included, not only the login keys.
		share.edit().clear().commit();
		UserInfo.getInstance().setUserBean(new LoginBean());
		UserInfo.getInstance().setUserNmae("");
		UserInfo.getInstance().setLogin(false);
		UserInfo.getInstance().setDetails_info("");
		MainShowActivity.key = false;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interrupt is rethrown unchecked, so the callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
