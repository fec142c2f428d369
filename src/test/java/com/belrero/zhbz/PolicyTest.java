/*
 * Drives PolicyActivity, whose pager holds the national, provincial and city columns, along with
 * the policy article and interpretation screens it leads to. Lists are reached in two ways:
 * column() takes a column's view from the pager's adapter, while load() and pullDown() call the
 * activity's loader and refresh listener directly, so that a test can choose the order in which
 * replies arrive. After every action the tests wait with waitFor until the expected row count
 * shows up, because the replies are handled on the main looper only after background threads
 * return.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.NewsTest.html;
import static com.belrero.zhbz.Forms.pull;
import static com.belrero.zhbz.Forms.rows;
import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.view;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The policy tab (PolicyActivity with its three columns), the policy article and its interpretations. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@Test
	public void columnsListSwitchAndPage() {
		PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		// Column 0 is the national list; its first page holds 10 rows.
		final PullToRefreshListView national = column(policy, 0);
		waitFor(() -> rows(national).size() == 10);
		View first = view(national, 0);
		assertEquals("关于建立贫困退出机制的意见", text(first, R.id.policy_list_title));
		assertEquals("2016-04-28", text(first, R.id.policy_list_lanmuComputer));
		assertEquals("204", text(first, R.id.policy_list_chishu));
		// 10 rows grow to 12 with the next page, and go back to 10 when the list is pulled down
		// and reloaded from the start.
		pull(national, false);
		waitFor(() -> rows(national).size() == 12);
		pull(national, true);
		waitFor(() -> rows(national).size() == 10);

		// The provincial heading moves the pager to page 1 and shows only its own underline.
		policy.findViewById(R.id.policy_sheng).performClick();
		ViewPager pager = (ViewPager) policy.findViewById(R.id.policy_voewpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, policy.findViewById(R.id.policy_shengxian).getVisibility());
		assertEquals(View.INVISIBLE, policy.findViewById(R.id.policy_guoxian).getVisibility());
		final PullToRefreshListView province = column(policy, 1);
		waitFor(() -> rows(province).size() == 3);
		assertEquals("四川省贫困县贫困村贫困户退出实施方案", text(view(province, 0), R.id.policy_list_title));

		// Setting the page by code also moves the underline to the city column, so the underlines
		// follow page changes, not only clicks on the headings.
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, policy.findViewById(R.id.policy_shixian).getVisibility());
		assertEquals(View.INVISIBLE, policy.findViewById(R.id.policy_shengxian).getVisibility());
		final PullToRefreshListView city = column(policy, 2);
		waitFor(() -> rows(city).size() == 3);
		assertEquals("巴中市脱贫攻坚“十个专项”实施方案", text(view(city, 0), R.id.policy_list_title));
	}

	@Test
	public void ownListsKeepEachColumnsRowsWhateverOrderTheyLoad() {
		PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		// the province answers before the nation
		final PullToRefreshListView province = load(policy, 1);
		waitFor(() -> rows(province).size() == 3);
		final PullToRefreshListView national = load(policy, 0);
		waitFor(() -> rows(national).size() == 12);
		// the city pulled down before its first reply
		policy.findViewById(R.id.policy_shi).performClick();
		final PullToRefreshListView city = load(policy, 2);
		// The pull-down starts before the city's first reply has been handled, and the list must
		// still end at its 3 rows, not 6.
		pullDown(city);
		waitFor(() -> rows(city).size() == 3);
		// a refreshed province fills its own list
		policy.findViewById(R.id.policy_sheng).performClick();
		// A refresh replaces the province's rows (still 3) and must write nothing into the other
		// columns.
		pullDown(province);
		waitFor(() -> rows(province).size() == 3);
		assertEquals("四川省贫困县贫困村贫困户退出实施方案", text(view(province, 0), R.id.policy_list_title));
		// The national list keeps its 12 rows and its first title after the provincial refresh.
		assertEquals(12, rows(national).size());
		assertEquals("关于建立贫困退出机制的意见", text(view(national, 0), R.id.policy_list_title));
	}

	@Test
	public void documentShowsBodyAndInterpretations() {
		PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		final PullToRefreshListView national = column(policy, 0);
		waitFor(() -> rows(national).size() == 10);
		// Position 1 opens the row that view(national, 0) shows, the first data row.
		national.getRefreshableView().performItemClick(null, 1, 0);
		policy_in_Activity doc = Robolectric
				.buildActivity(policy_in_Activity.class, shadowOf(policy).getNextStartedActivity()).setup().get();
		final TextView time = (TextView) doc.findViewById(R.id.work_news_time_details);
		final ListView interpretations = (ListView) doc.findViewById(R.id.policy_in_lisview);
		waitFor(() -> time.length() > 0 && interpretations.getAdapter() != null);
		assertEquals("政策法规", text(doc, R.id.center_text));
		assertEquals("关于建立贫困退出机制的意见", text(doc, R.id.tv_title_piolicy));
		assertEquals("2016-04-28", time.getText().toString());
		// The list showed 204 views for this document; opening it gives 205, so the article screen
		// counts itself as one more view.
		assertEquals("205", text(doc, R.id.work_news_chishu_details));
		// With no source, this screen uses GONE, unlike the INVISIBLE on the news detail screen.
		assertEquals(View.GONE, doc.findViewById(R.id.work_news_from_details).getVisibility());
		assertTrue(html(doc, R.id.policy_in_webview).contains("退出的标准、程序和核查办法"));
		// The "yes" flag that policy rows send shows the interpretation block.
		assertEquals(View.VISIBLE, doc.findViewById(R.id.getlinearid).getVisibility());
		assertEquals(2, interpretations.getAdapter().getCount());
		View newest = view(interpretations, 0);
		assertEquals("图解：贫困退出的标准和程序", text(newest, R.id.tmp_title));
		// The date row puts "时间" before the timestamp.
		assertEquals("时间2016-05-03 10:00:00", text(newest, R.id.tmp_createDate));
	}

	@Test
	public void interpretationOpensItsBody() {
		// The Intent carries what a policy row sends, including flag "yes", so the test can start
		// at document 18 without the list.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), policy_in_Activity.class)
				.putExtra("id", "18").putExtra("title", "关于建立贫困退出机制的意见")
				.putExtra("biaoti", "政策法规").putExtra("flag", "yes");
		policy_in_Activity doc = Robolectric.buildActivity(policy_in_Activity.class, intent).setup().get();
		final ListView interpretations = (ListView) doc.findViewById(R.id.policy_in_lisview);
		waitFor(() -> interpretations.getAdapter() != null);
		interpretations.performItemClick(null, 1, 0);
		policy_in_unscramble reading = Robolectric
				.buildActivity(policy_in_unscramble.class, shadowOf(doc).getNextStartedActivity()).setup().get();
		// The test waits for a non-null last load, because html() would throw on one before the
		// body arrives.
		waitFor(() -> shadowOf((android.webkit.WebView) reading.findViewById(R.id.web_zhucun_fengcai))
				.getLastLoadDataWithBaseURL() != null);
		assertEquals("时政解读", text(reading, R.id.center_text));
		assertTrue(html(reading, R.id.web_zhucun_fengcai).contains("坚持实事求是、坚持分级负责"));
	}

	@Test
	public void backTwiceLeavesPolicies() {
		PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		policy.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(policy.isFinishing());
		policy.onBackPressed();
		assertTrue(policy.isFinishing());
	}

	/** loads a column into the activity's own list of it (intents) */
	static PullToRefreshListView load(PolicyActivity policy, int i) {
		// Calls the activity's own loader with the column's page view and id, the way the activity
		// does for column i.
		policy.intents(policy.list.get(i), policy.getid[i], i);
		return (PullToRefreshListView) policy.list.get(i).findViewById(R.id.policy_fragment_lv);
	}

	/** what a pull down on the list starts */
	static void pullDown(PullToRefreshListView list) {
		// The listener sits in a private PullToRefreshBase field that only reflection can read;
		// calling it directly runs what a pull-down gesture would start, without any touch events.
		// If the app had set a plain OnRefreshListener instead, this field would be null.
		PullToRefreshBase.OnRefreshListener2<ListView> refresh = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		refresh.onPullDownToRefresh(list);
	}

	/** the list of one column (0 national, 1 provincial, 2 city) */
	static PullToRefreshListView column(PolicyActivity policy, int i) {
		ViewPager pager = (ViewPager) policy.findViewById(R.id.policy_voewpager);
		// This works only if getItem(i) returns the fragment already attached to the pager; a
		// newly built fragment would have a null view.
		return (PullToRefreshListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()
				.findViewById(R.id.policy_fragment_lv);
	}
}
