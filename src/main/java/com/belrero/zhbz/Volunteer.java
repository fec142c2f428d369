/*
 * Overrides BaseActivity's setup hooks and its click handler with empty bodies, so it adds no
 * layout, views, title bar or actions of its own.
 */
package com.belrero.zhbz;

import android.os.Bundle;
import android.view.View;

public class Volunteer extends BaseActivity{

	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initIntentData() {
		
	}

	@Override
	protected void initializeTitleBar() {
	}

	@Override
	protected void initializeViews() {
	}

	@Override
	protected void registerUIAction() {
		
	}

	@Override
	public void onClick(View v) {
	
	}

}
