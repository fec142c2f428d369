/*
 * Checks the personal centre screen: what it shows for a household and what each row of its first
 * menu opens for every seeded user type. menu turns a whole menu into one string by tapping each
 * row and recording what was started. For each row it records the started activity's simple name,
 * any type or flag extra, and any mode left in FuPingXuQiu.up_state or
 * UploadWorkTeam.intent_type_id. One assertion per account therefore covers its whole menu,
 * including rows that start nothing.
 */
package com.belrero.zhbz.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.FuPingXuQiu;
import com.belrero.zhbz.LoginActivityTest;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.belrero.zhbz.UploadWorkTeam;
import com.belrero.zhbz.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Myself_mainActivityTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
	}

	/** the centre after a login through the login screen (which keeps the user's details) */
	@Test
	public void theCentreShowsTheUserAndOpensSettingsOrLogsOut() {
		LoginActivityTest.logIn("pkh01", TestSupport.PASSWORD);
		Myself_mainActivity centre = Robolectric.buildActivity(Myself_mainActivity.class).setup().get();
		assertEquals("张建国", Forms.text(centre, R.id.myself_name_text));
		// Five labelled lines joined by newlines, all read from the details the login kept for
		// this household.
		assertEquals("地址:曾口镇石门村\n致贫原因:因残\n预脱贫时间:2016年\n结对帮扶干部:郭志远\n干部电话:13800001005",
				Forms.text(centre, R.id.myself_addres_text));

		centre.findViewById(R.id.myself_setting_btn).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		centre.findViewById(R.id.myself_exit_login_btn).performClick();
		// Logging out both finishes the centre and clears the login held by UserInfo.
		assertTrue(centre.isFinishing());
		assertFalse(UserInfo.getInstance().isLogin());
	}

	@Test
	public void eachRowOfTheFirstMenuOpensTheScreenItsCodeNames() throws IOException {
		// A row that starts nothing, like the xq01 and dzz01 publishing rows, appears as its text
		// followed by ">" and nothing more.
		assertEquals("上传帮扶动态>MyHelp2Activity type=fabu; 我帮扶的贫困户>MyHelp2Activity type=look; ", menu("zyz01"));
		assertEquals("发布帮扶需求>FuPingXuQiu hu; 查看帮扶需求>LookPkxuqiuActivity flag=hu; 我的帮扶人>HelpMeActivity; ",
				menu("pkh01"));
		assertEquals("发布村成效>MyselfSec_oneActivity type=cx; 发布村脱贫需求>FuPingXuQiu cun; 查看帮扶需求>LookPkxuqiuActivity flag=all; ",
				menu("cgb01"));
		assertEquals("发布工作动态>UploadWorkTeam C10680001; 上传帮扶成效>MyselfSec_oneActivity type=cx; 查看帮扶需求>LookPkxuqiuActivity flag=all; ",
				menu("bzs01"));
		assertEquals("发布工作动态>UploadWorkTeam C10680002; 上传帮扶成效>MyselfSec_oneActivity type=cx; 查看帮扶需求>LookPkxuqiuActivity flag=hu; ",
				menu("bfr01"));
		assertEquals("发布工作动态>UploadWorkTeam C10680003; 上传帮扶成效>MyselfSec_oneActivity type=cx; 查看帮扶需求>LookPkxuqiuActivity flag=all; ",
				menu("bm01"));
		assertEquals("查看帮扶需求>LookPkxuqiuActivity flag=all; ", menu("xz01"));
		assertEquals("查看帮扶需求>LookPkxuqiuActivity flag=all; 发布工作提示函>; 发布新闻动态>; ", menu("xq01"));
		assertEquals("查看帮扶需求>LookPkxuqiuActivity flag=all; 发布工作提示函>; 发布新闻动态>; ", menu("dzz01"));
	}

	/** each row of the user's first menu, tapped: its text, then the screen started with its extras and static mode */
	private static String menu(String account) throws IOException {
		TestSupport.login(account);
		Myself_mainActivity centre = Robolectric.buildActivity(Myself_mainActivity.class).setup().get();
		ListView one = (ListView) centre.findViewById(R.id.myself_one_grid);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < one.getAdapter().getCount(); i++) {
			View row = Forms.view(one, i);
			// Both static modes are cleared before each tap, so a value left by an earlier row or
			// account is not reported for this one. An empty string means the row set no mode.
			FuPingXuQiu.up_state = "";
			UploadWorkTeam.intent_type_id = "";
			// Passing the row view, its position and i as the id runs the list's item click
			// listener as a real tap would.
			one.performItemClick(row, i, i);
			rows.append(Forms.text(row, R.id.myself_main_grid_item_content_text)).append(">");
			// getNextStartedActivity consumes the recorded intent, so each row sees only what its
			// own tap started; null means nothing was started.
			Intent started = shadowOf(centre).getNextStartedActivity();
			if (started != null) {
				String name = started.getComponent().getClassName();
				rows.append(name.substring(name.lastIndexOf('.') + 1));
				// Only the type and flag extras are reported, in that order; any other extras are
				// ignored.
				for (String key : new String[] { "type", "flag" }) {
					if (started.hasExtra(key)) {
						rows.append(" ").append(key).append("=").append(started.getStringExtra(key));
					}
				}
				// The modes are appended after the extras, FuPingXuQiu's first, so "FuPingXuQiu
				// hu" means the tap set up_state to "hu".
				for (String mode : new String[] { FuPingXuQiu.up_state, UploadWorkTeam.intent_type_id }) {
					rows.append(mode.isEmpty() ? "" : " " + mode);
				}
			}
			rows.append("; ");
		}
		return rows.toString();
	}
}
