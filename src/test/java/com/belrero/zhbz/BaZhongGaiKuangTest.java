/*
 * Drives the area overview screens under Robolectric and checks each one by the text it shows.
 * tab() builds BaZhongGaiKuangActivity_sec and waits until its texts equal CITY, so every test
 * starts from the loaded city level. tap() clicks a cell of a grid by its position. The tests
 * drill down from district to town to village through the area grid and climb back with the back
 * and up buttons. They also empty the statYears table to see blank figures, and check where the
 * right button leads before and after a login. The last test runs the same drill-down on
 * BaZhongGaiKuangActivity, which joins each label and value into one text.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.texts;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.belrero.zhbz.Myself.Myself_mainActivity;
import com.belrero.zhbz.myview.AreaBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The overview tab 巴中概况 and its twin, served by the stand-in's area endpoints. */
@RunWith(RobolectricTestRunner.class)
public class BaZhongGaiKuangTest {

	/**
	 * Each visible non-empty text is listed in view order and ends with "|", so the string ends
	 * with "|" and empty fields leave no trace.
	 */
	static final String CITY = "巴中概况|我的|巴中市|返回|上一级|辖三县两区(国家级贫困县3个,省级贫困县2个)|巴州区|恩阳区|通江县|南江县|平昌县|"
			+ "计划摘帽时间|南江县|2019|通江县|2019|平昌县|2018|巴州区|2018|恩阳区|2017|"
			+ "2014年|贫困村|6|个|贫困人口|72|人|贫困户|24|户|贫困发生率|0.52%|"
			+ "2016年|贫困村|2|个|贫困人口|45|人|贫困户|15|户|贫困发生率|0.32%|"
			+ "减贫计划|摘帽贫困村|1|个|减贫人口|16|人|";

	@Before
	public void setUp() throws Exception {
		// Runs before every test, and the expected strings below are tied to the data the backend
		// holds at that point.
		TestSupport.backend();
	}

