/*
 * Hosts the app's main screen as an ActivityGroup: a TabHost whose seven tabs each embed an
 * activity, driven by a bottom bar of five buttons with captions. A click selects a tab by tag,
 * and setButtonImg highlights the matching bar entry; the centre map tab is selected at start. The
 * activity starts UpdataServers on its first two resumes and stops it on back or destroy. It
 * publishes itself through static fields and switches to the help tab when LoginActivity returns
 * result 1023.
 */
package com.belrero.zhbz;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrero.zhbz.Myself.ToHelpActivity;
import com.belrero.zhbz.util.UpdataServers;
import com.belrero.zhbz.util.UserInfo;

import java.util.Calendar;

public class MainShowActivity extends ActivityGroup {
	
	private TabHost tabHost;//选项卡
	private ImageButton left_one_btn;
	private ImageButton left_two_btn;
	private ImageButton center_btn;
	private ImageButton right_one_btn;
	private ImageButton right_two_btn;
	private TextView left_one_text;
	private TextView left_two_text;
	private TextView right_one_text;
	private TextView right_two_text;
	private TextView main_center_text;
	private LinearLayout lay1;
	private LinearLayout lay2;
	private LinearLayout lay3;
	private LinearLayout lay4;
	private LinearLayout lay5;
	private Intent left_one;
	private Intent left_two;
	private Intent center;
	private Intent right_one;
	private Intent right_two;
	private Intent right_threa;
	private Intent right_four;
	private DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Set to the running activity in onCreate and returned by getInstance.
	 */
	private static MainShowActivity instance = null;
	public static MainShowActivity msa;
	public boolean isNew = false;
	private Intent updateIntent;
	/**
	 * Login flag shared with LoginActivity, which sets it on a successful login; onActivityResult
	 * refreshes it from UserInfo.
	 */
	public static boolean key =false;
	public static MainShowActivity getInstance(){
		if (instance == null) {
			instance = new MainShowActivity();
		}
		return instance;
	}
	public Context getContext(){
		return MainShowActivity.this;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(R.layout.main_layout);
		instance = this;
		init();//初始化页面
		setSize();//设置布局大小
		addTab_view();//初始化选项卡的内容
		msa=this;
		Calendar cal = Calendar.getInstance();
		int week = cal.get (Calendar.WEEK_OF_MONTH);
		Log.e("week", week+"");
		updateIntent = new Intent(this, UpdataServers.class);
		
	}
	/**
	 * All five bar cells get one fifth of the screen width, e.g. 1080 pixels gives 216 each.
	 * lay1's own params object is changed in place and then assigned to the other four, so the
	 * five share one object.
	 */
	private void setSize() {
		LinearLayout.LayoutParams para;
		para = (android.widget.LinearLayout.LayoutParams) lay1.getLayoutParams();
		para.width = dm.widthPixels/5;
		lay2.setLayoutParams(para);
		lay3.setLayoutParams(para);
		lay4.setLayoutParams(para);
		lay5.setLayoutParams(para);
	}
	private void init() {
		tabHost = (TabHost)findViewById(R.id.mytabhost);//获取标签
		// Setup with the local activity manager must come before any tab whose content is an
		// Intent is added.
		tabHost.setup(this.getLocalActivityManager());//设置
		left_one_btn = (ImageButton)findViewById(R.id.main_left_one_btn);
		left_two_btn = (ImageButton)findViewById(R.id.main_left_two_btn);
		center_btn = (ImageButton)findViewById(R.id.main_center_btn);
		right_one_btn = (ImageButton)findViewById(R.id.main_right_one_btn);
		right_two_btn = (ImageButton)findViewById(R.id.main_right_two_btn);
		left_one_text = (TextView)findViewById(R.id.main_left_one_text);
		left_two_text = (TextView)findViewById(R.id.main_left_two_text);
		right_one_text = (TextView)findViewById(R.id.main_right_one_text);
		right_two_text = (TextView)findViewById(R.id.main_right_two_text);
		main_center_text = (TextView)findViewById(R.id.main_center_text);
		lay1 = (LinearLayout)findViewById(R.id.lay1);
		lay2 = (LinearLayout)findViewById(R.id.lay2);
		lay3 = (LinearLayout)findViewById(R.id.lay3);
		lay4 = (LinearLayout)findViewById(R.id.lay4);
		lay5 = (LinearLayout)findViewById(R.id.lay5);
		left_one_btn.setOnClickListener(clk);
		left_two_btn.setOnClickListener(clk);
		center_btn.setOnClickListener(clk);
		right_one_btn.setOnClickListener(clk);
		right_two_btn.setOnClickListener(clk);
		left_one_text.setOnClickListener(clk);
		left_two_text.setOnClickListener(clk);
		right_one_text.setOnClickListener(clk);
		right_two_text.setOnClickListener(clk);
		main_center_text.setOnClickListener(clk);
	}
	
