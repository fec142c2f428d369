/*
 * Abstract base for screens that fixes the set-up order: onCreate runs initIntentData and then the
 * subclass's SetContentView, whose call to setContentView(int) finds the title view and runs
 * initializeTitleBar, initializeViews and registerUIAction in turn, so views exist before
 * listeners are attached. It also offers toasts, a ProgressDialog and LoadingDialog helpers, and
 * makes each subclass its own click listener.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrero.zhbz.myview.Dialog.LoadingDialog;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	private ProgressDialog mDialog = null;
	protected TextView tv_title;
	protected Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent data is read before the layout is set, so initializeViews can already use it.
		initIntentData();
		SetContentView(savedInstanceState);
	}

	/**
	 * 初始化标题
	 * 
	 */
	public void initTitbar() {

		tv_title = (TextView) findViewById(R.id.center_text);

	}

	/**
	 * 
	 * @description 设置标题
	 */
	public void setTitle(String title) {
		// tv_title is null when the layout has no center_text view, so this needs that view and
		// must run after setContentView.
		tv_title.setText(title);

	}

	/**
	 * 
	 * 设置标题
	 * 
	 */
	@Override
	public void setTitle(int titleid) {
		tv_title.setText(titleid);
	}

	/**
	 * @description 刷新UI
	 */
	public void refreshUI() {
	}

	/**
	 * 
	 * 初始化控件
	 * 
	 */

	protected abstract void initializeViews();

	/**
	 * 初始化标题栏
	 * 
	 */

	protected abstract void initializeTitleBar();

	/**
	 * 初始化activity里面传递过来的参数
	 * 
	 */

	protected abstract void initIntentData();

	/**
	 * 给控件添加UI所对应的操作
	 * 
	 */

	protected abstract void registerUIAction();

	/**
	 * setContentView
	 */
	protected abstract void SetContentView(Bundle savedInstanceState);

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTitbar();
		initializeTitleBar();
		initializeViews();
		registerUIAction();

	}

	/**
	 * 显示等待对话框
	 * 
	 */
	public void showRequestDialog(String title) {
		// Dismisses any earlier dialog first, so only one is held at a time.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("请稍后....");
		mDialog.setTitle(title);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/**
	 * 取消等待对话框
	 * 
	 */
	public void cancelRequestDialog() {
		// A dialog that is no longer showing stays referenced; the next showRequestDialog
		// dismisses it.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * 
	 * Toast提示
	 * 
	 */

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int textid) {
		Toast.makeText(this, textid, Toast.LENGTH_SHORT).show();
	}

	public void LoadingDialogshow(String text) {
		LoadingDialog.BUILDER
				.showDialog(this, text);
	}

	public void LoadingDialogclose() {
		LoadingDialog.BUILDER.close();
	}

}
