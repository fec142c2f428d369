/*
 * Shows an activity with no layout and no behaviour of its own.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.os.Bundle;

public class PingKunXuQiuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