	/**
	 * 初始化选项卡的内容
	 */
	private void addTab_view() {
		// Seven tabs are built but the bar reaches fewer. right_two is selected only through go(),
		// and right_threa, which embeds LoginActivity, is never selected in this class.
		left_one = new Intent(this,BaZhongGaiKuangActivity_sec.class);
		left_two = new Intent(this,HomeActivity.class);
		center = new Intent(this,TDMapActivity.class);
		right_one = new Intent(this,PolicyActivity.class);
		right_two = new Intent(this,MyselfActivity.class);
		right_threa = new Intent(this,LoginActivity.class);
		right_four = new Intent(this,ToHelpActivity.class);
		right_four.putExtra("flag", 1);

		// buildSpec ignores iconPic, so each tab gets only a text indicator.
		tabHost.addTab(buildSpec("left_one", "1", 0, left_one));
		tabHost.addTab(buildSpec("left_two", "2", 0, left_two));
		tabHost.addTab(buildSpec("center", "3", 0, center));
		tabHost.addTab(buildSpec("right_one", "4", 0, right_one));
		tabHost.addTab(buildSpec("right_two", "5", 0, right_two));
		tabHost.addTab(buildSpec("right_threa", "5", 0, right_threa));
		tabHost.addTab(buildSpec("right_four", "5", 0, right_four));

		// Start on the map tab and highlight bar slot 3 to match.
		tabHost.setCurrentTabByTag("center");
		setButtonImg(3);
	}
	
