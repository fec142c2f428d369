/*
 * Shows a splash layout for two seconds, then opens MainShowActivity and finishes itself so Back
 * does not return to it. The other BaseActivity hooks are left empty.
 */
package com.belrero.zhbz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.belrero.zhbz.util.BusinessProcss;

//欢迎页面
public class WelcomeActivity extends BaseActivity {
	private BusinessProcss bus = new BusinessProcss();
	/**
	 * Delay in milliseconds before leaving the splash screen.
	 */
	private final static long SPLASH_DELAY_MILLIS = 2000;

	
	@Override
	protected void SetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_welcome);
	}

	@Override
	protected void initIntentData() {
		
	}

	@Override
	protected void initializeTitleBar() {
		
	}

	@Override
	protected void initializeViews() {
		init();
	}

	@Override
	protected void registerUIAction() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	private void init(){
		new Handler().postDelayed(new Runnable(){
			public void run() {
				startintent();
				// Finishing after the start call keeps the splash screen out of the back stack.
				WelcomeActivity.this.finish();
			}
		}, SPLASH_DELAY_MILLIS);
	}
	private void startintent() {
		Intent intent = new Intent();
		intent.setClass(WelcomeActivity.this, MainShowActivity.class);
		startActivity(intent);
	}
}
