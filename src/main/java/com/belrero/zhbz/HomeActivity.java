/*
 * Tabbed news screen: a ViewPager shows three fragments and a TabPageIndicator draws the TITLE
 * labels above it. The adapter's constructor appends its fragments to the outer mFragments list,
 * so positions 0 to 2 match the TITLE entries. getCount returns TITLE.length, so the list and the
 * array must stay the same length. Back presses go to DoubleClickExit rather than to the default
 * handling.
 */
package com.belrero.zhbz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.belrero.zhbz.fragment.NewsDynamicFragment;
import com.belrero.zhbz.fragment.NewsPartyMemberfragment;
import com.belrero.zhbz.fragment.NewsWorkFragmetn;
import com.belrero.zhbz.util.DoubleClickExit;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity {

	private FragmentPagerAdapter adapter;
	private TabPageIndicator indicator;
	private ViewPager pager;
	private DoubleClickExit doubleClickExit;
	private TextView center_text;
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private final static String[] TITLE = new String[] { "时政要闻", "工作时讯",
			"驻村风采" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		doubleClickExit = new DoubleClickExit(this);
		initview();

	}

	private void initview() {

		// Built once here, because a second adapter would append three more fragments to
		// mFragments.
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Bound after the pager has its adapter, since the indicator needs the adapter for its
		// titles and count.
		indicator.setViewPager(pager);

		center_text = (TextView) findViewById(R.id.center_text);
		center_text.setText("扶贫动态");

	}

	@Override
	protected void onDestroy() {
		mFragments = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The back key code is passed with 2000, and super is not called, so the default back
		// handling never runs here.
		doubleClickExit.onKeyClick(KeyEvent.KEYCODE_BACK, 2000);

	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		private NewsDynamicFragment dfragment = new NewsDynamicFragment();
		private NewsWorkFragmetn gzsf = new NewsWorkFragmetn();
		private NewsPartyMemberfragment pfragment = new NewsPartyMemberfragment();

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			mFragments.add(dfragment);
			mFragments.add(gzsf);
			mFragments.add(pfragment);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return TITLE[position];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

	}
}
