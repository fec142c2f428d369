/*
 * Builds the personal menu screen whose rows depend on the logged-in user's type. onCreate loads
 * the layout, then initview binds the views and click handlers and fills in the name and address
 * from the UserInfo singleton. The user type string then picks one of the setDate methods, which
 * rebuild one_list and two_list through addDate_1 and addDate_2 and attach a MyListAdapter to each
 * list view. A tap on the first list goes to setOne_itemclk, which reads the user type again and
 * picks the target screen by row position. Some targets get their parameters through static fields
 * set just before startActivity (FuPingXuQiu.up_state, UploadWorkTeam.intent_type_id), others
 * through intent extras. The order of rows in each setDate method must match the position cases
 * for the same type in setOne_itemclk.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrero.zhbz.FuPingXuQiu;
import com.belrero.zhbz.MyselfSec_oneActivity;
import com.belrero.zhbz.R;
import com.belrero.zhbz.UploadWorkTeam;
import com.belrero.zhbz.myview.MyListView;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Myself_mainActivity extends Activity {
	private Button back_btn;
	private ImageView head_img;
	private TextView name_text;
	private TextView addres_text;
	private Button setting_btn;
	private MyListView one_listview;// 第一个listview
	private MyListView two_listview;// 第二个listview
	private Button exit_login_btn;
	/**
	 * Each setDate method replaces both lists, and addDate_1 and addDate_2 append to them. Every
	 * row is a map with the keys "pic" (a Drawable) and "content" (a String), which
	 * MyListAdapter.getView reads back by the same keys.
	 */
	private ArrayList<Map<String, Object>> one_list = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> two_list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_main_layout);
		initview();

		// 获取用户身份，按用户类型设置菜单

		boolean islogin = UserInfo.getInstance().isLogin();
		// type stays empty when the user is not logged in, so no branch below matches and neither
		// list view gets an adapter.
		String type = "";
		if (islogin)
			type = UserInfo.getInstance().getUserBean().getData().getUserType()
					+ "";
		// Several types share a menu: C1060002 and C1060010 both use setDate_4, and C1060003 and
		// C1060012 both use setDate_7. C1060006 gets no menu. A user type of null becomes the
		// string "null" through the concatenation above, so it also matches no branch.
		if (type.equals("C1060011"))
		{
			setDate_1();
		} else if (type.equals("C1060009")) {
			Log.e("登陆相关书记", UserInfo.getInstance().getDetails_info());
			setDate_2();

		} else if (type.equals("C1060008")) {
			setDate_3();

		} else if (type.equals("C1060002")) {
			setDate_4();

		} else if (type.equals("C1060005")) {
			setDate_5();

		} else if (type.equals("C1060004")) {
			setDate_6();

		} else if (type.equals("C1060003")) {
			setDate_7();
		} else if (type.equals("C1060010"))
		{
			setDate_4();

		} else if (type.equals("C1060006"))
		{
			// 不设置菜单
		} else if (type.equals("C1060012"))
		{
			setDate_7();
		}

		// Runs after initview, so it overwrites the address text set there. The screen ends up
		// showing the details info for every user type.
		addres_text.setText(UserInfo.getInstance().getDetails_info());
	}

	/**
	 * Must run after setContentView, because findViewById searches the layout set there. It reads
	 * getUserBean().getData() without a login check, so that data must already be present when
	 * this screen opens.
	 */
	private void initview() {
		back_btn = (Button) findViewById(R.id.myself_back_btn);
		head_img = (ImageView) findViewById(R.id.myself_head_img);
		name_text = (TextView) findViewById(R.id.myself_name_text);
		addres_text = (TextView) findViewById(R.id.myself_addres_text);
		setting_btn = (Button) findViewById(R.id.myself_setting_btn);

		one_listview = (MyListView) findViewById(R.id.myself_one_grid);
		two_listview = (MyListView) findViewById(R.id.myself_two_grid);
		exit_login_btn = (Button) findViewById(R.id.myself_exit_login_btn);
		back_btn.setOnClickListener(clk);
		setting_btn.setOnClickListener(clk);
		exit_login_btn.setOnClickListener(clk);

		// The position is the row's index in one_list, so it lines up with the order of the
		// addDate_1 calls in the setDate method that built this list.
		one_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setOne_itemclk(position);
			}
		});
		two_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setTwo_itemclk(position);
			}
		});

		name_text.setText(UserInfo.getInstance().getUserBean().getData()
				.getName());
		addres_text.setText(UserInfo.getInstance().getUserBean().getData()
				.getAddress());
	}

	/**
	 * One listener serves all three buttons and chooses the action from the clicked view's id.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myself_back_btn:
				Myself_mainActivity.this.finish();
				break;
			case R.id.myself_setting_btn:
				Intent intent = new Intent(Myself_mainActivity.this,
						SettingActivity.class);
				Myself_mainActivity.this.startActivity(intent);
				break;
			// Logging out only clears the login flag in UserInfo and closes this screen. Nothing
			// else in UserInfo is reset here.
			case R.id.myself_exit_login_btn:
				UserInfo.getInstance().setLogin(false);
				Myself_mainActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * 设置one的item选项
	 * 
	 * @param position
	 */
	private void setOne_itemclk(int position) {

		// The type is read again on every tap rather than kept from onCreate. It must still be the
		// type that built the menu, or the positions would map to another type's actions.
		String type = UserInfo.getInstance().getUserBean().getData()
				.getUserType()
				+ "";
		// The intent starts with no component, and only a matched case sets one with setClass. A
		// position with no case for the current type leaves the component null, so the check at
		// the end starts nothing and the tap has no effect.
		Intent intent = new Intent();
		if (type.equals("C1060009"))
		{
			switch (position) {
			case 0:// 发布帮扶需求
				intent.setClass(this, FuPingXuQiu.class);
				// FuPingXuQiu receives its mode through a static field rather than an extra. The
				// field is set before startActivity, so the new screen can read it.
				FuPingXuQiu.up_state = "hu";
				break;
			case 1:// 查看帮扶需求
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "hu");
				break;
			case 2:// 我的帮扶人
				intent.setClass(this, HelpMeActivity.class);
				break;
			}
		} else if (type.equals("C1060008")) {

			// The positions follow setDate_3: 0 publishes village results, 1 publishes the
			// village's poverty needs, and 2 views needs with flag "all".
			switch (position) {
			case 0:// 发布村成效
				intent.setClass(this, MyselfSec_oneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "cx");
				intent.putExtras(bundle);
				break;
			case 1:// 发布村脱贫需求
				intent.setClass(this, FuPingXuQiu.class);
				FuPingXuQiu.up_state = "cun";
				break;
			case 2:// 查看帮扶需求
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "all");
				break;

			}
		} else if (type.equals("C1060002")) {

			// This branch matches setDate_4 and differs from the C1060005 and C1060010 branches in
			// two ways: the intent_type_id it gives UploadWorkTeam and the flag for row 2. For
			// example, a C1060005 user tapping row 2 opens LookPkxuqiuActivity with flag "hu",
			// while a C1060002 user gets "all".
			switch (position) {
			case 0:// 发布工作动态
				intent.setClass(this, UploadWorkTeam.class);
				UploadWorkTeam.intent_type_id = "C10680001";
				break;
			case 1:// 上传帮扶成效
				intent.setClass(this, MyselfSec_oneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "cx");
				intent.putExtras(bundle);
				break;
			case 2:// 查看帮扶需求
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "all");
				break;

			}
		} else if (type.equals("C1060005")) {

			switch (position) {
			case 0:// 发布工作动态
				intent.setClass(this, UploadWorkTeam.class);
				UploadWorkTeam.intent_type_id = "C10680002";
				break;
			case 1:// 上传帮扶成效
				intent.setClass(this, MyselfSec_oneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "cx");
				intent.putExtras(bundle);
				break;
			case 2:// 查看帮扶需求
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "hu");
				break;

			}
		} else if (type.equals("C1060004")) {
			// setDate_6 builds a single row, so position 0 is the only position this type can
			// send.
			switch (position) {
			case 0:// 查看帮扶需求
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "all");
				break;

			}
		} else if (type.equals("C1060003") || type.equals("C1060012")) {
			// Types C1060003 and C1060012 share setDate_7, which has three rows. Only position 0
			// sets a target here, so taps on rows 1 and 2 start nothing.
			switch (position) {
			case 0:// 查看帮扶需求
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "all");
				break;

			}
		} else if (type.equals("C1060011")) {
			// Both rows of setDate_1 open MyHelp2Activity, and the "type" extra tells them apart:
			// "fabu" for row 0 and "look" for row 1.
			switch (position) {
			case 0:// 上传帮扶动态
				intent.setClass(this, MyHelp2Activity.class);
				intent.putExtra("type", "fabu");
				break;

			case 1:// 我帮扶的贫困户
				intent.setClass(this, MyHelp2Activity.class);
				intent.putExtra("type", "look");
				break;

			}
		} else if (type.equals("C1060010"))
		{
			switch (position) {
			case 0:// 发布工作动态
				intent.setClass(this, UploadWorkTeam.class);
				UploadWorkTeam.intent_type_id = "C10680003";
				break;
			case 1:// 上传帮扶成效
				intent.setClass(this, MyselfSec_oneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "cx");
				intent.putExtras(bundle);
				break;
			case 2:// 查看帮扶需求
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "all");
				break;

			}
		}
		// 只有选中了目标页面才跳转
		if (intent.getComponent() != null)
			startActivity(intent);
	}

	/**
	 * 设置two的item选项
	 * 
	 * @param position
	 */
	private void setTwo_itemclk(int position) {
		String type = UserInfo.getInstance().getUserBean().getData()
				.getUserType()
				+ "";

		if (type.equals("C1060009")) {
			switch (position) {
			case 0:// 投票评价
				break;
			case 1:// 参与问卷调查

				break;
			}
		} else if (type.equals("C1060008"))
		{
			switch (position) {
			case 0:// 投票评价
				break;
			case 1:// 参与问卷调查

				break;
			}
		} else if (type.equals("C1060002") || type.equals("C1060005")
				|| type.equals("C1060004")) {
			// 参与问卷调查

		} else if (type.equals("C1060003"))
		{
			switch (position) {
			case 0:// 发布投票评价
				break;
			case 1:// 发布问卷调查

				break;
			}
		}
	}

	/**
	 * 按功能序号跳转到对应页面
	 */
	private void setSelectItem() {
		Intent intent = new Intent();
		String type = UserInfo.getInstance().getUserBean().getData()
				.getUserType();
		int position = 0;
		switch (position) {
		case 1:
			intent.setClass(this, MyHelp2Activity.class);
			intent.putExtra("type", "fabu");
			break;
		case 2:
			intent.setClass(this, MyHelp2Activity.class);
			intent.putExtra("type", "look");
			break;
		case 3:

			if (type.equals("C1060008"))
			{
				intent.setClass(this, FuPingXuQiu.class);
				FuPingXuQiu.up_state = "cun";
			} else if (type.equals("C1060009")) {
				intent.setClass(this, FuPingXuQiu.class);
				FuPingXuQiu.up_state = "hu";
			}

			break;
		case 4:// 查看帮扶需求

			if (type.equals("C1060009") || type.equals("C1060005")) {
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "hu");
			} else {
				intent.setClass(this, LookPkxuqiuActivity.class);
				intent.putExtra("flag", "all");
			}

			break;
		case 5:

			intent.setClass(this, HelpMeActivity.class);

			break;
		case 6:// 发布工作动态

			intent.setClass(this, UploadWorkTeam.class);
			if (type.equals("C1060002")) {
				UploadWorkTeam.intent_type_id = "C10680001";
			} else if (type.equals("C1060005")) {

				UploadWorkTeam.intent_type_id = "C10680002";

			} else if (type.equals("C1060010")) {
				UploadWorkTeam.intent_type_id = "C10680003";

			} else if (type.equals("C1060006")) {
				UploadWorkTeam.intent_type_id = "C10680005";

			} else if (type.equals("C1060002")) {
				UploadWorkTeam.intent_type_id = "C10680004";
			}

			break;

		case 7:// 查看我的工作动态
			intent.setClass(this, MyselfSec_oneActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "cx");
			intent.putExtras(bundle);
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			break;
		default:
			Toast.makeText(getApplicationContext(), "该功能未开放",
					Toast.LENGTH_LONG).show();
			break;
		}

		// 只有选中了目标页面才跳转
		if (intent.getComponent() != null)
			startActivity(intent);
	}

	/**
	 * 设置用户类型 C1060011 的菜单
	 */
	private void setDate_1() {
		// one_list gets a new list first because addDate_1 appends to the field. Without this,
		// rows from an earlier call would stay in the menu.
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u20), "上传帮扶动态");
		addDate_1(getResources().getDrawable(R.drawable.u42), "我帮扶的贫困户");
		// setList stores a reference to one_list rather than a copy, so the adapter shows that
		// exact list object.
		MyListAdapter adapter = new MyListAdapter(this);
		adapter.setList(one_list);
		one_listview.setAdapter(adapter);
	}

	/**
	 * 设置用户类型 C1060009 的菜单
	 */
	private void setDate_2() {
		// Row order here must match the C1060009 switch in setOne_itemclk: 0 publishes a help
		// request, 1 views requests with flag "hu", and 2 opens HelpMeActivity.
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u20), "发布帮扶需求");
		addDate_1(getResources().getDrawable(R.drawable.u56), "查看帮扶需求");
		addDate_1(getResources().getDrawable(R.drawable.u56), "我的帮扶人");
		// two_list is reset for the same reason as one_list. Taps on the second list go to
		// setTwo_itemclk, which starts no screen.
		two_list = new ArrayList<Map<String, Object>>();
		addDate_2(getResources().getDrawable(R.drawable.u43), "投票评价");
		addDate_2(getResources().getDrawable(R.drawable.u45), "参与问卷调查");
		MyListAdapter adapter = new MyListAdapter(this);
		adapter.setList(one_list);
		MyListAdapter adapter2 = new MyListAdapter(this);
		adapter2.setList(two_list);
		one_listview.setAdapter(adapter);
		two_listview.setAdapter(adapter2);
	}

	/**
	 * 设置用户类型 C1060008 的菜单
	 */
	private void setDate_3() {
		// Row order matches the C1060008 cases in setOne_itemclk.
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u20), "发布村成效");
		addDate_1(getResources().getDrawable(R.drawable.u42), "发布村脱贫需求");
		addDate_1(getResources().getDrawable(R.drawable.u56), "查看帮扶需求");
		two_list = new ArrayList<Map<String, Object>>();
		addDate_2(getResources().getDrawable(R.drawable.u43), "投票评价");
		addDate_2(getResources().getDrawable(R.drawable.u45), "参与问卷调查");
		MyListAdapter adapter_1 = new MyListAdapter(this);
		adapter_1.setList(one_list);
		MyListAdapter adapter_2 = new MyListAdapter(this);
		adapter_2.setList(two_list);
		one_listview.setAdapter(adapter_1);
		two_listview.setAdapter(adapter_2);
	}

	/**
	 * 设置用户类型 C1060002、C1060010 的菜单
	 */
	private void setDate_4() {
		// setDate_5 builds the same rows as this method. The different behaviour of C1060002,
		// C1060005 and C1060010 comes only from setOne_itemclk.
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u20), "发布工作动态");
		addDate_1(getResources().getDrawable(R.drawable.u42), "上传帮扶成效");
		addDate_1(getResources().getDrawable(R.drawable.u56), "查看帮扶需求");
		two_list = new ArrayList<Map<String, Object>>();
		addDate_2(getResources().getDrawable(R.drawable.u45), "参与问卷调查");
		MyListAdapter adapter_1 = new MyListAdapter(this);
		adapter_1.setList(one_list);
		MyListAdapter adapter_2 = new MyListAdapter(this);
		adapter_2.setList(two_list);
		one_listview.setAdapter(adapter_1);
		two_listview.setAdapter(adapter_2);
	}

	/**
	 * 设置用户类型 C1060005 的菜单
	 */
	private void setDate_5() {
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u20), "发布工作动态");
		addDate_1(getResources().getDrawable(R.drawable.u42), "上传帮扶成效");
		addDate_1(getResources().getDrawable(R.drawable.u56), "查看帮扶需求");
		two_list = new ArrayList<Map<String, Object>>();
		addDate_2(getResources().getDrawable(R.drawable.u45), "参与问卷调查");
		MyListAdapter adapter_1 = new MyListAdapter(this);
		adapter_1.setList(one_list);
		MyListAdapter adapter_2 = new MyListAdapter(this);
		adapter_2.setList(two_list);
		one_listview.setAdapter(adapter_1);
		two_listview.setAdapter(adapter_2);
	}

	/**
	 * 设置用户类型 C1060004 的菜单
	 */
	private void setDate_6() {
		// One row in each list, for user type C1060004.
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u56), "查看帮扶需求");
		two_list = new ArrayList<Map<String, Object>>();
		addDate_2(getResources().getDrawable(R.drawable.u45), "参与问卷调查");
		MyListAdapter adapter_1 = new MyListAdapter(this);
		adapter_1.setList(one_list);
		MyListAdapter adapter_2 = new MyListAdapter(this);
		adapter_2.setList(two_list);
		one_listview.setAdapter(adapter_1);
		two_listview.setAdapter(adapter_2);
	}

	/**
	 * 设置用户类型 C1060003、C1060012 的菜单
	 */
	private void setDate_7() {
		// Three rows in the first list and two in the second, for types C1060003 and C1060012.
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u20), "查看帮扶需求");
		addDate_1(getResources().getDrawable(R.drawable.u42), "发布工作提示函");
		addDate_1(getResources().getDrawable(R.drawable.u56), "发布新闻动态");

		two_list = new ArrayList<Map<String, Object>>();
		addDate_2(getResources().getDrawable(R.drawable.u43), "发布投票评价");
		addDate_2(getResources().getDrawable(R.drawable.u45), "发布问卷调查");
		MyListAdapter adapter_1 = new MyListAdapter(this);
		adapter_1.setList(one_list);
		MyListAdapter adapter_2 = new MyListAdapter(this);
		adapter_2.setList(two_list);
		one_listview.setAdapter(adapter_1);
		two_listview.setAdapter(adapter_2);
	}

	/**
	 * 设置工作队通用菜单
	 */
	private void setDate_8() {
		one_list = new ArrayList<Map<String, Object>>();
		addDate_1(getResources().getDrawable(R.drawable.u20), "发布工作动态");
		addDate_1(getResources().getDrawable(R.drawable.u42), "上传帮扶成效");
		addDate_1(getResources().getDrawable(R.drawable.u56), "查看帮扶需求");
		two_list = new ArrayList<Map<String, Object>>();
		addDate_2(getResources().getDrawable(R.drawable.u45), "参与问卷调查");
		MyListAdapter adapter_1 = new MyListAdapter(this);
		adapter_1.setList(one_list);
		MyListAdapter adapter_2 = new MyListAdapter(this);
		adapter_2.setList(two_list);
		one_listview.setAdapter(adapter_1);
		two_listview.setAdapter(adapter_2);
	}

	/**
	 * Appends to whichever list one_list refers to at the time, so callers must replace the field
	 * before the first call. The keys must match the ones getView reads.
	 */
	private void addDate_1(Drawable drawable, String title) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pic", drawable);
		map.put("content", title);
		one_list.add(map);
	}

	/**
	 * Same as addDate_1, but appends to two_list.
	 */
	private void addDate_2(Drawable drawable, String title) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pic", drawable);
		map.put("content", title);
		two_list.add(map);
	}

	/**
	 * Turns a list of row maps into icon-and-text rows. Each item's id is simply its position.
	 */
	private class MyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Starts with an empty list, so getCount returns 0 until setList supplies the rows.
		 */
		private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		public MyListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public ArrayList<Map<String, Object>> getList() {
			return list;
		}

		public void setList(ArrayList<Map<String, Object>> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row map itself. A position outside the list makes ArrayList.get throw
			// IndexOutOfBoundsException.
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when there is no recycled view to reuse. The ViewHolder
			// is stored in the view's tag, so a reused view skips the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.myself_main_grid_item, null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.myself_main_grid_item_img);
				holder.name_text = (TextView) convertView
						.findViewById(R.id.myself_main_grid_item_content_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The casts assume that addDate_1 or addDate_2 put a Drawable under "pic" and a String
			// under "content". A value of another type would throw ClassCastException here.
			Drawable drawable = (Drawable) list.get(position).get("pic");
			holder.img.setImageDrawable(drawable);
			holder.name_text.setText((String) list.get(position).get("content"));
			return convertView;
		}

	}

	/**
	 * Holds the two child views of one row so that getView can reuse them when the row is
	 * recycled.
	 */
	private class ViewHolder {
		public ImageView img;
		public TextView name_text;
	}
}
