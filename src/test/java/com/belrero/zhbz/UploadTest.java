/*
 * Fills in each personal-centre upload form through its real views and checks what it stores.
 * Forms and TestSupport supply the helpers used here: typing into fields, choosing from dialogs,
 * picking areas and gallery pictures, and reading the last stored row. Each test logs in, builds a
 * form with form(), completes it and calls upload(), which waits for the success toast. It then
 * compares the stored row's fields joined by "|" and checks that the uploaded file is served back.
 * Most tests then open the list screen where the record should appear and check that its title or
 * pictures show there. Several tests also check the validation toasts in the order the form raises
 * them.
 */
package com.belrero.zhbz;

import static com.belrero.zhbz.Forms.text;
import static com.belrero.zhbz.Forms.texts;
import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.belrero.zhbz.Adapter.NewsPagerAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Myself.FabuHelpinfoActivity;
import com.belrero.zhbz.custom.MainApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The upload forms of the personal centre: what the stand-in keeps and where the lists then show it. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	/**
	 * The idNumber expected for the household chosen in the household-result test. It is asserted
	 * in the stored row and passed as the "id" extra to VolunteerSecActivity.
	 */
	static final String ZHANG = "511901195101011001";

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		Forms.reset();
	}

	/**
	 * Builds the screen and runs it through setup. A null type leaves out the "type" extra
	 * altogether rather than sending an empty value.
	 */
	static <T extends Activity> ActivityController<T> form(Class<T> screen, String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, type == null ? intent : intent.putExtra("type", type)).setup();
	}

	static void upload(Activity form) {
		// Clears earlier toasts first, so the wait below can only end on a success toast raised by
		// this click.
		ShadowToast.reset();
		form.findViewById(R.id.right_button).performClick();
		// Blocks until the upload's success toast appears, so callers can read the stored row
		// right after upload() returns.
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void householdResultShowsInTheHouseholdsBanner() throws Exception {
		TestSupport.login("bfr01");
		// The "cx" type turns this form into the household-result variant; the title label
		// asserted below reflects it.
		ActivityController<MyselfSec_oneActivity> c = form(MyselfSec_oneActivity.class, "cx");
		MyselfSec_oneActivity form = c.get();
		assertEquals("户成效", text(form, R.id.myself_sec_one_neixing));
		// The click sits inside the polled condition, so it is repeated until a dialog exists. A
		// single early click might open nothing while the form is still loading.
		waitFor(() -> {
			form.findViewById(R.id.my_sec_one_year_layout).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		Forms.choose("危房改造");
		assertEquals("危房改造", text(form, R.id.myself_sec_one_xiangmu));
		Forms.area(c, R.id.my_sec_one_select_address, "石门");
		Forms.dialog("请选择贫困户");
		Forms.choose("张建国");
		Forms.type(form, R.id.my_sec_one_input, "新房落成");
		File photo = Forms.gallery(form, form.findViewById(R.id.my_sec_one_update_img));
		upload(form);
		JsonObject res = Forms.last("results");
		// Joining the fields with "|" lets one assertion check every stored field in order. A
		// mismatch then shows the whole row.
		assertEquals("C10580001|511902101001|" + ZHANG + "|C10590004|危房改造|新房落成", String.join("|",
				Forms.fields(res, "areaResultType", "areaCode", "idNumber", "helpVillageItemCode", "helpVillageItemName", "content")));
		assertTrue(Forms.serves(res.get("cxUrl").getAsString(), photo));

		// the same form again, without a picture (one added and taken away)
		int stored = BackendServer.table("results").size();
		form.findViewById(R.id.my_sec_one_year_layout).performClick();
		Forms.choose("危房改造");
		Forms.area(c, R.id.my_sec_one_select_address, "石门");
		Forms.dialog("请选择贫困户");
		Forms.choose("张建国");
		Forms.type(form, R.id.my_sec_one_input, "新房落成");
		Forms.gallery(form, form.findViewById(R.id.my_sec_one_update_img));
		((AdapterView<?>) form.findViewById(R.id.select_image_list)).performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.right_button).performClick();
		// The missing-picture toast is raised at once on click. settle() then lets any pending
		// work finish, so an unexpected upload would still show up in the count below.
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
		TestSupport.settle();
		assertEquals(stored, BackendServer.table("results").size());

		// Opens the household screen for the same idNumber. The first row's banner is expected to
		// have 3 pages, and its first page opens with only the uploaded cxUrl as "imgs".
		VolunteerSecActivity a = Robolectric.buildActivity(VolunteerSecActivity.class, new Intent()
				.putExtra("id", ZHANG).putExtra("name", "张建国").putExtra("tel", "13800000001")).setup().get();
		ListView seven = (ListView) a.findViewById(R.id.listview_ishas);
		waitFor(() -> seven.getAdapter() != null);
		ViewPager banner = (ViewPager) Forms.view(seven, 0).findViewById(R.id.ViewPager);
		waitFor(() -> banner.getAdapter() != null);
		assertEquals(3, banner.getAdapter().getCount());
		((NewsPagerAdapter) banner.getAdapter()).mlist.get(0).performClick();
		assertArrayEquals(new String[] { res.get("cxUrl").getAsString() },
				shadowOf(a).getNextStartedActivity().getStringArrayExtra("imgs"));
	}

	@Test
	public void workRecordShowsInTheTeamsFeed() throws Exception {
		TestSupport.login("bfr01");
		ActivityController<MyselfSec_oneActivity> c = form(MyselfSec_oneActivity.class, "js");
		MyselfSec_oneActivity form = c.get();
		assertEquals("发布帮扶纪实", text(form, R.id.center_text));
		// Clicking upload before choosing a work team is refused with a toast, before any area is
		// picked.
		form.findViewById(R.id.right_button).performClick();
		assertEquals("请选择工作队", ShadowToast.getTextOfLatestToast());
		Forms.area(c, R.id.my_sec_one_select_address, "石门");
		Forms.dialog("请选择工作队");
		Forms.choose("石门村驻村工作队");
		File photo = Forms.gallery(form, form.findViewById(R.id.my_sec_one_update_img));
		upload(form);
		JsonObject rec = Forms.last("workteamRecords");
		// The expected title is the form's time label plus a fixed suffix. It is read after
		// upload, so it is the label the stored record used.
		String title = text(form, R.id.my_sec_one_time_text) + "工作纪实";
		assertEquals("1|" + title + "|C10000002", String.join("|", Forms.fields(rec, "helpVillageWorkteamId", "title", "audit")));
		assertTrue(Forms.serves(rec.get("pictureUrl").getAsString(), photo));

		// a second record sends its own picture only
		Forms.area(c, R.id.my_sec_one_select_address, "石门");
		Forms.dialog("请选择工作队");
		Forms.choose("石门村驻村工作队");
		File second = Forms.gallery(form, form.findViewById(R.id.my_sec_one_update_img));
		upload(form);
		assertTrue(Forms.serves(Forms.last("workteamRecords").get("pictureUrl").getAsString(), second));

		ListView feed = (ListView) VolunteerVillageTest.feed("dz", "1").findViewById(R.id.lindaodongtai);
		// Waits until the team feed holds 4 entries. The newly stored title must then be the first
		// row.
		waitFor(() -> feed.getAdapter().getCount() == 4);
		assertTrue(texts(feed).startsWith(title + "|"));
	}

	@Test
	public void workDynamicForAHelpedHouseholdShowsOnTheFrontPage() throws Exception {
		TestSupport.login("bfr01");
		// The static intent_type_id is set before the form is built. Both the type label asserted
		// next and the stored dynamicType follow this value.
		UploadWorkTeam.intent_type_id = "C10680002";
		UploadWorkTeam form = form(UploadWorkTeam.class, null).get();
		waitFor(() -> "石门村  张建国".equals(text(form, R.id.tv_qu_yu_hua_fen)));
		assertEquals("党员帮扶动态", text(form, R.id.tv_dongtai_type));
		form.findViewById(R.id.linear_layout_area_div).performClick();
		ShadowAlertDialog helped = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The household dialog lists 8 entries. Choosing index 1 replaces the default selection
		// shown in the area label.
		assertEquals(8, helped.getItems().length);
		helped.clickOnItem(1);
		assertEquals("青山村  黄淑芬", text(form, R.id.tv_qu_yu_hua_fen));
		Forms.type(form, R.id.et_dynamic_title, "帮黄淑芬家修缮圈舍");
		Forms.type(form, R.id.et_dynamic_content, "联系施工队修缮圈舍。");
		form.findViewById(R.id.tv_dongtai_time).performClick();
		DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month index 9 is stored as month 10 in yearMonth
		// ("-10").
		month.getDatePicker().updateDate(2016, 9, 12);
		month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File photo = Forms.gallery(form, form.findViewById(R.id.my_tudi_one_update_img));
		upload(form);
		JsonObject d = Forms.last("partyDynamics");
		assertEquals("bfr01|511902101002|511901195402011004|C10680002|2016-10", String.join("|",
				Forms.fields(d, "account", "areaCode", "idNumber", "dynamicType", "yearMonth")));
		assertTrue(Forms.serves(d.get("accessoryUrl").getAsString(), photo));

		ListView rows = (ListView) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.news_bigclass_listview);
		// Row 3 of the front page's category list must refresh to 4 items, with the new title
		// first.
		waitFor(() -> MainActivityTest.row(rows, 3).getAdapter().getCount() == 4);
		assertEquals("帮黄淑芬家修缮圈舍", text(Forms.view(MainActivityTest.row(rows, 3), 0),
				R.id.news_listview_item_item_title_text));
	}

	@Test
	public void landPlotIsKeptForTheHousehold() throws Exception {
		TestSupport.login("bfr01");
		ActivityController<MyselfTudiActivity> c = form(MyselfTudiActivity.class, "cx");
		MyselfTudiActivity form = c.get();
		// an area whose households the stand-in refuses leaves none to choose
		MainApplication.getInstance().setDATA(new Gson().fromJson("{aname:'旧村',areaCode:'511902101009'}",
				AddressBean.DATA.class));
		// Pausing and resuming makes the form pick up the area data just replaced. The wait then
		// holds until the form has loaded its peoPleBean field for that area.
		c.pause().resume();
		waitFor(() -> ReflectionHelpers.getField(form, "peoPleBean") != null);
		form.findViewById(R.id.poor_home_layout).performClick();
		// With the area that yields no households, tapping the household picker still asks for an
		// area to be chosen.
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		Forms.area(c, R.id.area_div_layout, "石门");
		Forms.dialog("请选择贫困户");
		// The checks run in a fixed order: household first, then plot type. Each upload click
		// before completion raises only the next missing item's toast.
		form.findViewById(R.id.right_button).performClick();
		assertEquals("请选择贫困户", ShadowToast.getTextOfLatestToast());
		Forms.choose("刘桂兰");
		form.findViewById(R.id.right_button).performClick();
		assertEquals("请选择地块类型", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.area_type_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_zhaijidi).performClick();
		assertEquals("宅基地", text(form, R.id.tv_tudi_type));
		Forms.type(form, R.id.et_area_name, "屋后菜地");
		Forms.type(form, R.id.et_area_code, "SM-03-02");
		Forms.type(form, R.id.et_area, "0.3");
		Forms.type(form, R.id.et_area_sizhi, "东至水沟");
		File photo = Forms.gallery(form, form.findViewById(R.id.my_tudi_one_update_img));
		upload(form);
		// After a successful upload the area label goes back to 可选, so the next plot starts
		// without a chosen area.
		assertEquals("可选", text(form, R.id.tv_area_div));
		JsonObject g = Forms.last("grounds");
		// The stored row carries latitude and longitude besides the typed fields. These are
		// checked as the last two joined values.
		assertEquals("511901195202011002|屋后菜地|宅基地|SM-03-02|0.3|东至水沟|31.865|106.83", String.join("|", Forms.fields(g,
				"idNumber", "groundName", "groundType", "groundCode", "area", "groundExtent", "latitude", "longitude")));
		assertTrue(Forms.serves(g.get("pictureUrl").getAsString(), photo));
	}

	@Test
	public void plotPhotosGoToTheChosenPlotWithThePositionShown() throws Exception {
		TestSupport.login("bfr01");
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(106.83);
		here.setLatitude(31.865);
		// The GPS provider and its last location are set before the form is created, because the
		// form shows the coordinates as soon as it opens (asserted below).
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ActivityController<MyselfSec_twoActivity> c = form(MyselfSec_twoActivity.class, "zf");
		MyselfSec_twoActivity form = c.get();
		assertEquals("经度:  106.83", text(form, R.id.my_sec_two_one_text));
		assertEquals("纬度:  31.865", text(form, R.id.my_sec_two_two_text));

		form.findViewById(R.id.my_sec_two_select_address).performClick();
		Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MapSelectActivity.class.getName(), map.getComponent().getClassName());
		// Answers the map screen's request with an area code and name, as if the user had picked a
		// village on the map.
		shadowOf(form).receiveResult(map, 1023, new Intent().putExtra("code", "511902101001").putExtra("name", "石门村"));
		Forms.dialog("请选择");
		Forms.choose("张建国");
		Forms.dialog("请选择土地");
		Forms.choose("后山林地 - 林地");

		// the gallery's picture, found through the media store
		File photo = Forms.file(new File(Environment.getExternalStorageDirectory(), "forest.png"));
		Uri picked = Uri.parse("content://gallery/images/7");
		// The fake cursor returns column 0 for any name, reports a first row and gives the photo's
		// path for any column. This lets the form turn the picked content URI into a file path.
		shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return photo.getPath();
			}
		});
		GridView grid = (GridView) form.findViewById(R.id.my_sec_two_update_grid);
		// Clicks grid tile 0, then chooses the local-gallery entry from the menu it opens. A pick
		// intent is then expected.
		Forms.add(() -> grid.performItemClick(null, 0, 0), "从本地选择");
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// Tile 0 stays the add-picture icon; the picked picture is expected at tile 1.
		assertEquals(R.drawable.icon_addpic_unfocused, shadowOf(((ImageView) Forms.view(grid, 0)
				.findViewById(R.id.grid_item_img)).getDrawable()).getCreatedFromResId());
		ImageView tile = (ImageView) Forms.view(grid, 1).findViewById(R.id.grid_item_img);
		// the picture loaded (RoundedBitmapDisplayer's drawable), not the stub or failure image
		waitFor(() -> "RoundedDrawable".equals(tile.getDrawable().getClass().getSimpleName()));
		form.findViewById(R.id.my_sec_two_update_btn).performClick();
		// The picture must land on the grounds row with id "2", the plot chosen above, not on a
		// new row.
		waitFor(() -> Forms.row("grounds", "2").has("pictureUrl"));
		assertTrue(Forms.serves(Forms.row("grounds", "2").get("pictureUrl").getAsString(), photo));
		// leaving the screen stops its GPS updates
		c.destroy();
		// Destroying the screen must leave no GPS listeners registered.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void workTypeRowsOpenTheirForms() {
		Unpload_work_trea_dynamioActivicty a = form(Unpload_work_trea_dynamioActivicty.class, null).get();
		ListView list = (ListView) a.findViewById(R.id.unpload_work_trea_dynamio_lv);
		// texts() joins each row's texts with "|" and ends each row with a newline, giving six
		// rows here.
		assertEquals("领导挂联|\n工作队驻村风采|\n第一书记|\n农技人员工作纪实|\n党员帮户|\n挂帮部门|\n", texts(list));
		StringBuilder opened = new StringBuilder();
		// Clicks every row in turn. A row that starts no activity is recorded as "-".
		for (int i = 0; i < 6; i++) {
			list.performItemClick(null, i, i);
			Intent next = shadowOf(a).getNextStartedActivity();
			opened.append(next == null ? "-" : next.getComponent().getShortClassName()).append(' ');
		}
		assertEquals(".LingdaogualianActivity .UploadWorkTeam - - .PartyMemberHelpActivity - ", opened.toString());
		// The static intent_type_id keeps the value set by the row clicks. Tests that build
		// UploadWorkTeam therefore set it themselves before building.
		assertEquals("C10680004", UploadWorkTeam.intent_type_id);
	}

	@Test
	public void leaderDynamicShowsInTheLeadersFeed() throws Exception {
		TestSupport.login("bm01");
		ActivityController<LingdaogualianActivity> c = form(LingdaogualianActivity.class, null);
		LingdaogualianActivity form = c.get();
		form.findViewById(R.id.right_button).performClick();
		// The leader form asks for an area before anything else.
		assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
		Forms.area(c, R.id.liangdaogualian_qu_yu_hua_fen, "石门");
		form.findViewById(R.id.liangdaogualian_time).performClick();
		DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
		month.getDatePicker().updateDate(2016, 9, 12);
		month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The label shows year and month, and month index 9 appears as month 10.
		assertEquals("2016年10月", text(form, R.id.liangdaogualian_time));
		Forms.type(form, R.id.liangdaogualian__dynamic_title, "到石门村督导秋季种植");
		Forms.type(form, R.id.liangdaogualian__dynamic_content, "察看核桃基地秋季管护。");
		Forms.type(form, R.id.liangdaogualian__dynamic_qingkuang, "缺少有机肥");
		File photo = Forms.gallery(form, form.findViewById(R.id.liangdaogualian__tudi_one_update_img));
		upload(form);
		JsonObject l = Forms.last("ledger");
		assertEquals("bm01|511902101001|511902|2016-10|到石门村督导秋季种植|察看核桃基地秋季管护。|缺少有机肥|C10000002",
				String.join("|", Forms.fields(l, "account", "areaCode", "countryAreaCode", "yearMonth", "title", "work",
						"problem", "audit")));
		assertTrue(Forms.serves(l.get("pictureUrl").getAsString(), photo));
		// A freshly built leader form shows 可选 again, so the chosen area is not kept between
		// forms.
		assertEquals("可选", text(form(LingdaogualianActivity.class, null).get(), R.id.liangdaogualian_qu_yu_hua_fen));

		ListView feed = (ListView) VolunteerVillageTest.feed("ld", "bm01").findViewById(R.id.lindaodongtai);
		// The leader's feed must contain exactly this one post, with the new title first.
		waitFor(() -> feed.getAdapter().getCount() == 1);
		assertTrue(texts(feed).startsWith("到石门村督导秋季种植|"));
	}

	@Test
	public void monthPickersShowYearAndMonthAndOpenAsCalendarsToo() throws Exception {
		TestSupport.login("bfr01");
		UploadWorkTeam.intent_type_id = "C10680002";
		// forms, fields and labels are parallel by index. fields holds the view to click and
		// labels holds the view whose text is checked. They differ only for MyselfTudiActivity.
		List<Class<? extends Activity>> forms = Arrays.asList(LingdaogualianActivity.class, UploadWorkTeam.class,
				MyselfTudiActivity.class, MyselfSec_oneActivity.class, FabuHelpinfoActivity.class);
		int[] fields = { R.id.liangdaogualian_time, R.id.tv_dongtai_time, R.id.up_time_layout, R.id.my_sec_one_time_text,
				R.id.tv_dongtai_time };
		int[] labels = { R.id.liangdaogualian_time, R.id.tv_dongtai_time, R.id.my_tudi_one_time_text,
				R.id.my_sec_one_time_text, R.id.tv_dongtai_time };
		// the app's theme gives the spinners; the device theme the calendar that newer devices show
		for (int theme : new int[] { 0, android.R.style.Theme_DeviceDefault_Light }) {
			for (int i = 0; i < forms.size(); i++) {
				ActivityController<? extends Activity> c = Robolectric.buildActivity(forms.get(i),
						new Intent(RuntimeEnvironment.getApplication(), forms.get(i)).putExtra("type", "cx"));
				if (theme != 0) {
					// The theme is set on the built but not yet created activity, so it applies
					// before onCreate inflates the form.
					c.get().setTheme(theme);
				}
				Activity form = c.setup().get();
				form.findViewById(fields[i]).performClick();
				DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
				month.getDatePicker().updateDate(2016, 9, 12);
				if (theme == 0) {
					// the year and month spinners, not the day's
					assertEquals(forms.get(i).getSimpleName(), "[9, 2016]", shown(month.getDatePicker()).toString());
				}
				month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				// Whatever picker style is shown, confirming must write the same year-month label
				// to each form.
				assertEquals("2016年10月", text(form, labels[i]));
			}
		}
	}

	/** the values of the spinners a view shows */
	static List<Integer> shown(View v) {
		List<Integer> values = new ArrayList<Integer>();
		if (v instanceof NumberPicker && v.isShown()) {
			values.add(((NumberPicker) v).getValue());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			values.addAll(shown(((ViewGroup) v).getChildAt(i)));
		}
		// Sorting makes the result independent of spinner order. Month 9 and year 2016 always come
		// out as [9, 2016].
		Collections.sort(values);
		return values;
	}

	@Test
	public void partyMemberReportShowsInTheWorkTeamRow() throws Exception {
		TestSupport.login("bfr01");
		ActivityController<PartyMemberHelpActivity> c = form(PartyMemberHelpActivity.class, null);
		PartyMemberHelpActivity form = c.get();
		Forms.area(c, R.id.linear_layout_area_div, "石门");
		Forms.dialog("请选择工作队");
		Forms.choose("石门村驻村工作队");
		assertEquals("石门村驻村工作队", text(form, R.id.my_work_team));
		File photo = Forms.gallery(form, form.findViewById(R.id.my_tudi_one_update_img));
		// The expected title is built from the time label before upload and compared with the
		// stored title.
		String title = text(form, R.id.tv_dongtai_time) + "工作纪实";
		upload(form);
		JsonObject p = Forms.last("workteamReports");
		assertEquals("1|511902101001|" + title, String.join("|", Forms.fields(p, "helpVillageWorkteamId", "areaCode", "title")));
		assertTrue(Forms.serves(p.get("url").getAsString(), photo));

		ListView rows = (ListView) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.news_bigclass_listview);
		// Row 2 of the front page must refresh to 4 items, with the report title first.
		waitFor(() -> MainActivityTest.row(rows, 2).getAdapter().getCount() == 4);
		assertEquals(title, text(Forms.view(MainActivityTest.row(rows, 2), 0),
				R.id.news_listview_item_item_title_text));
	}
}
