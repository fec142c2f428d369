package com.belrero.zhbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.belrero.zhbz.Myself.FabuHelpinfoActivity;
import com.belrero.zhbz.Myself.VolunteerRegisterActivity;
import com.belrero.zhbz.Myself.VolunteerRegisterActivityTest;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.IpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
	}

	@Test
	public void aForgottenTokenIsRenewedSilentlyAndTheRequestRepeated() throws IOException {
		String old = TestSupport.login("bfr01").getData().getToken();
		TestSupport.fetch(IpConfig.Url_head + "sysUserManageAction/logOutAppUser?requestType=appuser&token=" + old);

		VolunteerRegisterActivity form = VolunteerRegisterActivityTest.filledForm("zyz02");
		form.findViewById(R.id.right_button).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		String renewed = MainApplication.getInstance().getShare().getString("token", "");
		assertFalse(renewed.isEmpty());
		assertNotEquals(old, renewed);

		// a form that sends the token of the login it holds is stored after the re-login
		FabuHelpinfoActivity dynamic = Forms.start(FabuHelpinfoActivity.class,
				new Intent().putExtra("areacode", "511902101001").putExtra("idnumber", "511901195101011001"));
		Forms.type(dynamic, R.id.et_dynamic_title, "回访石门村");
		Forms.type(dynamic, R.id.et_dynamic_content, "再次上门走访。");
		dynamic.findViewById(R.id.right_button).performClick();
		TestSupport.waitFor(() -> dynamic.isFinishing());
		assertEquals("回访石门村|bfr01", String.join("|", Forms.fields(Forms.last("partyDynamics"), "title", "account")));
	}
}