	/**
	 * 选项卡
	 * @param tag 标记名称
	 * @param tagName 标记显示名称
	 * @param iconPic	标签图标
	 * @param intent	意图对象
	 * @return
	 */
	private TabHost.TabSpec buildSpec(String tag, String tagName, int iconPic,Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(tagName).setContent(intent);
	}
	
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each button and its caption lead to the same tab; slot 5 opens right_four, the help
			// tab, not right_two.
			switch (v.getId()) {
			case R.id.main_left_one_btn://巴中概况
				tabHost.setCurrentTabByTag("left_one");
				setButtonImg(1);
				break;
			case R.id.main_left_one_text:
				tabHost.setCurrentTabByTag("left_one");
				setButtonImg(1);
				break;
			case R.id.main_left_two_btn:
				tabHost.setCurrentTabByTag("left_two");
				setButtonImg(2);
				break;
			case R.id.main_left_two_text:
				tabHost.setCurrentTabByTag("left_two");
				setButtonImg(2);
				break;
			case R.id.main_center_btn:
				tabHost.setCurrentTabByTag("center");
				setButtonImg(3);
				break;
			case R.id.main_center_text:
				tabHost.setCurrentTabByTag("center");
				setButtonImg(3);
				break;
			case R.id.main_right_one_btn:
				tabHost.setCurrentTabByTag("right_one");
				setButtonImg(4);
				break;
			case R.id.main_right_one_text:
				tabHost.setCurrentTabByTag("right_one");
				setButtonImg(4);
				break;
			case R.id.main_right_two_btn://帮扶
				Log.d("MainShowActivity", key+"");
				tabHost.setCurrentTabByTag("right_four");
				setButtonImg(5);
				break;
			case R.id.main_right_two_text:
				Log.d("MainShowActivity", key+"");
				tabHost.setCurrentTabByTag("right_four");
				setButtonImg(5);
				break;
			}
		}
	};
	/**
	 * 设置选项卡对应图标的高亮
	 * @param what	对应的选项卡
	 */
	private void setButtonImg(int what){
		// Resets all five entries to the normal icon and grey text, then highlights only the
		// chosen one. Values other than 1 to 5 leave everything unhighlighted.
		Log.e("点击", "            "+what);
		left_one_btn.setImageResource(R.drawable.bazhong);
		left_two_btn.setImageResource(R.drawable.news);
		center_btn.setImageResource(R.drawable.map);
		right_one_btn.setImageResource(R.drawable.zhengche);
		right_two_btn.setImageResource(R.drawable.zyz);
		left_one_text.setTextColor(Color.parseColor("#434343"));
		left_two_text.setTextColor(Color.parseColor("#434343"));
		main_center_text.setTextColor(Color.parseColor("#434343"));
		right_one_text.setTextColor(Color.parseColor("#434343"));
		right_two_text.setTextColor(Color.parseColor("#434343"));
		switch (what) {
		case 1:
			left_one_btn.setImageResource(R.drawable.bazhong_hover);
			left_one_text.setTextColor(Color.parseColor("#fd3b03"));
			break;
		case 2:
			left_two_btn.setImageResource(R.drawable.news_hover);
			left_two_text.setTextColor(Color.parseColor("#fd3b03"));
			break;
		case 3:
			center_btn.setImageResource(R.drawable.map_hover);
			main_center_text.setTextColor(Color.parseColor("#fd3b03"));
			break;
		case 4:
			right_one_btn.setImageResource(R.drawable.zhengche_hover);
			right_one_text.setTextColor(Color.parseColor("#fd3b03"));
			break;
		case 5:
			right_two_btn.setImageResource(R.drawable.zyz_hover);
			right_two_text.setTextColor(Color.parseColor("#fd3b03"));
			break;

		default:
			break;
		}
		
	}
	 
	  /**
	   * Matches the result LoginActivity sets after a successful login.
	   */
	  private final int RESULT_CODE = 1023;
	  /**
	   * Counts update-service starts so that onResume starts it at most twice per instance.
	   */
	  private int new_flag = 0;
	  @Override
	  public void onBackPressed() {
	  	if (updateIntent!=null) {
	  		stopService(updateIntent);
	  	}
	  	// Back is forwarded to the activity shown in the current tab, so that activity decides
	  	// whether to leave.
	  	getCurrentActivity().onBackPressed();
	  }
	  @Override
	  protected void onDestroy() {
	  	if (updateIntent!=null) {
	  		Log.e("更新", "结束");
	  		UpdataServers.getinstance().stopSelf();
	  	}
	  	super.onDestroy();
	  }
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode,
	  		Intent data) {
	  	// After a login, the help tab is shown and key is re-read from UserInfo, so it reflects
	  	// the stored login state.
	  	if (resultCode == RESULT_CODE) {
	  		tabHost.setCurrentTabByTag("right_four");
	  		setButtonImg(5);
	  		//这里得再次判断用户有没有登录
	  		key = UserInfo.getInstance().isLogin();
	  	}
	  	super.onActivityResult(requestCode, resultCode, data);
	  }
	  @Override
	  protected void onResume() {
	  	//判断升级版
	  	if (!isNew && new_flag < 2) {
	  		new_flag++;
	  		startService(updateIntent);
	  	}
	  	super.onResume();
	  }

		/**
		 * Shows right_two while highlighting slot 5, the same slot used for the help tab.
		 */
		public void go() {
			tabHost.setCurrentTabByTag("right_two");
			setButtonImg(5);
		}
}
