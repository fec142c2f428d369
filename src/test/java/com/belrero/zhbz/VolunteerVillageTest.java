/*
 * Exercises the village screen and the leader and team feeds it opens, using backend data about
 * one village. open() starts VolunteerVillageActivity with an area code. tab() switches the pager
 * and returns a list from that page's fragment once it exists. row() and click() find a list row
 * by its text and return the activity that clicking it starts. feed() opens LindaogualianActivity
 * directly with a type and key, and assertFeed checks that a started intent targets it with those
 * extras. setUp clears the application's cached village data so each test waits for its own load.
 * The adapter test builds adapters directly and checks that recycled rows drop the previous item's
 * content.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.texts;
import static com.belrero.zhbz.Forms.view;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrero.zhbz.Adapter.NewsPagerAdapter;
import com.belrero.zhbz.Adapter.VolunteerAntiAdapter;
import com.belrero.zhbz.Adapter.VolunteerHelpCXAdapter;
import com.belrero.zhbz.Adapter.VolunteerHelpProjectAdapter;
import com.belrero.zhbz.Model.Anti;
import com.belrero.zhbz.Model.HelpProject;
import com.belrero.zhbz.Model.VillageCx;
import com.belrero.zhbz.Model.VillageDataBase;
import com.belrero.zhbz.Model.VolunteerHelpProject;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.custom.ParaHelp;
import com.belrero.zhbz.fragment.VolunteerVillageDevelopmentFragment;
import com.belrero.zhbz.fragment.VolunteerVillageFacilitiesFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolunteerVillageTest {

	/** 石门村: two poor households (7 people), work team 1, technician njry01 of 曾口镇 */
	static final String SHIMEN = "511902101001";

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		// getCunData is a field on the shared application object and would carry over between
		// tests. Clearing it lets cxTabShowsTheResultsAndOpensTheGallery wait for a fresh load.
		MainApplication.getInstance().setCunData(null);
	}

	/** the village screen as the map opens it */
	static VolunteerVillageActivity open(String areaCode) {
		Intent intent = new Intent(MainApplication.getInstance(), VolunteerVillageActivity.class);
		intent.putExtra("areacode", areaCode);
		return Robolectric.buildActivity(VolunteerVillageActivity.class, intent).setup().get();
	}

	/** a list of the tab at position, once that tab is shown */
	static ListView tab(VolunteerVillageActivity a, int position, int listId) {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(position);
		// FragmentPagerAdapter tags each page's fragment as "android:switcher:" plus the pager id
		// and the position. That tag finds the fragment for the chosen tab.
		String tag = "android:switcher:" + R.id.pager + ":" + position;
		// The page fragment is added after the item change is processed, so the lookup is polled
		// until it appears.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (ListView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId);
	}

	/**
	 * Returns the first row whose "|"-joined text contains the given text. If none does, it fails
	 * and lists every row.
	 */
	static int row(ListView list, String text) {
		String[] rows = texts(list).split("\n");
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	static Intent click(Activity a, ListView list, String text) {
		int i = row(list, text);
		// The row's view is passed so that listeners reading the clicked view get the real row,
		// not null.
		list.performItemClick(view(list, i), i, i);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void basicTabShowsTheVillagesFigures() {
		VolunteerVillageActivity a = open(SHIMEN);
		ListView list = tab(a, 0, R.id.listview);
		// Waits for both the adapter and the loaded content, because the adapter may be set before
		// the village figures arrive.
		waitFor(() -> list.getAdapter() != null && texts(list).contains("王德明"));
		String t = texts(list);
		for (String row : new String[] { "支部书记|王德明|", "村主任|李秀英|", "村民小组|5个|", "总户数|320户|", "总人口|1050人|",
				"贫困户数|2户|", "贫困人口数|7人|", "学生人数|40个|", "2015年人均纯收入|3200.0元|", "新型农业经营主体|2家|" }) {
			assertTrue(row + " in " + t, t.contains(row));
		}
	}

	@Test
	public void bagsTabListsThePeopleAndOpensTheirFeeds() {
		VolunteerVillageActivity a = open(SHIMEN);
		ListView leaders = tab(a, 1, R.id.glld_listview);
		ListView team = tab(a, 1, R.id.listview);
		waitFor(() -> leaders.getAdapter().getCount() == 2 && texts(team).contains("马春林") && texts(team).contains("钱文博"));
		assertEquals("李国栋", text(a, R.id.lingdaomingc));
		assertEquals("职务:巴中市副市长", text(a, R.id.lingdaomzhiwu));
		assertEquals("巴中市扶贫和移民工作局", text(a, R.id.lingdaomdanwei));
		String t = texts(team);
		// (?s) lets the pattern span lines, and the "|" separators are escaped. Members are
		// indented by two spaces under the captain, and the team heading has an empty second
		// column.
		assertTrue(t, t.matches("(?s)第一书记\\|赵明远\\|\n驻村工作队\\|\\|\n队长\\|钱文博\\|\n  队员\\|孙丽\\|\n  队员\\|周强\\|\n农技人员\\|马春林\\|\n"));

		// The leader shown at the top opens its own feed. The second leader is reached through the
		// leaders list.
		a.findViewById(R.id.lingdaomingc).performClick();
		assertFeed(shadowOf(a).getNextStartedActivity(), "ld", "ld01");
		assertFeed(click(a, leaders, "陈志远"), "ld", "ld02");
		assertFeed(click(a, team, "赵明远"), "dysj", "1");
		assertFeed(click(a, team, "钱文博"), "dz", "1");
		assertFeed(click(a, team, "马春林"), "njry", "511902101");
		click(a, team, "孙丽");
		// A team member's row starts no activity, unlike the first secretary, the captain and the
		// technician.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	/**
	 * The key is always read from the "areaCode" extra, even when it holds a leader account or a
	 * team id rather than an area.
	 */
	static void assertFeed(Intent intent, String type, String key) {
		assertEquals(LindaogualianActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getStringExtra("type"));
		assertEquals(key, intent.getStringExtra("areaCode"));
	}

	@Test
	public void feedsListAPersonsAuditedPostsAndOpenTheDetail() {
		LindaogualianActivity a = feed("dz", "1");
		ListView list = (ListView) a.findViewById(R.id.lindaodongtai);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("队长动态", text(a, R.id.center_text));
		String t = texts(list);
		// Posts are listed newest first, and the one not expected in this person's feed must be
		// absent.
		assertTrue(t, t.startsWith("2016-05工作纪实|") && t.contains("\n2016-03工作纪实|") && !t.contains("2016-06"));
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ZhuCunFengCaiDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the post's id, title and content as extras, not a lookup key.
		assertEquals("2", detail.getStringExtra("id"));
		assertEquals("2016-05工作纪实", detail.getStringExtra("title"));
		assertEquals("组织村民参加核桃种植技术培训，发放种苗。", detail.getStringExtra("content"));

		LindaogualianActivity njry = feed("njry", "511902101");
		ListView ledger = (ListView) njry.findViewById(R.id.lindaodongtai);
		waitFor(() -> ledger.getAdapter().getCount() == 2);
		assertEquals("农技人员动态", text(njry, R.id.center_text));
		assertTrue(texts(ledger).startsWith("青山村病虫害防治|"));

		LindaogualianActivity leader = feed("ld", "ld01");
		ListView posts = (ListView) leader.findViewById(R.id.lindaodongtai);
		waitFor(() -> posts.getAdapter().getCount() > 0);
		assertEquals("领导挂联动态", text(leader, R.id.center_text));
		assertTrue(texts(posts).contains("走访石门村贫困户|"));
	}

	static LindaogualianActivity feed(String type, String key) {
		Intent intent = new Intent(MainApplication.getInstance(), LindaogualianActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("areaCode", key);
		return Robolectric.buildActivity(LindaogualianActivity.class, intent).setup().get();
	}

	@Test
	public void antiTabShowsTheExitAndTheFiveBatches() {
		VolunteerVillageActivity a = open(SHIMEN);
		ListView plan = tab(a, 2, R.id.listview);
		waitFor(() -> text(a, R.id.plan_text_2).length() > 0 && text(a, R.id.plan_text_6).length() > 0);
		assertEquals("2015年", text(a, R.id.plan_text_2));
		assertEquals("1户", text(a, R.id.plan_text_3));
		assertEquals("4人", text(a, R.id.plan_text_4));
		assertEquals("3人", text(a, R.id.plan_text_6));
		assertEquals("4人", text(a, R.id.plan_text_7));
		assertEquals("0人", text(a, R.id.plan_text_8));
		// the yearly help plan items below
		waitFor(() -> plan.getAdapter().getCount() == 2);
		assertEquals("核桃产业园|1|30.0(万)|\n通组道路硬化|2|45.5(万)|\n", texts(plan));
	}

	@Test
	public void developmentAndFacilitiesShowTheSharedVillageRecordOnce() {
		// Seeds the shared village record before the screen opens. Both fragments read this same
		// record.
		MainApplication.getInstance().setVillageDataBase(new Gson().fromJson(
				"{\"newAgriManagement\":2,\"newAgriDdFamily\":30,\"highwayMil\":\"12\"}", VillageDataBase.class));
		VolunteerVillageActivity a = open(SHIMEN);
		VolunteerVillageDevelopmentFragment development = new VolunteerVillageDevelopmentFragment();
		VolunteerVillageFacilitiesFragment facilities = new VolunteerVillageFacilitiesFragment();
		a.getSupportFragmentManager().beginTransaction().add(development, "development").add(facilities, "facilities").commit();
		// The fragments are added by hand, and pending transactions are run so their views exist
		// before they are searched.
		a.getSupportFragmentManager().executePendingTransactions();
		ListView rows = (ListView) development.getView().findViewById(R.id.listview);
		development.refreshUI();
		String t = texts(rows);
		assertTrue(t, t.startsWith("新型农业经营主体(家)|2|\n") && t.contains("\n新型农业辐射带动户数(户)|30|\n"));
		// Calling refreshUI a second time must leave the rows unchanged, which shows that the rows
		// are not appended twice.
		development.refreshUI();
		assertEquals(t, texts(rows));
		ListView roads = (ListView) facilities.getView().findViewById(R.id.listview);
		facilities.refreshUI();
		String f = texts(roads);
		assertTrue(f, f.startsWith("总公路里程(公里)|12|\n"));
		facilities.refreshUI();
		assertEquals(f, texts(roads));
	}

	@Test
	public void recycledResultProjectAndPlanRowsShowTheirOwnItem() {
		Context c = RuntimeEnvironment.getApplication();
		// results whose 村道 item has no record: it is left out, the others are kept
		List<VillageCx> results = ParaHelp.PareVillageCx("{\"success\":true,\"data\":{\"2016\":[{\"核桃产业园\":[{\"cxUrl\":"
				+ "\"upload/cx/v1a.png\",\"cxYear\":\"2016\"}]},{\"村道\":[]},{\"文化室\":[{\"cxYear\":\"2016\"}]}]}}");
		assertEquals(2, results.size());
		VolunteerHelpCXAdapter cx = new VolunteerHelpCXAdapter(c, results);
		View row = cx.getView(0, null, null);
		AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.help_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// Position 1 has no picture URL. Reusing the row must therefore clear the grid adapter
		// rather than keep position 0's picture.
		cx.getView(1, row, null);
		assertEquals(null, grid.getAdapter());

		HelpProject walnut = new HelpProject();
		walnut.setName("核桃");
		VolunteerHelpProject y2016 = new VolunteerHelpProject();
		y2016.setProjectYear("2016");
		y2016.setHelpProject(Arrays.asList(walnut));
		VolunteerHelpProject y2017 = new VolunteerHelpProject();
		y2017.setProjectYear("2017");
		VolunteerHelpProjectAdapter projects = new VolunteerHelpProjectAdapter(c, Arrays.asList(y2016, y2017));
		row = projects.getView(0, null, null);
		AdapterView<?> nested = (AdapterView<?>) row.findViewById(R.id.help_listview);
		assertEquals(1, nested.getAdapter().getCount());
		// Year 2017 has no projects, so the recycled row's nested list must lose the 2016 adapter.
		projects.getView(1, row, null);
		assertEquals(null, nested.getAdapter());

		VolunteerAntiAdapter plan = new VolunteerAntiAdapter(c);
		plan.addClearList(new Gson().fromJson("[{\"name\":\"核桃产业园\",\"count\":1,\"money\":30},{\"name\":\"村道\",\"count\":0}]",
				new TypeToken<List<Anti>>() {
				}.getType()));
		row = plan.getView(0, null, null);
		// A money value of 30 is shown as 30.0 with the (万) suffix.
		assertEquals("核桃产业园|1|30.0(万)|", texts(row));
		// The second item has count 0 and no money, so each column of the recycled row is blanked
		// to "|||".
		assertEquals("|||", texts(plan.getView(1, row, null)));
	}

	@Test
	public void cxTabShowsTheResultsAndOpensTheGallery() {
		VolunteerVillageActivity a = open(SHIMEN);
		// Waits for the cached village data, since the result tab's banner is built from it.
		waitFor(() -> MainApplication.getInstance().getCunData() != null);
		ListView list = tab(a, 3, R.id.listview);
		ViewPager banner = (ViewPager) view(list, 0).findViewById(R.id.ViewPager);
		waitFor(() -> banner.getAdapter() != null);
		String t = texts(list);
		assertTrue(t, t.contains("脱贫成效年份|2016年|") && t.contains("贫困发生率|0.67%|")
				&& t.contains("是否摘帽|是|") && t.contains("集体经济收入|1.5万元|"));
		assertEquals(3, banner.getAdapter().getCount());

		((NewsPagerAdapter) banner.getAdapter()).mlist.get(0).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(new String[] { "upload/cx/v1a.png", "upload/cx/v1b.png" }, intent.getStringArrayExtra("imgs"));
		// The "ID" extra is 0, the position of the clicked banner page.
		assertEquals(0, intent.getIntExtra("ID", -1));
	}

	@Test
	public void aVillageWithoutLeadersKeepsItsTeamAndTechnicians() {
		// 柏林村: no leader; its captain is titled 工作组组长; whichever reply comes first
		VolunteerVillageActivity a = open("511903101001");
		ListView team = tab(a, 1, R.id.listview);
		waitFor(() -> texts(team).contains("王立群") && texts(team).contains("罗德胜"));
		// Lets every pending reply finish so that a reply arriving late cannot still fill in the
		// leader name.
		TestSupport.settle();
		assertEquals("", text(a, R.id.lingdaomingc));
		assertEquals("第一书记|王立群|\n驻村工作队||\n队长|冯建华|\n  队员|蒋小燕|\n农技人员|罗德胜|\n", texts(team));
		// This village's captain opens the captain feed keyed by team id "3".
		assertFeed(click(a, team, "冯建华"), "dz", "3");
	}

	@Test
	public void rightButtonOpensThePoorHouseholds() {
		VolunteerVillageActivity a = open(SHIMEN);
		assertEquals("查看贫困户", text(a, R.id.right_button));
		a.findViewById(R.id.right_button).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(VolunteerHouseHoldsActiviy.class.getName(), intent.getComponent().getClassName());
		// The households screen gets the same area code the village screen was opened with.
		assertEquals(SHIMEN, intent.getStringExtra("areaCode"));
	}
}
