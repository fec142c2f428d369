/*
 * Drives HomeActivity's three news tabs and the article screens they open, against the backend
 * that TestSupport.backend() resets before each test. Every screen loads its data on other
 * threads, so each check first polls with waitFor until a row count or a filled view shows that
 * the reply has been handled. An article screen is never launched by Robolectric itself: the test
 * takes the Intent the hub recorded and builds the activity from it, so the screen gets the same
 * extras as on a device.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.pull;
import static com.belrero.zhbz.Forms.rows;
import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.view;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrero.zhbz.Adapter.NewWorkAdapter;
import com.belrero.zhbz.Model.NewsDybhBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The news hub (HomeActivity, tabs 时政要闻, 工作时讯, 驻村风采) and the article screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@Test
	public void currentAffairsListPagesAndOpensArticle() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.news_fragment_list);
		// Ten rows is the first page; the test waits for it before reading any row.
		waitFor(() -> rows(list).size() == 10);
		View first = view(list, 0);
		assertEquals("巴中市召开2016年脱贫攻坚推进会", text(first, R.id.news_fragment_list_item_title));
		assertEquals("2016-05-20", text(first, R.id.news_fragment_list_item_summary));
		assertEquals("来源：巴中日报", text(first, R.id.news_fragment_list_item_from));
		assertEquals("126", text(first, R.id.news_fragment_list_item_chishu));
		// the picture pager shows the first rows; a swipe names the row
		ViewPager pager = (ViewPager) home.findViewById(R.id.NewsFragment_ViewPager);
		// The pager holds 4 pages, each showing one of the list's first rows; moving to page 1
		// sets the caption to that row's title.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals("省扶贫移民局调研巴州区产业扶贫工作", text(home, R.id.NewsFragment__pic_title_text));

		// A pull with false appends the next page, taking 10 rows to 12; the pull with true
		// reloads from the first page, taking them back to 10, so a refresh replaces the rows
		// rather than adding to them.
		pull(list, false);
		waitFor(() -> rows(list).size() == 12);
		pull(list, true);
		waitFor(() -> rows(list).size() == 10);

		// The article that opens has the title of pager page 1, the second data row; the list
		// counts position 2 for it, as PolicyTest counts position 1 for its first row.
		list.getRefreshableView().performItemClick(null, 2, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		final TextView count = (TextView) detail.findViewById(R.id.news_chishu_details);
		// An empty view count means the detail reply has not been handled yet, so its text is
		// polled before any other field is read.
		waitFor(() -> count.length() > 0);
		assertEquals("省扶贫移民局调研巴州区产业扶贫工作", text(detail, R.id.news_detail));
		assertEquals("2016-05-18", text(detail, R.id.news_time_details));
		assertEquals("市扶贫移民局", text(detail, R.id.news_from_details));
		assertEquals("89", count.getText().toString());
		// The body reaches the WebView through loadDataWithBaseURL, which is what html() reads
		// back.
		assertTrue(html(detail, R.id.web_news_detail).contains("核桃基地和养殖小区"));
	}

	@Test
	public void articleWithoutSourceHidesIt() {
		// Only the id and title extras are set, which is enough for the detail screen to fetch
		// article 6, a record without a source.
		Intent intent = new Intent().putExtra("id", "6").putExtra("title", "南江县金银花基地建设稳步推进");
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		final TextView count = (TextView) detail.findViewById(R.id.news_chishu_details);
		waitFor(() -> count.length() > 0);
		// INVISIBLE, not GONE: the source line keeps its space; the policy screen in PolicyTest
		// hides its own one with GONE.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.news_from_details).getVisibility());
	}

	@Test
	public void workBulletinOpensWithoutInterpretations() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.policy_fragment_lv);
		waitFor(() -> rows(list).size() == 4);
		assertEquals("曾口镇召开五月扶贫工作例会", text(view(list, 0), R.id.policy_list_title));

		list.getRefreshableView().performItemClick(null, 2, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The work tab sends flag "no", so the article screen keeps its interpretation block
		// (getlinearid) INVISIBLE; PolicyTest sends "yes" and sees it VISIBLE.
		assertEquals("no", intent.getStringExtra("flag"));
		policy_in_Activity article = Robolectric.buildActivity(policy_in_Activity.class, intent).setup().get();
		final TextView time = (TextView) article.findViewById(R.id.work_news_time_details);
		// Both the body's time and the interpretation list's adapter are awaited, so the
		// visibility check below runs after both replies have been handled.
		waitFor(() -> time.length() > 0 && ((ListView) article.findViewById(R.id.policy_in_lisview)).getAdapter() != null);
		assertEquals("工作时讯", text(article, R.id.center_text));
		assertEquals("清江镇开展贫困户产业发展技术培训", text(article, R.id.tv_title_piolicy));
		assertEquals("2016-05-12", time.getText().toString());
		assertTrue(html(article, R.id.policy_in_webview).contains("核桃管护和生猪养殖技术"));
		assertEquals(View.INVISIBLE, article.findViewById(R.id.getlinearid).getVisibility());
	}

	@Test
	public void villagePostsPageAndOpenWithRelatedPosts() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The indicator's first child holds one view per tab; clicking the third must move the
		// pager to page 2.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
		final PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.newspartymemberfragment_list);
		waitFor(() -> rows(list).size() == 2);
		assertEquals("2016年5月工作纪实", text(view(list, 0), R.id.newspartymemberfragment_list_item_title));
		assertEquals("2016-05-20 17:00:00", text(view(list, 0), R.id.time));
		assertEquals("31", text(view(list, 0), R.id.number));
		// Two rows per page here: 2 become 4 after a pull with false.
		pull(list, false);
		waitFor(() -> rows(list).size() == 4);
		assertEquals("帮张建国家规划养殖项目", text(view(list, 3), R.id.newspartymemberfragment_list_item_title));

		// the leader's post in 石门村: its two pictures, and the village's other ledger posts
		list.getRefreshableView().performItemClick(null, 2, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		ZhuCunFengCaiDetailActivity detail = Robolectric.buildActivity(ZhuCunFengCaiDetailActivity.class, intent)
				.setup().get();
		final ListView related = (ListView) detail.findViewById(R.id.newspartymemberfragment_list_tmp);
		// The screen's own list holds the village's other posts; two are expected.
		waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 2);
		// the header that ZhuCunGetNet fetches counts the post as viewed
		waitFor(() -> BackendServer.table("ledger").get(0).getAsJsonObject().get("browseCount").getAsInt() == 24);
		// After the view count has risen, settle() gives any reply still on its way time to arrive
		// before the texts are read.
		TestSupport.settle();
		assertEquals("到石门村调研核桃产业发展", text(detail, R.id.tv_title_zhucunfengcai));
		assertTrue(text(detail, R.id.tv_centen_zhucunfengcai).startsWith("与村两委和种植大户座谈"));
		// One child per picture in the horizontal strip: the post has two.
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.h_scroll_layout)).getChildCount());
		View second = view(related, 1);
		assertEquals("督导石门村通村道路建设", text(second, R.id.newspartymemberfragment_list_item_title));
		assertEquals("03-15 10:00:00", text(second, R.id.time));
		// that row, with no picture, reused for a post with one shows it
		View reused = related.getAdapter().getView(0, second, related);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.newspartymemberfragment_list_item_iv).getVisibility());

		related.performItemClick(null, 1, 0);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ZhuCunFengCaiDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("id"));
		// The related row carries its own id ("3") and the "type" extra "4" into the next detail
		// screen, which is the same activity class.
		assertEquals("4", next.getStringExtra("type"));
	}

	@Test
	public void newsScreenShowsItsPostsTitle() {
		// the post the screen asks for, id 163
		JsonObject post = Forms.row("ledger", "1").deepCopy();
		post.addProperty("id", 163);
		BackendServer.table("ledger").add(post);
		ZhunCunFengCaiActivity news = Robolectric.buildActivity(ZhunCunFengCaiActivity.class).setup().get();
		waitFor(() -> text(news, R.id.tv_top).length() > 0);
		assertEquals("新闻", text(news, R.id.center_text));
		assertEquals("到石门村调研核桃产业发展", text(news, R.id.tv_top));
	}

	@Test
	public void workRowWithOnlyCommasForPicturesShowsItsTitle() {
		NewWorkAdapter adapter = new NewWorkAdapter(RuntimeEnvironment.getApplication());
		// The accessoryUrl holds nothing but commas, so no picture name can be taken from it; the
		// row must still build, and show its title, with a null parent.
		adapter.addworkData(Arrays.asList(new Gson().fromJson(
				"{\"title\":\"帮张建国家规划养殖项目\",\"accessoryUrl\":\",,\"}", NewsDybhBean.Dynamic.class)));
		assertEquals("帮张建国家规划养殖项目", text(adapter.getView(0, null, null), R.id.news_listview_item_item_title_text));
	}

	@Test
	public void backTwiceLeavesTheHub() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The first back press only shows the toast and leaves the activity running; the second
		// one finishes it.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	/**
	 * Reads the data of the WebView's last loadDataWithBaseURL; if nothing was loaded yet, that
	 * last load is null and .data throws, so callers wait for a load first.
	 */
	static String html(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}
}
