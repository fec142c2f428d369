/*
 * Makes the back key close the activity only when pressed twice within the interval; the instance
 * remembers when it last showed the hint.
 */
package com.belrero.zhbz.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 再按一次退出：第一次按返回键提示，间隔时间内再按一次关闭界面
 */
public class DoubleClickExit {

	private Activity activity;
	/** Time of the press that showed the hint; -1 while there is none. */
	private long firstTime = -1;

	public DoubleClickExit(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param keyCode    only KeyEvent.KEYCODE_BACK counts
	 * @param intervalMs how long the second press may come after the first
	 */
	public void onKeyClick(int keyCode, int intervalMs) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// With intervalMs 2000 and a hint at 10000 ms, a press at 11500 finishes the activity and
		// one at 12500 shows the hint again.
		if (firstTime < 0 || now - firstTime > intervalMs) {
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			firstTime = now;
		} else {
			// A child of MainShowActivity's tab host finishes its parent with it.
			activity.finish();
		}
	}
}
