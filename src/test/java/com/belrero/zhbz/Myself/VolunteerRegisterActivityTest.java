/*
 * Tests volunteer registration reached through the login screen's link. form and filledForm are
 * public so other tests can reuse the opened or completely filled form. filledForm also keeps the
 * two ID photo files in front and back, which later checks compare with what the backend stored.
 * Tests cover a registration followed by a login, a refused taken account, and the form's checks,
 * which must stop at the first gap with a toast and send nothing.
 */
package com.belrero.zhbz.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.LoginActivity;
import com.belrero.zhbz.LoginActivityTest;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.belrero.zhbz.util.UserInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VolunteerRegisterActivityTest {

	@Before
	public void setUp() throws IOException {
		TestSupport.backend();
	}

	/** the registration form, opened from the login screen's link */
	public static VolunteerRegisterActivity form() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_zyz_register).performClick();
		// The form is started from the intent the login link produced, so it receives whatever
		// extras the link passes.
		return Robolectric.buildActivity(VolunteerRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/** the ID photos of the form filled last */
	private static File front, back;

	/** the form filled in for the account (password abc123), the front ID photo from the gallery, the back one from the camera */
	public static VolunteerRegisterActivity filledForm(String account) throws IOException {
		VolunteerRegisterActivity form = form();
		Forms.type(form, R.id.v_register_username_iniput, account);
		Forms.type(form, R.id.v_register_password_input, "abc123");
		Forms.type(form, R.id.v_register_sure_password_input, "abc123");
		Forms.type(form, R.id.v_register_name_input, "宋小明");
		form.findViewById(R.id.v_register_sex_man_btn).performClick();
		Forms.type(form, R.id.v_register_idnumber_input, "511902199001011234");
		Forms.type(form, R.id.v_register_phonenumber_input, "13912345678");
		Forms.type(form, R.id.v_register_address_input, "巴州区江北街道");
		Forms.type(form, R.id.v_register_work_input, "教师");
		Forms.type(form, R.id.v_register_company_input, "巴州区实验小学");
		// The front photo comes from the gallery option and the back one from the camera, so a
		// single registration goes through both picture paths.
		front = Forms.photo(form, form.findViewById(R.id.v_register_id_photo_z_img), "从本地选择");
		back = Forms.photo(form, form.findViewById(R.id.v_register_id_photo_f_img), "拍照");
		return form;
	}

	@Test
	public void aVolunteerRegistersAndThenLogsIn() throws IOException {
		VolunteerRegisterActivity form = filledForm("zyz02");
		form.findViewById(R.id.right_button).performClick();
		// Registration finishes after performClick returns; finishing is the sign of success,
		// after which the toast and the stored row are checked.
		TestSupport.waitFor(() -> form.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JsonObject user = Forms.row("users", "account", "zyz02");
		// Choosing the man button stores sex as "man"; the other fields are the texts typed in
		// filledForm.
		assertEquals("man|511902199001011234|巴州区江北街道|教师|巴州区实验小学",
				String.join("|", Forms.fields(user, "sex", "idNumber", "address", "work", "orgName")));
		assertTrue(Forms.serves(user.get("photo_z").getAsString(), front) && Forms.serves(user.get("photo_f").getAsString(), back));

		// The text logIn returns is expected to carry the phone number just registered, and the
		// logged-in user takes the registered name.
		assertEquals("联系电话:13912345678", LoginActivityTest.logIn("zyz02", "abc123"));
		assertEquals("宋小明", UserInfo.getInstance().getUserBean().getData().getName());
		assertEquals("C1060011", UserInfo.getInstance().getUserBean().getData().getUserType());
	}

	@Test
	public void aTakenAccountIsRefused() throws IOException {
		// zyz01 is already seeded, so the backend refuses it; the form shows only a generic
		// failure toast and stays open.
		VolunteerRegisterActivity form = filledForm("zyz01");
		form.findViewById(R.id.right_button).performClick();
		TestSupport.waitFor(() -> "访问失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
	}

	@Test
	public void theChecksStopAtTheFirstGapAndSendNothing() throws IOException {
		// Counted before any submit and compared after settle at the end, proving that none of the
		// refused submits reached the backend.
		int users = BackendServer.table("users").size();
		VolunteerRegisterActivity form = form();
		check(form, "请输入账号");
		Forms.type(form, R.id.v_register_username_iniput, "zyz02");
		check(form, "请输入密码");
		Forms.type(form, R.id.v_register_password_input, "abc123");
		check(form, "请再次输入密码");
		Forms.type(form, R.id.v_register_sure_password_input, "abc124");
		// Mismatched passwords are caught only once both password fields are filled.
		check(form, "两次密码输入不一致,请重新输入");
		Forms.type(form, R.id.v_register_sure_password_input, "abc123");
		check(form, "请填写真实姓名");
		Forms.type(form, R.id.v_register_name_input, "宋小明");
		check(form, "请选择性别");
		form.findViewById(R.id.v_register_sex_woman_btn).performClick();
		check(form, "请输入身份证号");
		Forms.type(form, R.id.v_register_idnumber_input, "5119021990010");
		// 13 characters fail the format check; the 15-character number that follows passes, as the
		// 18-character one in filledForm does.
		check(form, "身份证格式不正确，请重新输入");
		Forms.type(form, R.id.v_register_idnumber_input, "511902900101123");
		check(form, "请输入手机号码");
		Forms.type(form, R.id.v_register_phonenumber_input, "17712345678");
		// The first phone number is refused and the second accepted, so the check looks beyond the
		// length.
		check(form, "手机号码输入不正确");
		Forms.type(form, R.id.v_register_phonenumber_input, "18512345678");
		check(form, "请填写家庭住址");
		Forms.type(form, R.id.v_register_address_input, "巴州区");
		check(form, "请填写职业名称");
		Forms.type(form, R.id.v_register_work_input, "教师");
		check(form, "请填写工作单位");
		Forms.type(form, R.id.v_register_company_input, "实验小学");
		check(form, "请添加身份证正面照片");
		// Only the front photo is added, so the back photo check is the last one reached.
		Forms.photo(form, form.findViewById(R.id.v_register_id_photo_z_img), "拍照");
		check(form, "请添加身份证背面照片");
		// settle lets any request that might have gone out finish before the count is compared.
		TestSupport.settle();
		assertEquals(users, BackendServer.table("users").size());
	}

	/** presses 确定 and expects the message */
	private static void check(VolunteerRegisterActivity form, String message) {
		form.findViewById(R.id.right_button).performClick();
		// Only the latest toast is read, so two consecutive checks with the same message would
		// pass even if the second click showed nothing new.
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}
}