	/** the tab as MainShowActivity builds it */
	private static Activity tab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaZhongGaiKuangActivity_sec.class);
		Activity a = Robolectric.buildActivity(BaZhongGaiKuangActivity_sec.class, intent).setup().get();
		// The figures arrive after setup, so tab() polls until the whole text matches instead of
		// asserting at once.
		waitFor(() -> texts(a).equals(CITY));
		return a;
	}

	private static void tap(Activity a, int grid, int position) {
		GridView g = (GridView) a.findViewById(grid);
		// getChildAt counts only laid-out children, so the position must be a cell on screen;
		// position 0 is the first area listed, here 巴州区 at city level.
		g.performItemClick(g.getChildAt(position), position, position);
	}

	@Test
	public void tabOpensOnTheCityWithItsFiguresTimesAndCounties() {
		assertEquals(CITY, texts(tab()));
	}

	@Test
	public void drillingDownShowsEachLevelAndBackOrUpClimbsToTheCity() {
		Activity a = tab();
		tap(a, R.id.gai_kuang_area_select_grid, 0);
		waitFor(() -> texts(a).startsWith("巴州区概况|我的|巴州区|返回|上一级|辖2个乡(镇)|曾口镇|清江镇|2014年"));
		assertEquals("巴州区概况|我的|巴州区|返回|上一级|辖2个乡(镇)|曾口镇|清江镇|"
				+ "2014年|贫困村|2|个|贫困人口|25|人|贫困户|8|户|贫困发生率|0.59%|"
				+ "2016年|贫困村|0|个|贫困人口|16|人|贫困户|5|户|贫困发生率|0.38%|"
				+ "减贫计划|摘帽贫困村|0|个|减贫人口|7|人|", texts(a));
		// Once the district's figures are in, the latest dialog the screen opened must no longer
		// be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap(a, R.id.gai_kuang_area_select_grid, 0);
		waitFor(() -> texts(a).startsWith("曾口镇概况|我的|曾口镇|返回|上一级|辖2个村(社区)|石门村|青山村|2014年|贫困村|1|"));
		tap(a, R.id.gai_kuang_area_select_grid, 0);
		// a village has no child areas; it counts its groups
		waitFor(() -> texts(a).startsWith("石门村概况|我的|石门村|返回|上一级|辖5个村民小组|2014年|贫困村|1|个|贫困人口|7|"));

		// Back and up each climb one level: back takes the village to its town, up takes the town
		// to its district, and a second back reaches the city.
		a.findViewById(R.id.gaikuang_toback_btn).performClick();
		waitFor(() -> texts(a).startsWith("曾口镇概况|我的|曾口镇|返回|上一级|辖2个村(社区)|石门村|青山村|2014年|贫困村|1|"));
		a.findViewById(R.id.gai_kuang_area_up_btn).performClick();
		waitFor(() -> texts(a).startsWith("巴州区概况|我的|巴州区|返回|上一级|辖2个乡(镇)|曾口镇|清江镇|2014年|贫困村|2|"));
		a.findViewById(R.id.gaikuang_toback_btn).performClick();
		waitFor(() -> texts(a).equals(CITY));
	}

	@Test
	public void areaWithoutFiguresShowsNoneOfThePreviousOnes() {
		Activity a = tab();
		// Index 1 is removed before index 0 so that both first rows go; removing 0 first would
		// shift the second row down to index 0.
		BackendServer.table("statYears").remove(1);
		BackendServer.table("statYears").remove(0);
		tap(a, R.id.gai_kuang_area_select_grid, 0);
		// The district keeps its labels but gets no numbers, and the city's figures already on
		// screen are not carried over; empty values drop out of texts(Activity).
		waitFor(() -> texts(a).endsWith("|曾口镇|清江镇|"
				+ "2014年|贫困村|个|贫困人口|人|贫困户|户|贫困发生率|2016年|贫困村|个|贫困人口|人|贫困户|户|贫困发生率|"
				+ "减贫计划|摘帽贫困村|个|减贫人口|人|"));
	}

	@Test
	public void areaBannerHoldsBothGrids() {
		AreaBanner banner = new AreaBanner(RuntimeEnvironment.getApplication());
		// Built from the application context alone, the banner must already have both grids
		// inflated.
		assertTrue(banner.findViewById(R.id.grid_area) != null && banner.findViewById(R.id.grid_area_more) != null);
	}

	@Test
	public void rightButtonOpensLoginOrThePersonalCentre() throws Exception {
		Activity a = tab();
		a.findViewById(R.id.right_button).performClick();
		// With nobody logged in, the right button starts LoginActivity for a result.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// After the login the same button starts Myself_mainActivity instead.
		TestSupport.login("bzs01");
		a.findViewById(R.id.right_button).performClick();
		assertEquals(Myself_mainActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void twinShowsTheSameOverviewAndDrillsDown() {
		Activity a = Robolectric.buildActivity(BaZhongGaiKuangActivity.class).setup().get();
		// The twin shows the same figures as combined label and value texts, with newlines inside
		// the county groups.
		String city = "巴中概况|巴中市|巴州区|恩阳区|通江县|南江县|平昌县|"
				+ "国家级贫困县3个:\n通江县(2019)、南江县(2019)、平昌县(2018)|省级贫困县(区)2个:\n巴州区(2018)、恩阳区(2017)|"
				+ "现在数据|贫困户: 15户|贫困人口: 45人|贫困村: 2个|贫困发生率: 0.32%|减贫人口: 16人|摘帽贫困村: 1个|"
				+ "2014年|贫困户: 24户|贫困人口: 72人|贫困村: 6个|贫困发生率: 0.52%|";
		waitFor(() -> texts(a).equals(city));
		tap(a, R.id.quxian, 0);
		waitFor(() -> texts(a).startsWith("巴州区概况|巴州区|辖2个乡(镇)|曾口镇|清江镇|现在数据|贫困户: 5户|贫困人口: 16人|"
				+ "贫困村: 0个|贫困发生率: 0.38%|减贫人口: 7人|摘帽贫困村: 0个|2014年|贫困户: 8户|"));
		a.findViewById(R.id.back).performClick();
		waitFor(() -> texts(a).equals(city));
	}
}
