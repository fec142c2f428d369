/*
 * Drives the help tab, a web page of households reached through a JavaScript bridge named andr,
 * with a list of approved requirements under it. open starts the tab and waits for its first page
 * of ten rows; pair calls the bridge's toData directly, as the page's button would, then idles the
 * main looper. Tests cover pairing as a volunteer, refusal for anonymous and household users,
 * paging, reason and area filters, and opening a requirement. setUp clears the area held in
 * MainApplication so a choice from an earlier test does not filter this one's list.
 */
package com.belrero.zhbz.Myself;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.belrero.zhbz.AreaSelectActivity;
import com.belrero.zhbz.Forms;
import com.belrero.zhbz.LoginActivity;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.belrero.zhbz.custom.MainApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen, where the list under the page has room to be pulled
public class ToHelpActivityTest {

	/**
	 * Set by open; web() and pair need open to have run first.
	 */
	private ToHelpActivity activity;
	private PullToRefreshListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		MainApplication.getInstance().clearDATA();
	}

	/** the 帮扶 tab as MainShowActivity starts it, with its first page of approved requirements */
	private void open() {
		// flag is passed as an int extra here, not a string.
		activity = Forms.start(ToHelpActivity.class, new Intent().putExtra("flag", 1));
		list = (PullToRefreshListView) activity.findViewById(R.id.tohelp_result_list);
		waitFor(() -> Forms.rows(list).size() == 10);
	}

	private WebView web() {
		return (WebView) activity.findViewById(R.id.tohelp_webview);
	}

	/** calls the bridge as the page's 结对帮扶 button does */
	private void pair(String id, String name) {
		((ToHelpActivity.Webclass) shadowOf(web()).getJavascriptInterface("andr")).toData(id, name);
		// Idling runs whatever the bridge call posted to the main looper before the caller checks
		// the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void volunteerPairsWithAHouseholdOfThePage() throws Exception {
		TestSupport.login("zyz01");
		open();
		String page = new String(TestSupport.fetch(shadowOf(web()).getLastLoadedUrl()), StandardCharsets.UTF_8);
		// The id and name are read from the bridge calls in the served page, so the test follows
		// the seed. Group 1 is the digits of the first argument and group 2 everything up to the
		// closing quote of the second.
		Matcher call = Pattern.compile("andr\\.toData\\('(\\d+)','([^']+)'\\)").matcher(page);
		assertTrue(call.find());
		pair(call.group(1), call.group(2));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("您已与" + call.group(2) + "结成帮扶对子"));
		// The new help link holds the volunteer's account and the page's id as its requirementId.
		assertEquals("zyz01|" + call.group(1), String.join("|", Forms.fields(Forms.last("helpLinks"), "account", "requirementId")));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog opens the personal centre.
		assertEquals(Myself_mainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// the page's script is asked to close its open entry when back has no page to go to
		activity.onBackPressed();
		assertEquals("javascript:closePage()", shadowOf(web()).getLastLoadedUrl());
	}

	@Test
	public void pairingWantsALoggedInVolunteer() throws Exception {
		// Nobody is logged in, so the first pair starts the login screen instead of pairing.
		open();
		int links = BackendServer.table("helpLinks").size();
		pair("8", "林红梅");
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("pkh01");
		pair("8", "林红梅");
		// A household account is refused with a toast.
		assertEquals("您的账号没有该操作权限", ShadowToast.getTextOfLatestToast());
		// settle lets any request still in flight finish, so the unchanged size proves neither
		// call created a link.
		TestSupport.settle();
		assertEquals(links, BackendServer.table("helpLinks").size());
	}

	@Test
	public void approvedListPagesFiltersAndOpensARequirement() throws Exception {
		open();
		// A requirement with no submit target shows "提交对象:" with nothing after it.
		assertTrue(Forms.rows(list).get(0).contains("大学新生路费|提交对象:|2016-08-20|"));
		// a pull-up that fails, then one that brings the second page
		TestSupport.offline(() -> {
			Forms.pull(list, false);
			waitFor(() -> !list.isRefreshing());
		});
		Forms.pull(list, false);
		// 14 is the first page of 10 plus a second page of 4 from the seed.
		waitFor(() -> Forms.rows(list).size() == 14);

		// a poverty reason after a pull-up: that reason's first page alone
		GridView grid = (GridView) activity.findViewById(R.id.tohelp_reason_grid);
		// Tapping a reason replaces the whole list, appended page included, with that reason's
		// first page, which holds 3 rows.
		grid.performItemClick(Forms.view(grid, 0), 0, 0);
		waitFor(() -> Forms.rows(list).size() == 3);
		assertTrue(Forms.rows(list).toString().contains("住院医疗费用补助"));

		// an area handed back by the picker as AreaSelectActivity does
		activity.findViewById(R.id.tohelp_addres_layout).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AreaSelectActivity.class.getName(), picker.getComponent().getClassName());
		MainApplication.getInstance().setDATA(new Gson().fromJson(Forms.row("areas", "areaCode", "511903"), AddressBean.DATA.class));
		// The area is set in MainApplication first. The result arrives with code 1472 and no data
		// Intent, so the screen can only take the area from there.
		shadowOf(activity).receiveResult(picker, 1472, null);
		// The wait is on content, not on the count, because the reason filter already left 3 rows
		// and a count alone would pass before the reload.
		waitFor(() -> Forms.rows(list).toString().contains("灾后重建房屋"));
		assertEquals(3, Forms.rows(list).size());
		assertEquals("恩阳区", Forms.text(activity, R.id.tohelp_addres_text));

		// The third row opens the details with its id and its state C10000002 as extras.
		Forms.tap(list, 2);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(XuqiuDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("9", details.getStringExtra("id"));
		assertEquals("C10000002", details.getStringExtra("state"));
	}
}
