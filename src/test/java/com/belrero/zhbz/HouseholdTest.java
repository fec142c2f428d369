/*
 * Tests the poor-household screens. VolunteerHouseHoldsActiviy lists an area's households in a
 * pull-to-refresh list, searches them by holder or helper, and loads further pages.
 * VolunteerSecActivity shows one household's record: its info, helpers, yearly state, five-batch
 * counts and photo banner. shown() counts households by the "家庭人口" labels in the list's text, one
 * per row. The row and family-member adapters are also driven directly to check that recycled
 * views show their own data.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.pull;
import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.texts;
import static com.belrero.zhbz.TestSupport.waitFor;
import static com.belrero.zhbz.VolunteerVillageTest.SHIMEN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrero.zhbz.Adapter.FamilyAdapter;
import com.belrero.zhbz.Adapter.HouseHoldesAdapter;
import com.belrero.zhbz.Adapter.NewsPagerAdapter;
import com.belrero.zhbz.Model.HuInfoBean;
import com.belrero.zhbz.custom.MainApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseholdTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	/** the poor-household list as the village screen's 查看贫困户 opens it */
	static VolunteerHouseHoldsActiviy households(String areaCode) {
		Intent intent = new Intent(MainApplication.getInstance(), VolunteerHouseHoldsActiviy.class);
		intent.putExtra("areaCode", areaCode);
		return Robolectric.buildActivity(VolunteerHouseHoldsActiviy.class, intent).setup().get();
	}

	static ListView rows(VolunteerHouseHoldsActiviy a) {
		return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
	}

	/** the households the list shows */
	static int shown(VolunteerHouseHoldsActiviy a) {
		// Splitting on the label gives one more piece than it has occurrences, so two rows give
		// three pieces and a count of 2.
		return texts(rows(a)).split("家庭人口").length - 1;
	}

	static void search(VolunteerHouseHoldsActiviy a, String text) {
		Forms.type(a, R.id.poor_people_search_input, text);
		a.findViewById(R.id.poor_search_btn).performClick();
	}

	@Test
	public void listShowsTheVillagesPoorHouseholds() {
		VolunteerHouseHoldsActiviy a = households(SHIMEN);
		ListView list = rows(a);
		waitFor(() -> shown(a) == 2);
		String t = texts(list);
		assertTrue(t, t.contains("张建国|家庭人口  3人    组别:2组|致贫原因  因残|脱贫时间  2016年|")
				&& t.contains("刘桂兰|家庭人口  4人    组别:3组|致贫原因  因学|预脱贫时间  2017年|"));
	}

	@Test
	public void searchNarrowsByHolderOrHelperAndClearRestores() {
		VolunteerHouseHoldsActiviy a = households(SHIMEN);
		waitFor(() -> shown(a) == 2);
		search(a, "刘桂");
		waitFor(() -> shown(a) == 1);
		assertTrue(texts(rows(a)).contains("刘桂兰"));
		// an empty search shows the whole list again, once however often it is asked for
		search(a, "");
		waitFor(() -> shown(a) == 2);
		search(a, "");
		// A second empty search while all rows show must close its dialog and leave the count at
		// 2, with no rows added twice.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, shown(a));
		// A helper's name finds the household that helper is linked to.
		search(a, "郭志远");
		waitFor(() -> shown(a) == 1);
		assertTrue(texts(rows(a)).contains("张建国"));
		search(a, "无此人");
		waitFor(() -> "未找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
		// The clear button shows while the box holds text, and one tap both empties the box and
		// puts the full list back at once.
		assertEquals(View.VISIBLE, a.findViewById(R.id.poor_input_delete_btn).getVisibility());
		a.findViewById(R.id.poor_input_delete_btn).performClick();
		assertEquals("", text(a, R.id.poor_people_search_input));
		assertEquals(2, shown(a));
	}

	@Test
	public void pullingDownReloadsAndPullingUpAsksForOnePageMore() {
		// the whole city: twenty-four households, ten to a page
		VolunteerHouseHoldsActiviy a = households("5119");
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listview);
		// The first page holds ten households.
		waitFor(() -> shown(a) == 10);
		// A pull up asks for one page more, so the list grows to 10 + 10 = 20.
		pull(list, false);
		waitFor(() -> !list.isRefreshing());
		assertEquals(20, shown(a));
		// After a pull down has reloaded, the list still shows 20 households.
		pull(list, true);
		waitFor(() -> !list.isRefreshing());
		assertEquals(20, shown(a));
	}

	@Test
	public void recycledRowsShowTheirOwnHouseholdAndMember() {
		Context c = RuntimeEnvironment.getApplication();
		// a household's state, then its planned date on the line below
		HuInfoBean bean = new Gson().fromJson("{\"Rows\":[{\"holderName\":\"张建国\",\"isOffPovertyShow\":\"已脱贫\","
				+ "\"realLeavePoorDate\":\"2016\",\"planLeavePoorDate\":\"2016\"},{\"holderName\":\"刘桂兰\","
				+ "\"isOffPovertyShow\":\"未脱贫\",\"planLeavePoorDate\":\"2017\"}]}", HuInfoBean.class);
		HouseHoldesAdapter holds = new HouseHoldesAdapter(c, bean.getData());
		View row = holds.getView(0, null, null);
		// For a household marked 已脱贫 the state line is its real year plus 年脱贫, here 2016年脱贫.
		assertTrue(texts(row), texts(row).contains("|2016年脱贫|预脱贫时间  2016|"));
		// Reusing row 0's view for row 1 must replace the state with 未脱贫 and the planned year with
		// 2017.
		assertTrue(texts(row), texts(holds.getView(1, row, null)).contains("|未脱贫|预脱贫时间  2017|"));

		// a family member without a photo shows the default picture, not the member's before
		FamilyAdapter family = new FamilyAdapter(c);
		HashMap<String, Object> photo = new HashMap<String, Object>();
		photo.put("imgpath", "upload\\hz\\1.png");
		family.addList(photo);
		family.addList(new HashMap<String, Object>());
		View member = family.getView(0, null, null);
		ImageView img = (ImageView) member.findViewById(R.id.family_list_item_img);
		// The picture loads later, so this waits until the ImageView holds a RoundedDrawable.
		waitFor(() -> "RoundedDrawable".equals(img.getDrawable().getClass().getSimpleName()));
		// Reusing the view for a member without an imgpath must put back the defalut_3 resource.
		family.getView(1, member, null);
		assertEquals(R.drawable.defalut_3, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aTapOpensTheHouseholdsRecord() {
		VolunteerHouseHoldsActiviy list = households(SHIMEN);
		waitFor(() -> shown(list) == 2);
		// The household at position 1 is the one whose record key arrives in the "id" extra.
		rows(list).performItemClick(null, 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals("511901195101011001", intent.getStringExtra("id"));
		VolunteerSecActivity a = Robolectric.buildActivity(VolunteerSecActivity.class, intent).setup().get();
		ListView info = (ListView) a.findViewById(R.id.volunteer_sec_info_listview);
		ListView helpers = (ListView) a.findViewById(R.id.volunteer_sec_help_listview);
		ListView seven = (ListView) a.findViewById(R.id.listview_ishas);
		ListView five = (ListView) a.findViewById(R.id.volunteer_wugeyipi);
		// The banner sits in the first row of the yearly list, so that list needs its adapter
		// before the row can be drawn.
		waitFor(() -> seven.getAdapter() != null);
		ViewPager banner = (ViewPager) Forms.view(seven, 0).findViewById(R.id.ViewPager);
		// The parts of the record load separately, so this waits until every list and the banner
		// have content.
		waitFor(() -> info.getAdapter().getCount() > 0 && helpers.getAdapter() != null && seven.getAdapter().getCount() > 1
				&& five.getAdapter().getCount() > 0 && banner.getAdapter() != null);

		// The name text carries two leading spaces.
		assertEquals("  张建国", text(a, R.id.volunteer_sec_name_text));
		assertEquals("2016年", text(a, R.id.volunteer_tptime_text));
		String t = texts(info);
		assertTrue(t, t.contains("户主姓名|张建国|\n致贫原因|因残|\n脱贫时间:|2016年|\n家庭人口|3人|\n其中劳动力|2人|"));
		assertEquals("郭志远|巴州区农业局|2016年|脱贫时间|2016年|\n", texts(helpers));
		assertTrue(texts(five).startsWith("生产就业发展|3人|\n移民搬迁安置|0人|"));

		a.findViewById(R.id.volunteer_sec_family_btn).performClick();
		// The family button reveals layout_volunteer_se.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_volunteer_se).getVisibility());
		assertTrue(texts(seven), texts(seven).contains("年度|2016年 >>|") && texts(seven).contains("是否脱贫|已脱贫|"));
		// Tapping the year row opens a bottom sheet of the years on record, and picking 2014年
		// switches the shown state to 未脱贫.
		seven.performItemClick(null, 1, 1);
		assertEquals("2014年|\n2016年|\n", texts(Forms.sheet()));
		Forms.sheet("2014年");
		assertTrue(texts(seven), texts(seven).contains("年度|2014年 >>|") && texts(seven).contains("是否脱贫|未脱贫|"));

		assertEquals(2, banner.getAdapter().getCount());
		((NewsPagerAdapter) banner.getAdapter()).mlist.get(0).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertArrayEquals(new String[] { "upload/cx/h1a.png", "upload/cx/h1b.png" }, gallery.getStringArrayExtra("imgs"));
	}
}
