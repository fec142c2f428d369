/*
 * Robolectric tests that drive the area pickers through their screens and check what they hand
 * back. Each screen is built from the intent the previous one started for a result, and lists are
 * read once their adapters arrive. The choice is checked through result codes, the form's static
 * area codes and the application's DATA.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.texts;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belrero.zhbz.custom.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The area picker (county, town, village, name search) as the forms open it, and MapSelectActivity. */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		Forms.reset();
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Takes the activity the screen last started for a result, checks that it is the expected
		// class, and builds it from that same intent so its extras arrive as they do in the app.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static ListView list(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		// The adapter is set only once the screen's data is in, so reading the list earlier would
		// see no rows.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void countyTownAndVillageInPinyinOrderReachTheForm() {
		ActivityController<LingdaogualianActivity> form = Robolectric.buildActivity(LingdaogualianActivity.class).setup();
		form.get().findViewById(R.id.liangdaogualian_qu_yu_hua_fen).performClick();
		AreaSelectActivity area = next(form.get(), AreaSelectActivity.class);
		GridView counties = (GridView) area.findViewById(R.id.grid_area);
		waitFor(() -> counties.getAdapter() != null);
		assertEquals(5, counties.getAdapter().getCount());
		// Item 0 is the first county; it opens the town screen titled with that county.
		counties.performItemClick(null, 0, 0);

		AreSelectTownActvity town = next(area, AreSelectTownActvity.class);
		assertEquals("巴州区", text(town, R.id.add_text));
		ListView towns = list(town, R.id.area_listview);
		// Each row reads letter|name|, and rows are ordered by pinyin initial, so C comes before
		// Q.
		assertEquals("C|曾口镇|\nQ|清江镇|\n", texts(towns));
		Forms.type(town, R.id.map_sec_search_input, "qing");
		// Typing pinyin narrows the list to the towns that match.
		assertEquals("Q|清江镇|\n", texts(towns));
		towns.performItemClick(null, 0, 0);

		AreSelectVillageActvity village = next(town, AreSelectVillageActvity.class);
		assertEquals("清江镇", text(village, R.id.add_text));
		ListView villages = list(village, R.id.area_listview);
		assertEquals("B|白鹤村|\nH|红岩村|\n", texts(villages));
		// Position 1 is the second village in the list.
		villages.performItemClick(null, 1, 1);
		// Choosing a village finishes all three pickers, and the village screen returns 1472.
		assertTrue(village.isFinishing() && town.isFinishing() && area.isFinishing());
		assertEquals(1472, shadowOf(village).getResultCode());

		// Pausing and resuming the form lets it show the choice, as it would on return.
		form.pause().resume();
		assertEquals("红岩村", text(form.get(), R.id.liangdaogualian_qu_yu_hua_fen));
		assertEquals("511902", LingdaogualianActivity.areaCode);
		// areaCode holds the county's code and countyAreaCode holds the village's full code.
		assertEquals("511902102002", LingdaogualianActivity.countyAreaCode);
	}

	@Test
	public void nameSearchOpensTheLevelOfWhatItFinds() {
		Robolectric.buildActivity(LingdaogualianActivity.class).setup();
		AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class).setup().get();
		// the suggested names are the towns; a tap searches that name
		GridView more = (GridView) area.findViewById(R.id.grid_area_more);
		waitFor(() -> more.getAdapter() != null);
		assertEquals(6, more.getAdapter().getCount());
		more.performItemClick(null, 0, 0);
		ListView found = list(area, R.id.listview_more);
		// While results show, the county grid's layout is hidden.
		assertEquals(View.GONE, area.findViewById(R.id.area_layout).getVisibility());
		assertEquals("曾口镇|\n", texts(found));
		found.performItemClick(null, 0, 0);
		// A town found by name opens the village screen for that town.
		AreSelectVillageActvity town = next(area, AreSelectVillageActvity.class);
		assertEquals("曾口镇", text(town, R.id.add_text));
		// Confirming without a village keeps the town itself as the choice, with result 1472.
		town.findViewById(R.id.add_sure_btn).performClick();
		assertEquals("曾口镇", MainApplication.getInstance().getDATA().getAname());
		assertEquals(1472, shadowOf(town).getResultCode());
		assertEquals("511902", LingdaogualianActivity.areaCode);

		// A county found by name opens the town screen and moves areaCode to that county.
		assertEquals("恩阳区", text(next(Forms.search(null, "恩阳"), AreSelectTownActvity.class), R.id.add_text));
		assertEquals("511903", LingdaogualianActivity.areaCode);
		// A village found by name needs no further screen: the search screen returns 1472 itself
		// and sets both codes.
		AreaSelectActivity byName = Forms.search(null, "石门");
		assertEquals("511902101001", MainApplication.getInstance().getDATA().getAreaCode());
		assertEquals(1472, shadowOf(byName).getResultCode());
		assertEquals("511902", LingdaogualianActivity.areaCode);
		assertEquals("511902101001", LingdaogualianActivity.countyAreaCode);

		// An empty query is refused with a toast.
		Forms.type(byName, R.id.map_sec_search_input, "");
		byName.findViewById(R.id.map_sec_takephoto_btn).performClick();
		assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapSelectReturnsTheChosenVillageAndItsPosition() {
		MapSelectActivity map = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
		GridView grid = (GridView) map.findViewById(R.id.map_sec_area_girdview);
		map.findViewById(R.id.map_sec_takephoto_btn).performClick();
		// Confirming before any choice is refused with a toast.
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		// Each tap refills the same grid with the next level: county, then town, then village.
		tap(grid, "巴州区");
		tap(grid, "曾口镇");
		tap(grid, "石门村");
		assertEquals("区县:  巴州区", text(map, R.id.one_select_text));
		assertEquals("村:  石门村", text(map, R.id.thr_select_text));
		map.findViewById(R.id.map_sec_takephoto_btn).performClick();
		assertEquals(1023, shadowOf(map).getResultCode());
		Bundle picked = shadowOf(map).getResultIntent().getExtras();
		// Result 1023 carries the code, the name and both coordinates as strings.
		assertEquals("511902101001 石门村 106.83 31.865", picked.getString("code") + " " + picked.getString("name") + " "
				+ picked.getString("longi") + " " + picked.getString("lati"));

		// a village kept with its latitude only has no position
		Forms.row("areas", "areaCode", "511902101002").remove("longitude");
		MapSelectActivity other = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
		GridView areas = (GridView) other.findViewById(R.id.map_sec_area_girdview);
		tap(areas, "巴州区");
		tap(areas, "曾口镇");
		tap(areas, "青山村");
		other.findViewById(R.id.map_sec_takephoto_btn).performClick();
		Bundle none = shadowOf(other).getResultIntent().getExtras();
		// Without a longitude, both coordinates come back as "0".
		assertEquals("青山村 0 0", none.getString("name") + " " + none.getString("longi") + " " + none.getString("lati"));
	}

	/** taps the grid's cell of that name once it shows */
	static void tap(GridView grid, String name) {
		// The grid is refilled after each tap, so the test waits for the cell before clicking it.
		waitFor(() -> cell(grid, name) >= 0);
		int i = cell(grid, name);
		grid.performItemClick(null, i, i);
	}

	static int cell(GridView grid, String name) {
		// Scans the adapter's rows by the text of each cell and gives -1 when no cell has that
		// name.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(text(Forms.view(grid, i), R.id.map_sec_grid_item_text))) {
				return i;
			}
		}
		return -1;
	}
}
