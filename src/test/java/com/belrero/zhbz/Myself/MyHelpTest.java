/*
 * Exercises the volunteer and household help screens against the seeded backend that
 * TestSupport.backend starts before every test. Each test logs in as a seeded account, drives one
 * activity through the Forms helpers, and waits for rows to arrive, because lists fill
 * asynchronously. Taps are checked through the intent Robolectric records as the next started
 * activity, so the target screen never has to run. The publish test compares the partyDynamics
 * table before and after a submit. The paging test uses links to add backend rows and
 * pullUpAfterAFailedOne to replay a failed pull-up.
 */
package com.belrero.zhbz.Myself;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.PartyMemberHelpActivity;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyHelpTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test so every test starts from the same seeded tables, which the row
		// counts and table sizes below rely on.
		TestSupport.backend();
	}

	/** the volunteer's households, as the personal centre's C1060011 rows open them */
	private static MyHelp2Activity myHouseholds(String type) {
		MyHelp2Activity screen = Forms.start(MyHelp2Activity.class, new Intent().putExtra("type", type));
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list);
		// Two is the number of seeded households for the logged-in volunteer, so callers must log
		// in as zyz01 first. If the seed gains households for that account, this wait is never
		// met.
		waitFor(() -> Forms.rows(list).size() == 2);
		return screen;
	}

	@Test
	public void volunteerListsItsHouseholdsAndOpensTheirThread() throws Exception {
		// The login comes before the screen starts, so the list it fetches is this volunteer's.
		TestSupport.login("zyz01");
		MyHelp2Activity screen = myHouseholds("look");
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list);
		// Forms.rows flattens each row into its texts joined by "|", so a change to a row's labels
		// or layout changes this whole string.
		assertEquals("[张建国|帮扶主题:孩子上学学费困难|致贫原因:因残|预脱贫时间:2016年|住址:巴中市巴州区曾口镇石门村|, "
				+ "马世平|帮扶主题:灾后重建房屋|致贫原因:因灾|预脱贫时间:2019年|住址:巴中市恩阳区柳林镇柏林村|]",
				Forms.rows(list).toString());
		// Index 1 is the second household; the thread is opened with that household's seeded id
		// "10", not with the row position.
		Forms.tap(list, 1);
		Intent thread = shadowOf(screen).getNextStartedActivity();
		assertEquals(MsgInfoActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("10", thread.getStringExtra("id"));
	}

	@Test
	public void volunteerPublishesAHelpDynamicWithAPhoto() throws Exception {
		TestSupport.login("zyz01");
		MyHelp2Activity screen = myHouseholds("fabu");
		Forms.tap((PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list), 0);
		// The form is started from the intent the list tap produced, so it receives exactly the
		// extras the list passes; the two text checks show that the household's name and theme
		// travel in them.
		FabuHelpinfoActivity form = Forms.start(FabuHelpinfoActivity.class, shadowOf(screen).getNextStartedActivity());
		assertEquals("张建国", Forms.text(form, R.id.tv_qu_yu_hua_fen));
		assertEquals("孩子上学学费困难", Forms.text(form, R.id.my_work_team));
		// The count is taken before either submit, so the final check proves the first, empty
		// submit stored nothing and the second stored exactly one row.
		int stored = BackendServer.table("partyDynamics").size();
		form.findViewById(R.id.right_button).performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

		// Forms.gallery returns the picked file so the uploaded copy can be compared with it at
		// the end.
		File photo = Forms.gallery(form, form.findViewById(R.id.my_tudi_one_update_img));
		Forms.type(form, R.id.et_dynamic_title, "送去过冬棉被");
		Forms.type(form, R.id.et_dynamic_content, "给张建国家送去两床棉被。");
		form.findViewById(R.id.right_button).performClick();
		// The upload does not finish inside performClick; finishing is the signal that it
		// completed, so the toast check must wait for it.
		waitFor(() -> form.isFinishing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		// kept with the helpers' dynamics (the table the 党员帮户动态 feed lists)
		assertEquals(stored + 1, BackendServer.table("partyDynamics").size());
		JsonObject d = Forms.last("partyDynamics");
		// Forms.fields reads the named fields in the order given. Besides the typed title, the row
		// holds the logged-in account and the dynamic type, id number and area code that the form
		// sent.
		assertEquals("送去过冬棉被|zyz01|C10680006|511901195101011001|511902101001",
				String.join("|", Forms.fields(d, "title", "account", "dynamicType", "idNumber", "areaCode")));
		// Ties the stored accessoryUrl to the picked photo file, so a row with some other or no
		// picture fails.
		assertTrue(Forms.serves(d.get("accessoryUrl").getAsString(), photo));
	}

	@Test
	public void householdListsItsHelpersAndOpensAThread() throws Exception {
		TestSupport.login("pkh01");
		// The household's own screen needs no extras; whose helpers it lists follows from the
		// login alone.
		HelpMeActivity screen = Forms.start(HelpMeActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.helpme_listview);
		waitFor(() -> Forms.rows(list).size() == 2);
		assertEquals("[帮扶人姓名:宋佳|结对日期:2016-09-01|帮扶主题:孩子上学学费困难|, "
				+ "帮扶人姓名:郭志远|结对日期:2016-03-01|帮扶主题:产业帮扶|]", Forms.rows(list).toString());
		Forms.tap(list, 1);
		Intent thread = shadowOf(screen).getNextStartedActivity();
		assertEquals(MsgInfoActivity.class.getName(), thread.getComponent().getClassName());
		// The second helper row opens the thread with the seeded id "1".
		assertEquals("1", thread.getStringExtra("id"));
	}

	@Test
	public void pullUpAfterAFailedOneAsksForThatPageAgain() throws Exception {
		TestSupport.login("pkh01");
		HelpMeActivity helpers = Forms.start(HelpMeActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) helpers.findViewById(R.id.helpme_listview);
		waitFor(() -> Forms.rows(list).size() == 2);
		// 20 more helpers of the household make a second page of 20 rows
		pullUpAfterAFailedOne(list, () -> links(20, "bfr01", "511901195101011001"), 4);

		// Switching accounts mid-test means the second screen fetches its list for zyz01.
		TestSupport.login("zyz01");
		// This is MyHelpActivity, not the MyHelp2Activity that myHouseholds opens.
		MyHelpActivity households = Forms.start(MyHelpActivity.class, new Intent().putExtra("type", "look"));
		PullToRefreshListView list2 = (PullToRefreshListView) households.findViewById(R.id.tohelp_result_list);
		waitFor(() -> Forms.rows(list2).size() == 2);
		// 10 more households of the volunteer make a second page of 10 rows
		pullUpAfterAFailedOne(list2, () -> links(10, "zyz01", "511901195202011002"), 4);
	}

	@Test
	public void recycledHelperRowDropsThePictureItShowed() throws Exception {
		TestSupport.login("pkh01");
		HelpMeActivity screen = Forms.start(HelpMeActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.helpme_listview);
		waitFor(() -> Forms.rows(list).size() == 2);
		ListView lv = list.getRefreshableView();
		// PullToRefreshListView wraps a ListView whose adapter is a HeaderViewListAdapter.
		// getWrappedAdapter reaches the screen's own adapter, so its getView can be called
		// directly.
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		View row = rows.getView(0, null, lv);
		ImageView img = (ImageView) row.findViewById(R.id.tohelp_list_item_img);
		// the row as it was when a helper's picture had loaded into it
		Drawable picture = new BitmapDrawable(screen.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		img.setImageDrawable(picture);
		// the view scrolled back in for a helper without a picture
		rows.getView(1, row, lv);
		assertNotSame(picture, img.getDrawable());
	}

	@Test
	public void partyMemberPicksTheMonthAndTheWorkTeamAfterCancellingIt() throws Exception {
		TestSupport.login("bfr01");
		// The controller c is kept because Forms.area needs it; setup runs the activity through
		// create, start and resume.
		ActivityController<PartyMemberHelpActivity> c = Robolectric.buildActivity(PartyMemberHelpActivity.class).setup();
		PartyMemberHelpActivity form = c.get();
		form.findViewById(R.id.linear_layout_dongtai_time).performClick();
		DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// the month picker shows the year and the month, not the day
		Resources android = Resources.getSystem();
		assertEquals(View.GONE, month.getDatePicker().findViewById(android.getIdentifier("day", "id", "android")).getVisibility());
		assertEquals(View.VISIBLE, month.getDatePicker().findViewById(android.getIdentifier("year", "id", "android")).getVisibility());
		// DatePicker months are zero-based, so the value 9 appears as month 10 in the label
		// checked below; the day is not shown.
		month.getDatePicker().updateDate(2016, 9, 12);
		month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the positive button before the label is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2016年10月", Forms.text(form, R.id.tv_dongtai_time));

		// Choosing an area brings up the work-team prompt. After that prompt is cancelled, the
		// work-team row must still offer the choice.
		Forms.area(c, R.id.linear_layout_area_div, "石门");
		Forms.dialog("请选择工作队");
		AlertDialog missed = ShadowAlertDialog.getLatestAlertDialog();
		missed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.linear_layout_work_team).performClick();
		// The new dialog is recognised by identity against the cancelled one, because the latest
		// AlertDialog only changes when another one is shown.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != missed);
		Forms.choose("石门村驻村工作队");
		assertEquals("石门村驻村工作队", Forms.text(form, R.id.my_work_team));
	}

	/** n more help links of the helper with the household, older than the seed's */
	private static void links(int n, String account, String idNumber) {
		// Each id is 100 plus the current table size, read again on every pass because add grows
		// the table. Starting from s rows, the ids run from 100+s to 100+s+n-1.
		for (int i = 0; i < n; i++) {
			JsonObject l = new JsonObject();
			l.addProperty("id", String.valueOf(100 + BackendServer.table("helpLinks").size()));
			l.addProperty("type", "0");
			l.addProperty("account", account);
			l.addProperty("idNumber", idNumber);
			l.addProperty("title", "帮扶" + i);
			l.addProperty("timeBegin", "2015-01-01");
			l.addProperty("requirementId", "");
			BackendServer.table("helpLinks").add(l);
		}
	}

	/**
	 * pulls the list up while the stand-in cannot be reached, then, once the next page has rows, pulls
	 * it up again: that page is appended, and the list holds that many rows
	 */
	private static void pullUpAfterAFailedOne(PullToRefreshListView list, Runnable nextPage, int rows) {
		// The first pull runs while offline. Waiting for settle and for refreshing to stop ensures
		// its failure is handled before the backend is reachable again.
		TestSupport.offline(() -> {
			Forms.pull(list, false);
			TestSupport.settle();
			waitFor(() -> !list.isRefreshing());
		});
		// Rows are added only after the failure, so the retry shows them only if the screen asks
		// again for the page that failed.
		nextPage.run();
		Forms.pull(list, false);
		// rows is the list's total after the retry, compared with the rows Forms.rows reports.
		waitFor(() -> Forms.rows(list).size() == rows);
	}
}
