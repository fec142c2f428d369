package com.belrero.zhbz.Myself;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyHelpTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	/** the volunteer's households, as the personal centre's C1060011 rows open them */
	private static MyHelp2Activity myHouseholds(String type) {
		MyHelp2Activity screen = Forms.start(MyHelp2Activity.class, new Intent().putExtra("type", type));
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list);
		waitFor(() -> Forms.rows(list).size() == 2);
		return screen;
	}

	@Test
	public void volunteerListsItsHouseholdsAndOpensTheirThread() throws Exception {
		TestSupport.login("zyz01");
		MyHelp2Activity screen = myHouseholds("look");
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list);
		assertEquals("[张建国|帮扶主题:孩子上学学费困难|致贫原因:因残|预脱贫时间:2016年|住址:巴中市巴州区曾口镇石门村|, "
				+ "马世平|帮扶主题:灾后重建房屋|致贫原因:因灾|预脱贫时间:2019年|住址:巴中市恩阳区柳林镇柏林村|]",
				Forms.rows(list).toString());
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
		FabuHelpinfoActivity form = Forms.start(FabuHelpinfoActivity.class, shadowOf(screen).getNextStartedActivity());
		assertEquals("张建国", Forms.text(form, R.id.tv_qu_yu_hua_fen));
		assertEquals("孩子上学学费困难", Forms.text(form, R.id.my_work_team));
		int stored = BackendServer.table("partyDynamics").size();
		form.findViewById(R.id.right_button).performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

		File photo = Forms.gallery(form, form.findViewById(R.id.my_tudi_one_update_img));
		Forms.type(form, R.id.et_dynamic_title, "送去过冬棉被");
		Forms.type(form, R.id.et_dynamic_content, "给张建国家送去两床棉被。");
		form.findViewById(R.id.right_button).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		// kept with the helpers' dynamics (the table the 党员帮户动态 feed lists)
		assertEquals(stored + 1, BackendServer.table("partyDynamics").size());
		JsonObject d = Forms.last("partyDynamics");
		assertEquals("送去过冬棉被|zyz01|C10680006|511901195101011001|511902101001",
				String.join("|", Forms.fields(d, "title", "account", "dynamicType", "idNumber", "areaCode")));
		assertTrue(Forms.serves(d.get("accessoryUrl").getAsString(), photo));
	}

	@Test
	public void householdListsItsHelpersAndOpensAThread() throws Exception {
		TestSupport.login("pkh01");
		HelpMeActivity screen = Forms.start(HelpMeActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.helpme_listview);
		waitFor(() -> Forms.rows(list).size() == 2);
		assertEquals("[帮扶人姓名:宋佳|结对日期:2016-09-01|帮扶主题:孩子上学学费困难|, "
				+ "帮扶人姓名:郭志远|结对日期:2016-03-01|帮扶主题:产业帮扶|]", Forms.rows(list).toString());
		Forms.tap(list, 1);
		Intent thread = shadowOf(screen).getNextStartedActivity();
		assertEquals(MsgInfoActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("1", thread.getStringExtra("id"));
	}
}
