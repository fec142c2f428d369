/*
 * Covers viewing, reviewing and forwarding help requirements. look starts the requirement list
 * with the flag the personal centre passes and returns only once the expected number of rows has
 * arrived; list finds its pull-to-refresh list. Tests go from list tap to details to
 * ReplyAndForwardActivity, each screen started from the intent the previous one produced. They
 * then read the requirements table to see what the backend stored. Expected counts such as 3 for
 * the household and 6 for "all" come from the seeded data.
 */
package com.belrero.zhbz.Myself;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RequirementTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	/** 查看帮扶需求 as the personal centre starts it, once its list has come */
	static LookPkxuqiuActivity look(String flag, int rows) {
		LookPkxuqiuActivity look = Forms.start(LookPkxuqiuActivity.class, new Intent().putExtra("flag", flag));
		// A wrong expected count never satisfies the wait, so callers must pass the exact size of
		// the seeded list.
		waitFor(() -> Forms.rows(list(look)).size() == rows);
		return look;
	}

	static PullToRefreshListView list(Activity look) {
		return (PullToRefreshListView) look.findViewById(R.id.lookpkxq_listview);
	}

	@Test
	public void householdSeesItsRequirementsWithTheirStateAndOpensOne() throws Exception {
		TestSupport.login("pkh01");
		LookPkxuqiuActivity look = look("hu", 3);
		String rows = Forms.rows(list(look)).toString();
		assertTrue(rows, rows.contains("主题:申请产业发展资金|提交时间:2016-08-01|提交对象:结对帮扶干部|"));
		// The pattern requires the three state labels to appear in this order across the rows, not
		// merely to appear.
		assertTrue(rows, rows.matches(".*未审核.*通过.*未通过.*"));

		Forms.tap(list(look), 0);
		Intent tap = shadowOf(look).getNextStartedActivity();
		// Row 0 opens requirement "1", whose page is fetched below.
		assertEquals("1", tap.getStringExtra("id"));
		XuqiuDetailsActivity details = Forms.start(XuqiuDetailsActivity.class, tap);
		WebView web = (WebView) details.findViewById(R.id.xqdetails_webview);
		// the page the screen loads is that requirement's
		String page = new String(TestSupport.fetch(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
		assertTrue(page.contains("申请产业发展资金"));
		// A household sees no review actions.
		assertEquals(View.GONE, details.findViewById(R.id.xqdetails_hf_layout).getVisibility());
		// once loaded, the page is asked to hide its own title bar
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals("javascript:hiddenDiv()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void failedRequestClosesTheLoadingDialog() throws Exception {
		TestSupport.login("pkh01");
		TestSupport.offline(() -> {
			// the household list, then the village list
			for (String flag : new String[] { "hu", "cun" }) {
				// Each screen starts while offline. The wait needs the latest dialog, the loading
				// one, to be dismissed after its request fails.
				Forms.start(LookPkxuqiuActivity.class, new Intent().putExtra("flag", flag));
				waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			}
		});
	}

	@Test
	public void townReviewerApprovesARequirementForSocialHelp() throws Exception {
		TestSupport.login("xz01");
		LookPkxuqiuActivity look = look("all", 6);
		// Row 0 for xz01 is the requirement with id "18", whose stored row is checked below.
		Forms.tap(list(look), 0);
		XuqiuDetailsActivity details = Forms.start(XuqiuDetailsActivity.class, shadowOf(look).getNextStartedActivity());
		details.findViewById(R.id.xqdetails_hf_text).performClick();
		Intent review = shadowOf(details).getNextStartedActivity();
		assertEquals("shenhe", review.getStringExtra("type"));
		ReplyAndForwardActivity reply = Forms.start(ReplyAndForwardActivity.class, review);
		reply.findViewById(R.id.right_button).performClick();
		// Submitting without a result is refused with a toast before anything is sent.
		assertEquals("请选择审核结果", ShadowToast.getTextOfLatestToast());
		reply.findViewById(R.id.reply_select_result_text).performClick();
		Forms.sheet("通过");
		reply.findViewById(R.id.reply_select_shbf_text).performClick();
		Forms.sheet("社会帮扶");
		Forms.type(reply, R.id.reply_content_input, "同意，转社会帮扶");
		reply.findViewById(R.id.right_button).performClick();
		// The stored status is awaited first, then the finish, because both happen after
		// performClick returns.
		waitFor(() -> "C10000002".equals(Forms.row("requirements", "18").get("status").getAsString()));
		waitFor(() -> reply.isFinishing());
		assertEquals("1", Forms.row("requirements", "18").get("isPublic").getAsString());
		assertEquals("同意，转社会帮扶", Forms.row("requirements", "18").get("reply").getAsString());
		// A fresh list shows the reviewed requirement first, with its new state as the last field
		// of the row.
		String row = Forms.rows(list(look("all", 6))).get(0);
		assertTrue(row, row.startsWith("赵国华\n主题:种植技术培训|") && row.endsWith("|通过|"));
	}

	@Test
	public void townReviewerForwardsAVillageRequirement() throws Exception {
		TestSupport.login("xz01");
		// Started directly with an id and a state rather than from the list.
		XuqiuDetailsActivity details = Forms.start(XuqiuDetailsActivity.class,
				new Intent().putExtra("id", "21").putExtra("state", "C10000003"));
		details.findViewById(R.id.xqdetails_to_other_layout).performClick();
		Intent forward = shadowOf(details).getNextStartedActivity();
		assertEquals("zhuanfa", forward.getStringExtra("type"));
		ReplyAndForwardActivity reply = Forms.start(ReplyAndForwardActivity.class, forward);
		reply.findViewById(R.id.reply_select_obj_text).performClick();
		Forms.sheet("区县扶贫局");
		reply.findViewById(R.id.right_button).performClick();
		waitFor(() -> reply.isFinishing());
		// The office picked from the sheet is stored as its submitObjCode.
		assertEquals("C10660004", Forms.row("requirements", "21").get("submitObjCode").getAsString());
		LookPkxuqiuActivity look = look("all", 6);
		// The right button switches the list to a second set, expected to hold two rows with the
		// forwarded village requirement first.
		look.findViewById(R.id.lookpkxq_right_btn).performClick();
		waitFor(() -> Forms.rows(list(look)).size() == 2);
		assertTrue(Forms.rows(list(look)).get(0).startsWith("村道硬化|市县扶贫局|"));
	}

	@Test
	public void forwardOffersNoOfficeToAnotherUserType() throws Exception {
		TestSupport.login("dzz01");
		ReplyAndForwardActivity reply = Forms.start(ReplyAndForwardActivity.class,
				new Intent().putExtra("type", "zhuanfa").putExtra("id", "21"));
		reply.findViewById(R.id.reply_select_obj_text).performClick();
		// dzz01's sheet is empty, so the submit that follows must fail for want of a target.
		assertEquals(0, Forms.sheet().getAdapter().getCount());
		reply.findViewById(R.id.right_button).performClick();
		assertEquals("请选择转发对象", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reviewActionsFollowTheStateAndTheUserType() throws Exception {
		Intent pending = new Intent().putExtra("id", "1").putExtra("state", "C10000003");
		TestSupport.login("xz01");
		// new Intent(pending) copies the intent, so overriding state here leaves pending untouched
		// for bm01 below.
		View actions = Forms.start(XuqiuDetailsActivity.class, new Intent(pending).putExtra("state", "C10000002"))
				.findViewById(R.id.xqdetails_hf_layout);
		// xz01 gets no review actions for a requirement in the C10000002 state.
		assertEquals(View.GONE, actions.getVisibility());
		TestSupport.login("bm01");
		XuqiuDetailsActivity details = Forms.start(XuqiuDetailsActivity.class, pending);
		assertEquals(View.VISIBLE, details.findViewById(R.id.xqdetails_hf_layout).getVisibility());
		// bm01 gets review actions but no forwarding for the same pending requirement.
		assertEquals(View.GONE, details.findViewById(R.id.xqdetails_to_other_layout).getVisibility());
	}
}
