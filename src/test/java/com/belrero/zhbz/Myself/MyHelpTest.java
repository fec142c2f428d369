package com.belrero.zhbz.Myself;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.belrero.zhbz.util.IpConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyHelpTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup()
				.get();
	}

	/** the volunteer's households, as the personal centre's C1060011 rows open them */
	private static MyHelp2Activity myHouseholds(String type) {
		MyHelp2Activity screen = start(MyHelp2Activity.class, new Intent().putExtra("type", type));
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list);
		waitFor(() -> HelpScreens.rows(list).size() == 2);
		return screen;
	}

	@Test
	public void volunteerListsItsHouseholdsAndOpensTheirThread() throws Exception {
		TestSupport.login("zyz01");
		MyHelp2Activity screen = myHouseholds("look");
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list);
		assertEquals("[张建国|帮扶主题:孩子上学学费困难|致贫原因:因残|预脱贫时间:2016年|住址:巴中市巴州区曾口镇石门村|, "
				+ "马世平|帮扶主题:灾后重建房屋|致贫原因:因灾|预脱贫时间:2019年|住址:巴中市恩阳区柳林镇柏林村|]",
				HelpScreens.rows(list).toString());
		HelpScreens.tap(list, 1);
		Intent thread = shadowOf(screen).getNextStartedActivity();
		assertEquals(MsgInfoActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("10", thread.getStringExtra("id"));
	}

	@Test
	public void volunteerPublishesAHelpDynamicWithAPhoto() throws Exception {
		TestSupport.login("zyz01");
		MyHelp2Activity screen = myHouseholds("fabu");
		HelpScreens.tap((PullToRefreshListView) screen.findViewById(R.id.tohelp_result_list), 0);
		FabuHelpinfoActivity form = start(FabuHelpinfoActivity.class, shadowOf(screen).getNextStartedActivity());
		assertEquals("张建国", ((TextView) form.findViewById(R.id.tv_qu_yu_hua_fen)).getText().toString());
		assertEquals("孩子上学学费困难", ((TextView) form.findViewById(R.id.my_work_team)).getText().toString());
		int stored = BackendServer.table("partyDynamics").size();
		form.findViewById(R.id.right_button).performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

		// a photo from the gallery
		byte[] photo = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "desk.png");
		Files.write(file.toPath(), photo);
		form.findViewById(R.id.my_tudi_one_update_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.settle();
		Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		((EditText) form.findViewById(R.id.et_dynamic_title)).setText("送去过冬棉被");
		((EditText) form.findViewById(R.id.et_dynamic_content)).setText("给张建国家送去两床棉被。");
		form.findViewById(R.id.right_button).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		// kept with the helpers' dynamics that the 党员帮户动态 feed lists
		JsonArray dynamics = BackendServer.table("partyDynamics");
		assertEquals(stored + 1, dynamics.size());
		JsonObject d = dynamics.get(stored).getAsJsonObject();
		assertEquals("送去过冬棉被", d.get("title").getAsString());
		assertEquals("zyz01", d.get("account").getAsString());
		assertEquals("C10680006", d.get("dynamicType").getAsString());
		assertEquals("511901195101011001", d.get("idNumber").getAsString());
		assertEquals("511902101001", d.get("areaCode").getAsString());
		assertTrue(HelpScreens.get(IpConfig.Url_head
				+ "basicdataHelpPersonsManageAction/listByEntityvwPageForApp?account=zyz01&requestType=mapuser")
				.contains("送去过冬棉被"));
		InputStream in = new URL(IpConfig.Img_head + d.get("accessoryUrl").getAsString()).openStream();
		assertArrayEquals(photo, in.readAllBytes());
		in.close();
	}

	@Test
	public void householdListsItsHelpersAndOpensAThread() throws Exception {
		TestSupport.login("pkh01");
		HelpMeActivity screen = start(HelpMeActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.helpme_listview);
		waitFor(() -> HelpScreens.rows(list).size() == 2);
		assertEquals("[帮扶人姓名:宋佳|结对日期:2016-09-01|帮扶主题:孩子上学学费困难|, "
				+ "帮扶人姓名:郭志远|结对日期:2016-03-01|帮扶主题:产业帮扶|]", HelpScreens.rows(list).toString());
		HelpScreens.tap(list, 1);
		Intent thread = shadowOf(screen).getNextStartedActivity();
		assertEquals(MsgInfoActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("1", thread.getStringExtra("id"));
	}
}
