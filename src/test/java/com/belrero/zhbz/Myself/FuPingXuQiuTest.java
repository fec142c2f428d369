/*
 * Drives the FuPingXuQiu form as a logged-in user. open sets the static up_state mode before
 * building the screen. fill picks the submit object and the title from bottom sheets and types the
 * content. add presses the grid's last cell and picks a media source. The household test attaches
 * a chosen photo, a taken photo and a voice note, publishes, checks the stored requirement and
 * that its URLs serve those files, then finds it in the list screen. The village test checks the
 * village fields and both tabs of the list. The last test walks the form's checks for a missing
 * object, title or content.
 */
package com.belrero.zhbz.Myself;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.FuPingXuQiu;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Publishing a help request (FuPingXuQiu), in household and village mode, and where it then shows. */
@RunWith(RobolectricTestRunner.class)
public class FuPingXuQiuTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		Forms.reset();
	}

	/** the form as the personal centre opens it in that mode */
	static FuPingXuQiu open(String account, String mode) throws Exception {
		TestSupport.login(account);
		// up_state is static and is read when the activity is built, so it must be set first. It
		// stays set for later builds until it is changed.
		FuPingXuQiu.up_state = mode;
		return Robolectric.buildActivity(FuPingXuQiu.class).setup().get();
	}

	static void fill(FuPingXuQiu form, String object, String title, String content) {
		// The object and title are never typed; each click opens a sheet, and Forms.sheet picks
		// the entry with that text.
		form.findViewById(R.id.pkxuqiu_select_obj_layout).performClick();
		Forms.sheet(object);
		form.findViewById(R.id.pkxuqiu_title_input).performClick();
		Forms.sheet(title);
		Forms.type(form, R.id.pkxuqiu_content_input, content);
	}

	static void add(FuPingXuQiu form, String media) {
		GridView grid = (GridView) form.findViewById(R.id.pkxuqiu_grid);
		// The add cell is always last, after the attachments already added, so its index grows by
		// one with each attachment.
		int last = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, last, last);
		Forms.sheet(media);
	}

	static void touch(View v, int action) {
		// Down time, event time and coordinates are all 0; the record button reacts only to the
		// action.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void householdPublishesWithPhotosAndAVoiceNoteAndSeesItListed() throws Exception {
		FuPingXuQiu form = open("pkh01", "hu");
		assertEquals("张建国", Forms.text(form, R.id.pkxuqiu_poorpeople_text));
		fill(form, "结对帮扶干部", "产业发展", "想养殖生猪，缺少圈舍。");

		add(form, "从本地选择图片");
		File picked = Forms.answer(form, false);
		add(form, "拍照");
		File shot = Forms.answer(form, true);
		// Three cells: the two pictures plus the add cell.
		assertEquals(3, ((GridView) form.findViewById(R.id.pkxuqiu_grid)).getAdapter().getCount());

		// 录音: a press held over two seconds (by the wall clock) records; the recorder's file is written here
		add(form, "录音");
		View record = form.findViewById(R.id.pkxuqiu_voice_record_btn);
		// a press the system cancels lets the microphone go
		touch(record, MotionEvent.ACTION_DOWN);
		// A real sleep, because the hold is measured by the wall clock and not by the looper's
		// time.
		Thread.sleep(2100);
		touch(record, MotionEvent.ACTION_MOVE);
		// The recorder is read before the cancel so the test holds the very instance the cancel
		// must release.
		MediaRecorder cancelled = ReflectionHelpers.getField(form, "mRecorder");
		touch(record, MotionEvent.ACTION_CANCEL);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(cancelled).getState());
		touch(record, MotionEvent.ACTION_DOWN);
		Thread.sleep(2100);
		touch(record, MotionEvent.ACTION_MOVE);
		String name = Forms.text(form, R.id.pkxuqiu_voice_name_text);
		File voice = Forms.file(new File(Environment.getExternalStorageDirectory(), "ZHBZ/" + name));
		touch(record, MotionEvent.ACTION_UP);

		// The count is taken before publishing, so exactly one new row is expected.
		int stored = BackendServer.table("requirements").size();
		form.findViewById(R.id.right_button).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(stored + 1, BackendServer.table("requirements").size());
		JsonObject q = Forms.last("requirements");
		// In household mode, type is 0, and the id number and area code come from the login rather
		// than from the form.
		assertEquals("0|产业发展|想养殖生猪，缺少圈舍。|pkh01|511901195101011001|511902101001|C10650003|C10000003",
				String.join("|", Forms.fields(q, "type", "title", "content", "account", "idNumber", "areaCode", "submitObjCode", "status")));
		// Forms.serves checks that the stored URL field fetches the given files; accessoryUrl
		// carries both pictures.
		assertTrue(Forms.serves(q.get("accessoryUrl").getAsString(), picked, shot));
		assertTrue(Forms.serves(q.get("voiceUrl").getAsString(), voice));

		// The new requirement is the list's first row, still unreviewed.
		String row = Forms.rows(RequirementTest.list(RequirementTest.look("hu", 4))).get(0);
		assertTrue(row, row.startsWith("主题:产业发展|") && row.endsWith("|未审核|"));
	}

	@Test
	public void villageCadrePublishesForItsVillage() throws Exception {
		FuPingXuQiu form = open("cgb01", "cun");
		fill(form, "乡镇扶贫办", "饮水困难", "三组二十户缺安全饮水。");
		form.findViewById(R.id.right_button).performClick();
		waitFor(() -> form.isFinishing());
		JsonObject q = Forms.last("requirements");
		// Village mode stores type 1 and leaves idNumber and accessoryUrl empty, since no
		// household or attachment is involved.
		assertEquals("1||511902101001|C10660001|", String.join("|", Forms.fields(q, "type", "idNumber", "areaCode", "submitObjCode",
				"accessoryUrl")));
		// 查看帮扶需求 lists it under the village tab; the household tab comes back
		LookPkxuqiuActivity look = RequirementTest.look("all", 4);
		PullToRefreshListView list = RequirementTest.list(look);
		look.findViewById(R.id.lookpkxq_right_btn).performClick();
		// The right button loads the village tab, which now has three rows with the new one first.
		waitFor(() -> Forms.rows(list).size() == 3);
		List<String> rows = Forms.rows(list);
		assertTrue(rows.toString(), rows.get(0).startsWith("饮水困难|乡镇扶贫办|")
				&& rows.get(1).startsWith("村道硬化|乡镇扶贫办|2016-08-05|未审核|"));
		look.findViewById(R.id.lookpkxq_left_btn).performClick();
		// The household tab shows its rows again at once, without a wait.
		assertTrue(Forms.rows(list).get(0).startsWith("张建国\n主题:申请产业发展资金|"));
	}

	@Test
	public void theScreenRefusesAMissingObjectTitleOrContent() throws Exception {
		FuPingXuQiu form = open("pkh01", "hu");
		View publish = form.findViewById(R.id.right_button);
		// Each press reports only the first missing item, in the order object, title, content.
		// Filling one moves the message on to the next.
		publish.performClick();
		assertEquals("请选择提交对象", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.pkxuqiu_select_obj_layout).performClick();
		Forms.sheet("第一书记");
		publish.performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.pkxuqiu_title_input).performClick();
		Forms.sheet("技能培训");
		publish.performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		int stored = BackendServer.table("requirements").size();
		TestSupport.settle();
		// settle gives any started request time to end, so an unchanged count shows that nothing
		// was stored.
		assertEquals(stored, BackendServer.table("requirements").size());
		assertTrue(!form.isFinishing());
	}
}
