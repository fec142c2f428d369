/*
 * Opens one help link's message thread as the household user and waits for its three stored
 * messages before each test. Forms.rows reads each row as its time and message. rightText reads
 * only the own-side text of a row, which tells which messages are shown as the user's own. The
 * tests send through the input and the send button, then check both the list and the stored talks
 * table, including text with a space and an ampersand, a send while offline and an empty send.
 */
package com.belrero.zhbz.Myself;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belrero.zhbz.Forms;
import com.belrero.zhbz.R;
import com.belrero.zhbz.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MsgInfoActivityTest {

	private MsgInfoActivity screen;
	private PullToRefreshListView list;

	/** the thread of help link 1 (bfr01 helps pkh01's household), opened by the household as HelpMeActivity does */
	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
		TestSupport.login("pkh01");
		// The id extra selects the thread whose messages the list loads.
		screen = Forms.start(MsgInfoActivity.class, new Intent().putExtra("id", "1").putExtra("infoNum", "10000"));
		list = (PullToRefreshListView) screen.findViewById(R.id.msginfo_listview);
		waitFor(() -> Forms.rows(list).size() == 3);
	}

	@Test
	public void threadShowsOwnMessagesApartAndTakesANewOne() {
		// each row: its time, then the message on one side
		assertEquals("[2016-08-03 09:12:00|张大爷，猪苗下周送到，请提前准备好圈舍。|, "
				+ "2016-08-03 10:05:00|好的，圈舍已经修好了。|, "
				+ "2016-08-04 08:40:00|周三上午我带技术员过来。|]", Forms.rows(list).toString());
		assertEquals("好的，圈舍已经修好了。", rightText(1));
		// Row 0 came from the other side, so its own-side text is hidden and reads empty.
		assertEquals("", rightText(0));

		Forms.type(screen, R.id.msginfo_content_input, "猪苗已收到");
		screen.findViewById(R.id.msginfo_sure_btn).performClick();
		waitFor(() -> Forms.rows(list).size() == 4);
		assertEquals("猪苗已收到", rightText(3));
		assertEquals("1|pkh01|猪苗已收到", String.join("|", Forms.fields(Forms.last("talks"), "recordId", "account", "content")));
	}

	@Test
	public void messageWithASpaceAndAnAmpersandArrivesWhole() {
		// The space and ampersand would be cut or split if sent unencoded in a query string; the
		// stored content must match exactly.
		Forms.type(screen, R.id.msginfo_content_input, "我周三 上午到，带水泥&沙子");
		screen.findViewById(R.id.msginfo_sure_btn).performClick();
		waitFor(() -> Forms.rows(list).size() == 4);
		assertEquals("我周三 上午到，带水泥&沙子", Forms.last("talks").get("content").getAsString());
	}

	@Test
	public void failedSendKeepsTheTextAndSaysSo() {
		Forms.type(screen, R.id.msginfo_content_input, "猪苗已收到");
		TestSupport.offline(() -> {
			screen.findViewById(R.id.msginfo_sure_btn).performClick();
			waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
		});
		// After a failed send the text stays in the input and no row is added.
		assertEquals("猪苗已收到", Forms.text(screen, R.id.msginfo_content_input));
		assertEquals(3, Forms.rows(list).size());
	}

	@Test
	public void emptyMessageIsRefused() {
		int talks = BackendServer.table("talks").size();
		screen.findViewById(R.id.msginfo_sure_btn).performClick();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
		TestSupport.settle();
		// An unchanged count after settle shows that no request was sent.
		assertEquals(talks, BackendServer.table("talks").size());
	}

	/** the right-hand (own) text of a row as shown, or "" when that side is hidden */
	private String rightText(int row) {
		View v = Forms.view(list, row).findViewById(R.id.jstx_msg_talk_list_item_right_text);
		// The separators that Forms.texts puts between texts are removed, which leaves the message
		// alone.
		return Forms.texts(v).replace("|", "");
	}
}
