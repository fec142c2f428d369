/*
 * A screen that only shows the upload_work_trea_dynamic layout and has no behaviour of its own.
 */
package com.belrero.zhbz;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class WorkDynamicState extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_work_trea_dynamic);
	}
}
