/*
 * Opens CunDetailsActivity for one village area code and checks, by its shown texts, the village's
 * yearly figures and five-batch counts. It then checks that the right button opens
 * VolunteerHouseHoldsActiviy for the same area.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.texts;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 村详情: a village's statistics and five-batch counts, and the way to its poor households. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen, tall enough for the four groups
public class CunDetailsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@Test
	public void showsTheVillagesFiguresAndOpensItsHouseholds() {
		// The screen reads its code from "areacode", while the household list it opens is sent
		// "areaCode", as asserted below.
		Intent intent = new Intent().putExtra("areacode", "511902101001");
		Activity a = Robolectric.buildActivity(CunDetailsActivity.class, intent).setup().get();
		String shown = "村详情|查看贫困户|辖5个村（居）民小组|"
				+ "2014年|贫困户|2|户|贫困人口|7|人|贫困发生率|0.67%|"
				+ "2016年|贫困户|1|户|贫困人口|4|人|贫困发生率|0.38%|"
				+ "减贫目标|预脱贫户数|1|户|减贫人口|4|"
				+ "五个一批|生产就业|3|人|移民搬迁|4|人|政策兜底|0|人|医疗救助|0|人|灾后重建|0|人|";
		// The figures arrive after setup, so the test polls until the whole text matches.
		waitFor(() -> texts(a).equals(shown));

		a.findViewById(R.id.right_button).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VolunteerHouseHoldsActiviy.class.getName(), next.getComponent().getClassName());
		assertEquals("511902101001", next.getStringExtra("areaCode"));
	}
}
