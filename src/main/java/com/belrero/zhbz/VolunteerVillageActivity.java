/*
 * Hosts four fragment tabs for one village, switched through a ViewPager and a TabPageIndicator,
 * plus a title-bar button that opens the household list. The area code arrives under the
 * "areacode" extra, is kept in code, can be read by fragments through getAreaCode and is passed on
 * under "areaCode". onCreate has to build the fragments and load the titles before initview,
 * because the pager adapter is created there from both.
 */
package com.belrero.zhbz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.TabPageIndicator;
import com.belrero.zhbz.Adapter.TabPageIndicatorAdapter;
import com.belrero.zhbz.fragment.VolunteerVillageAntiFragment;
import com.belrero.zhbz.fragment.VolunteerVillageBagsFragment;
import com.belrero.zhbz.fragment.VolunteerVillageBasicFragment;
import com.belrero.zhbz.fragment.VolunteerVillageCxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿者工作界面 下 具体的  某一项村信息
 */
public class VolunteerVillageActivity extends FragmentActivity {

	private List<Fragment> mFragments;
	private TabPageIndicatorAdapter adapter;
	private TabPageIndicator indicator;
	private ViewPager pager;
	private static final int Basic = 1001;
	/**
	 * Static, so it is loaded once per process and shared by every instance; setTitle skips
	 * loading when it is already set.
	 */
	protected static String[] TITLE = null;
	private ImageButton left_button;
	private TextView center_text;
	private String code;
	private Button right_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_village);
		Intent intent = getIntent();
		// The key here is lowercase "areacode", while the household screen reads "areaCode".
		code = intent.getStringExtra("areacode");
		setFragments();
		// This no-argument setTitle only loads the tab titles; it does not change the window
		// title.
		setTitle();
		initview();
	}

	private void showToast(String str) {
		Toast.makeText(VolunteerVillageActivity.this, str, Toast.LENGTH_SHORT)
				.show();
	}

	/** 
	 * 获取地区代码
	 * @return String 
	 */
	public String getAreaCode() {
		return code;
	}

	protected void setTitle() {
		if (TITLE == null) {
			TITLE = getResources().getStringArray(R.array.volunteer_village_title);
		}
	}

	/** 
	 * 创建各个标签页的Fragment
	 */
	protected void setFragments() {
		// Each call appends four new fragments; onCreate calls it once per instance.
		if (mFragments == null) {
			mFragments = new ArrayList<Fragment>();
		}
		VolunteerVillageBasicFragment vbfragment = new VolunteerVillageBasicFragment(); // 基本信息
		VolunteerVillageBagsFragment vgfragment = new VolunteerVillageBagsFragment(); // 8个口袋
		VolunteerVillageAntiFragment vanfragment = new VolunteerVillageAntiFragment(); // 返贫预警
		VolunteerVillageCxFragment vcxfragment = new VolunteerVillageCxFragment();
		// The order added here pairs with TITLE entries by index in the pager adapter.
		mFragments.add(vbfragment);
		mFragments.add(vgfragment);
		mFragments.add(vanfragment);
		mFragments.add(vcxfragment);
	}

	@SuppressLint("NewApi")
	private void initview() {
		left_button = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		right_btn = (Button) findViewById(R.id.right_button);
		left_button.setVisibility(View.VISIBLE);
		right_btn.setText("");
		// setBackground exists from API 16 on; the annotation silences the lint check for it.
		right_btn.setBackground(null);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("查看贫困户");
		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/** 
		 * 点击查看贫困户动作监听
		 */
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						getApplicationContext(),
						VolunteerHouseHoldsActiviy.class);
				// Passed under "areaCode", the key VolunteerHouseHoldsActiviy reads in
				// initIntentData.
				intent.putExtra("areaCode", code);
				Log.d("areaCode", code+"***");
				startActivity(intent);
			}
		});
		center_text.setText("村详情");
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(),
				mFragments, TITLE);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	@Override
	protected void onDestroy() {
		// Drops the fragment list before the activity goes away.
		mFragments = null;
		super.onDestroy();
	}
}
