package com.belrero.zhbz.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrero.zhbz.net.HttpRequestCallBack;
import com.belrero.zhbz.util.BusinessProcss;

import java.util.HashMap;

/**
 * 刷新模板
 * 
 * @ClassName: BasePullListFragment
 */
public abstract class BasePullListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	protected PullToRefreshListView mPullToRefreshListView;
	protected boolean moreaddComplete = false;
	// 页面模型
	protected PullToRefreshBase.Mode CurrentMode;
	protected ListView actualListView;

	protected View emptyView;

	protected PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener;

	/**
	 * 初始化第一次加载刷新
	 */
	protected boolean isFirstLoad = true;

	/**
	 * Pages start at 1. refreashData resets to 1, and moreData derives the page from the adapter
	 * count.
	 */
	protected int pageNo = 1;

	/**
	 * moreData's page arithmetic divides by this, so changing it shifts which page is requested
	 * next.
	 */
	protected int pagesize = 30;

	/**
	 * mBusinessProcss
	 */
	protected BusinessProcss mBusinessProcss = new BusinessProcss();
	protected HttpRequestCallBack<String> callback;

	/**
	 * 网络错误信息
	 */
	protected String ERROR_NET = "网络出错了咯,请点击按钮重新加载";

	/**
	 * 无数据提示信息
	 */
	protected String ERROR_NO_DATA = "无数据";

	protected String ERROR_MORE_NET = "加载更多数据失败";
	protected String ERROR_MORE_NO = "没有更多信息";
	protected Button refresh_btn;

	/**
	 * 初始化控件
	 * 
	 * @see com.belrero.zhbz.fragment.BaseFragment#initializeViews()
	 */
	@Override
	protected void initializeViews()
	{
		// 空的布局
		setEmptyView();
		// 初始化listview
		initListView();
	}

	protected void setEmptyView()
	{

	}

	/**
	 * 初始化listview
	 * 
	 * @Title: initListView
	 * @return void
	 */
	protected void initListView()
	{

	}

	/**
	 * 分割线高度
	 * 
	 * @Title: getDividerHeight
	 * @return int
	 */
	protected int getDividerHeight()
	{
		return 0;
	}

	/**
	 * 设置模型
	 * 
	 * @Title: getMode
	 * @return Mode
	 */
	protected PullToRefreshBase.Mode getMode()
	{
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	/**
	 * 设置新的适配器
	 * 
	 * @Title: setNewAdpater
	 * @return void
	 */
	protected abstract void setNewAdpater();

	/**
	 * getAdpater
	 * 
	 * @Title: getAdapter
	 * @return BaseAdapter
	 */
	protected abstract BaseAdapter getAdapter();

	/**
	 * Writes the current pageNo and pagesize into the given map, overwriting earlier values for
	 * those keys, and returns the same map.
	 */
	protected HashMap<String, String> setRefreasnvps(HashMap<String, String> nameValuePairs)
	{
		nameValuePairs.put("pageNo", pageNo + "");
		nameValuePairs.put("pagesize", pagesize + "");
		return nameValuePairs;
	}

	protected abstract Handler getHandler();

	/**
	 * 获取url
	 * 
	 * @Title: getUrl
	 * @return String
	 */
	protected abstract String getUrl();

	protected abstract int getRsultRefreash();

	protected abstract int getRsultMore();

	/**
	 * 上拉刷新完成
	 * 
	 * @Title: pullRefreashUpComplete
	 * @return void
	 */
	public void pullRefreashUpComplete()
	{

	}

	/**
	 * 下拉刷新完成
	 * 
	 * @Title: pullRefreashDownComplete
	 * @return void
	 */
	public void pullRefreashDownComplete()
	{
	}

	/**
	 * 下拉刷新或上拉刷新失败做处理
	 * 
	 * @Title: refreashFailure
	 * @return void
	 */
	public void refreashFailure()
	{
		BaseAdapter nodateAdapter = getAdapter();
		if (nodateAdapter.getCount() == 0)
		{

		}
	}

	/**
	 * Empty here, yet called from onActivityCreated, so the first load happens only if a subclass
	 * overrides this.
	 */
	public void refreshData()
	{
	}

	/**
	 * 从第一页重新请求数据
	 * 
	 * @Title: refreashData
	 * @return void
	 */
	protected void refreashData()
	{
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		// Must be reset before setRefreasnvps reads the field.
		pageNo = 1;
		mBusinessProcss.httpDate(getHandler(), getRsultRefreash(), getUrl(), setRefreasnvps(nameValuePairs));
	}

	/**
	 * 加载更多
	 * 
	 * @Title: moreData
	 * @return void
	 */
	protected void moreData()
	{
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		// 加载更多，根据数据个数
		pageNo = getAdapter().getCount() % pagesize == 0 ? getAdapter().getCount() / pagesize : getAdapter().getCount()
				/ pagesize + 1;
		// The line above takes the ceiling of count / pagesize, which is the number of pages
		// already loaded. The increment asks for the next page. With 0 items this requests page 1,
		// with 30 items page 2, and with 31 items page 3.
		pageNo++;

		mBusinessProcss.httpDate(getHandler(), getRsultMore(), getUrl(), setRefreasnvps(nameValuePairs));
	}

	/**
	 * Called when the fragment's activity has been created and this
	 * fragment's view hierarchy instantiated. It can be used to do final
	 * initialization once these pieces are in place, such as retrieving views or
	 * restoring state. It is also useful for fragments that use
	 * {@link #setRetainInstance(boolean)} to retain their instance, as this
	 * callback tells the fragment when it is fully associated with the new
	 * activity instance. This is called after {@link #onCreateView} and before
	 * {@link #onViewStateRestored(Bundle)}.
	 * 
	 * @param savedInstanceState
	 *            If the fragment is being re-created from a previous saved
	 *            state, this is the state.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Runs before super.onActivityCreated, after onCreateView has already built the views.
		refreshData();
		super.onActivityCreated(savedInstanceState);
	}

}
