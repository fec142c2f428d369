/*
 * Drives TDMapActivity's map, village list and place search against the reset backend, under
 * native graphics so that the map can be drawn into a bitmap. setUp builds the activity the way
 * the map tab does, then waits for the village list's adapter, so that every test starts with the
 * first query handled. The map's marks are checked by the colour of a pixel, and searches through
 * the toasts and lists they produce.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.view;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.mellelin.mmap.map.MapLibraryTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TDMapActivityTest {

	/**
	 * Set by setUp before each test and shared by every test method.
	 */
	private TDMapActivity activity;
	private MapView map;
	private ListView villages;

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		// MainShowActivity's map tab: new Intent(this, TDMapActivity.class)
		activity = Robolectric.buildActivity(TDMapActivity.class, new Intent()).setup().get();
		map = (MapView) activity.findViewById(R.id.tdmap_map);
		villages = (ListView) activity.findViewById(R.id.tdmap_village_list);
		waitFor(() -> villages.getAdapter() != null);
	}

	@Test
	public void showsThemeMapAndNearestPoorVillages() {
		// the theme map's mark for 白鹤村 (106.87, 31.895), over the extent of Bazhong
		waitFor(() -> pixel(106.87, 31.895) == Color.RED);
		// A point away from every village mark must not be red, so the red match above is not just
		// a red background.
		assertNotEquals(Color.RED, pixel(107.6, 32.6));
		// the six poor villages, nearest the map's centre (107.05, 32.0) first
		assertEquals(6, villages.getAdapter().getCount());
		assertEquals("白鹤村", text(view(villages, 0), android.R.id.text1));
		// text2 reads county, poor-household count and distance from the map's centre, to two
		// decimals.
		assertEquals("巴州区  贫困户2户  距离20.61km", text(view(villages, 0), android.R.id.text2));
	}

	@Test
	public void searchListsMatchAndChoosingItCentresTheMap() {
		Forms.type(activity, R.id.tdmap_search_edit, "石门");
		activity.findViewById(R.id.tdmap_search_btn).performClick();
		final ListView found = (ListView) activity.findViewById(R.id.tdmap_search_list);
		waitFor(() -> found.getVisibility() == View.VISIBLE);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("石门村  巴州区", text(view(found, 0), android.R.id.text1));

		found.performItemClick(null, 0, 0);
		// Choosing a result moves the map's centre exactly onto the village's coordinates.
		assertEquals(106.83, map.getCenter().getX(), 1e-9);
		assertEquals(31.865, map.getCenter().getY(), 1e-9);
		// The list is sorted again around the new centre, so the chosen village comes first at a
		// distance of 0.00km.
		waitFor(() -> "石门村".equals(text(view(villages, 0), android.R.id.text1)));
		assertEquals("巴州区  贫困户2户  距离0.00km", text(view(villages, 0), android.R.id.text2));
	}

	@Test
	public void searchTellsWhenNothingMatches() {
		activity.findViewById(R.id.tdmap_search_btn).performClick();
		// An empty query is rejected at once with a toast, without a request, so no waitFor is
		// needed here.
		assertEquals("请输入地名", ShadowToast.getTextOfLatestToast());
		Forms.type(activity, R.id.tdmap_search_edit, "石门镇");
		activity.findViewById(R.id.tdmap_search_btn).performClick();
		// A query that matches nothing produces its toast only after the reply, hence the polling.
		waitFor(() -> "没有找到相关地点".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tapOnVillageOpensItsDetails() {
		villages.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VolunteerVillageActivity.class.getName(), next.getComponent().getClassName());
		// The village's area code is what the details screen gets.
		assertEquals("511902102001", next.getStringExtra("areacode"));
	}

	/** the colour the map shows at a point, the map showing Bazhong */
	private int pixel(double x, double y) {
		// Draws the map into a bitmap and reads the pixel at (x, y) within the given extent; this
		// assumes the map still shows exactly that extent.
		return MapLibraryTest.at(MapLibraryTest.draw(map), new Envelope(106.3, 31.2, 107.8, 32.8), x, y);
	}
}
