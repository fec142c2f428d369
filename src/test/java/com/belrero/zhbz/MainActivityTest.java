/*
 * Checks the news front page against the backend tables. The page is a ListView whose position 0
 * is the banner and whose positions 1 to 3 each hold an inner ListView of posts. The first test
 * waits until all three rows are filled, then checks the slides. It opens items from the banner
 * and from the rows, and reads each detail screen started from the intent MainActivity recorded.
 * The second test edits the backend tables before the screen starts, so its requests see posts
 * without pictures. row and open are the helpers for reaching a row's inner list and starting the
 * detail screen.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.view;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrero.zhbz.myview.NewBanner;
import com.belrero.zhbz.widget.fastscroll.ViewFlow;
import com.google.gson.JsonElement;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** MainActivity, the news front page: the leaders' headlines and the three rows, opening NewsSecActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@Test
	public void headlinesAndRowsOpenTheirItems() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.news_bigclass_listview);
		// The rows fill from separate requests in any order, so the wait covers all three counts
		// at once.
		waitFor(() -> row(list, 1).getAdapter().getCount() == 5 && row(list, 2).getAdapter().getCount() == 3
				&& row(list, 3).getAdapter().getCount() == 3);
		// the ledger posts with pictures are the slides, each with its dot and picture
		View banner = view(list, 0);
		ViewPager pager = (ViewPager) banner.findViewById(R.id.ViewPager);
		// There is one dot per slide, so both counts are 4.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) banner.findViewById(R.id.news_picnum_point_layout)).getChildCount());
		// (the slides also turn by themselves, handled only while the looper idles)
		pager.setCurrentItem(0);
		assertEquals("到石门村调研核桃产业发展", text(banner, R.id.news_pic_title_text));
		final ImageView slide = (ImageView) pager.findViewWithTag(0);
		// Picasso hands its pictures over in timed batches
		waitFor(() -> {
			// Each poll moves the main looper's clock on by 250 ms so Picasso's timed delivery can
			// happen; polling alone would not advance time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return slide.getDrawable() != null;
		});

		slide.performClick();
		// open consumes the latest started intent, so each click must be followed by its own open
		// before the next click.
		NewsSecActivity sec = open(main);
		assertEquals("到石门村调研核桃产业发展", text(sec, R.id.news_sec_title_text));
		assertEquals("2016-05-17 16:00:00", text(sec, R.id.news_sec_time_text));
		// The ViewFlow holds one view per picture of the opened post, two here and one below.
		assertEquals(2, ((ViewFlow) sec.findViewById(R.id.viewflow)).getViewsCount());

		assertEquals("督导石门村通村道路建设", text(view(row(list, 1), 4), R.id.news_listview_item_item_title_text));
		assertEquals("2016年5月工作纪实", text(view(row(list, 2), 0), R.id.news_listview_item_item_title_text));
		// With a null view, performItemClick passes position 1 straight to the row's item click
		// listener.
		row(list, 2).performItemClick(null, 1, 0);
		sec = open(main);
		assertEquals("工作队帮助白鹤村引进中药材种植企业，签订订单收购协议。",
				text(sec, R.id.news_sec_content_text));
		assertEquals(1, ((ViewFlow) sec.findViewById(R.id.viewflow)).getViewsCount());

		row(list, 3).performItemClick(null, 2, 0);
		sec = open(main);
		assertEquals("到红岩村宣讲教育扶贫政策", text(sec, R.id.news_sec_title_text));
	}

	@Test
	public void postsWithoutPicturesStillFillTheirRows() {
		// no headline has a picture, so there are no slides; one party member's post has no attachment field
		for (JsonElement e : BackendServer.table("ledger")) {
			// Blank picture URLs give every headline no picture, which leaves the banner with no
			// slides.
			e.getAsJsonObject().addProperty("pictureUrl", "");
		}
		// The field is removed, not blanked, so the page must cope with it being absent from the
		// reply.
		Forms.row("partyDynamics", "3").remove("accessoryUrl");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.news_bigclass_listview);
		waitFor(() -> row(list, 1).getAdapter().getCount() == 5 && row(list, 3).getAdapter().getCount() == 3);
		// With no slides the banner's scroll area is GONE, yet row 1 still fills with the
		// headlines.
		assertEquals(View.GONE, view(list, 0).findViewById(R.id.main_news_scroll_layout).getVisibility());
		assertEquals("到石门村调研核桃产业发展", text(view(row(list, 1), 0), R.id.news_listview_item_item_title_text));
		assertEquals("到红岩村宣讲教育扶贫政策", text(view(row(list, 3), 2), R.id.news_listview_item_item_title_text));
	}

	@Test
	public void bannerWidgetShowsItsPager() {
		NewBanner banner = new NewBanner(RuntimeEnvironment.getApplication());
		// Constructing the widget alone inflates the layout that holds the pager.
		assertTrue(banner.findViewById(R.id.ViewPager) instanceof ViewPager);
	}

	/** the list of a row of the front page (position 0 is the banner) */
	static ListView row(ListView list, int row) {
		// Forms.view gives the item view at that position of the outer list; its inner
		// list_item_listview is the row's own list.
		return (ListView) view(list, row).findViewById(R.id.list_item_listview);
	}

	static NewsSecActivity open(MainActivity main) {
		return Robolectric.buildActivity(NewsSecActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}
}
