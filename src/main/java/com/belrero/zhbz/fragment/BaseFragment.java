package com.belrero.zhbz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 基础结构框架
 * 
 * @ClassName: BaseFragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Set from SetContentView before any init hook runs, so subclasses can look up views from it.
	 */
	protected View view;

	/**
	 * 引入布局
	 * 
	 * @Title: onCreateView
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Order matters: views are found first, then listeners are attached to them, and data
		// loads last once both are in place.
		view = SetContentView(inflater, container, savedInstanceState);
		// 实列化ui
		initializeViews();
		// 创建点击监听
		registerUIAction();
		// 页面数据
		initializeData();
		return view;
	}

	/**
	 * showToast
	 * 
	 * @Title: ShowToast
	 * @param text
	 * @return void
	 */
	
	public void ShowToast(String text)
	{
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 加载布局
	 * 
	 * @Title: SetContentView
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return View
	 */
	protected abstract View SetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * 初始化UI
	 * 
	 * @Title: initializeViews
	 * @return void
	 */
	protected abstract void initializeViews();

	/**
	 * 点击监听
	 * 
	 * @Title: registerUIAction
	 * @return void
	 */
	protected abstract void registerUIAction();

	/**
	 * 相关数据初试化
	 * 
	 * @Title: initializeData
	 * @return void
	 */
	protected abstract void initializeData();

	/**
	 * Empty hook. Subclasses override it to redraw.
	 */
	public void refreshUI()
	{
	}
}
