/*
 * Screen for acting on a help request named by the "id" intent extra: in forward mode the user
 * picks a target office and the request is reposted to it, and in review mode the user picks a
 * result and a social-help choice and types a reply. Each choice comes from a bottom list dialog
 * whose tapped row writes a code into a field. The confirm button checks those fields and posts
 * through BusinessProcss.httpDate. Responses return to mHandler by message code and all pass
 * through dealJsonDate, which closes the screen on success or opens the login screen when the
 * server reports the user is not logged in.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrero.zhbz.LoginActivity;
import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyAndForwardActivity extends Activity {
	private ImageButton left_btn;
	private TextView center_text;
	private Button right_btn;
	private LinearLayout select_obj_Layout, select_result_layout,
			select_shbf_layout;
	private TextView select_obj_text, select_result_text, select_shbf_text;
	private EditText content_input;

	/**
	 * The picker most recently built by showDialog; each call replaces it, and the back key, the
	 * left button and the picker's own listeners dismiss whichever instance is stored here when
	 * they run.
	 */
	private Dialog dialog;

	/**
	 * Rows for the picker: each map holds the label under "content", the code sent to the server
	 * under "id", and under "type" a 1, 2 or 3 that tells the item click which field to fill.
	 */
	private ArrayList<Map<String, String>> dialog_list = new ArrayList<Map<String, String>>();

	/**
	 * Chooses the confirm path: "z" posts a forward, and "s" posts a reply plus a review. It stays
	 * "z" when the type extra matches neither known value.
	 */
	private String request_type = "z";

	/**
	 * Codes picked in the dialogs; an empty string means nothing is chosen yet and makes the
	 * confirm button stop with a toast.
	 */
	private String obj_code = "", result_code = "", shbf_code = "";

	/**
	 * Message what values that route each server response back to mHandler, one per request kind.
	 */
	private final int HF_BACK = 102, SH_BACK = 103, ZF_BACK = 104;

	/**
	 * Receives results from BusinessProcss.httpDate. A message with arg1 of 0 is dropped;
	 * otherwise its obj string goes to dealJsonDate, and any exception there is swallowed. The
	 * reply branch does not close the loading dialog because getHfBack never opens it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HF_BACK:
				if (msg.arg1 == 0) {
				} else {
					try {
						String recvDate = (String) msg.obj;
						Log.e("HF_BACK", recvDate);
						dealJsonDate(recvDate);
					} catch (Exception e) {
					}
				}
				break;
			case ZF_BACK:
				LoadingDialog.BUILDER.close();
				if (msg.arg1 == 0) {
				} else {
					try {
						String recvDate = (String) msg.obj;
						Log.e("ZF_BACK", recvDate);
						dealJsonDate(recvDate);
					} catch (Exception e) {
					}
				}
				break;
			case SH_BACK:
				LoadingDialog.BUILDER.close();
				if (msg.arg1 == 0) {
				} else {
					try {
						String recvDate = (String) msg.obj;
						Log.e("SH_BACK", recvDate);
						dealJsonDate(recvDate);
					} catch (Exception e) {
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Parses one server response. A true "success" shows a toast and finishes. Otherwise the "msg"
	 * text, empty when absent, is searched for the not-logged-in marker to start LoginActivity
	 * without closing this screen, and any other message gives a generic failure toast. A missing
	 * "success" key throws JSONException, which is only logged. In review mode two responses
	 * arrive, and each is handled here on its own.
	 */
	private void dealJsonDate(String date) {
		if (date != null) {
			try {
				JSONObject jsonobj = new JSONObject(date);
				if (jsonobj.getBoolean("success")) {
					showToast("操作成功");
					finish();
				} else {
					String msg = jsonobj.optString("msg");
					if (msg.indexOf("未登陆") != -1) {
						showToast("登陆超时，请重新登陆");
						Intent intent = new Intent(
								ReplyAndForwardActivity.this, LoginActivity.class);
						startActivity(intent);
					} else {
						showToast("操作失败");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("审核界面", "json 解析  异常");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replyandforward_layout);
		initview();
	}

	private void initview() {
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		right_btn = (Button) findViewById(R.id.right_button);
		select_obj_Layout = (LinearLayout) findViewById(R.id.reply_select_obj_layout);
		select_result_layout = (LinearLayout) findViewById(R.id.reply_select_result_layout);
		select_shbf_layout = (LinearLayout) findViewById(R.id.reply_select_shbf_layout);

		select_obj_text = (TextView) findViewById(R.id.reply_select_obj_text);
		select_result_text = (TextView) findViewById(R.id.reply_select_result_text);
		select_shbf_text = (TextView) findViewById(R.id.reply_select_shbf_text);

		content_input = (EditText) findViewById(R.id.reply_content_input);

		// The "type" extra picks the mode: "zhuanfa" shows only the target row, and "shenhe" shows
		// the result and social-help rows. Any other value keeps the layout's own visibility and
		// the default "z" mode.
		if (getIntent().getStringExtra("type").equals("zhuanfa")) {
			select_obj_Layout.setVisibility(View.VISIBLE);
			select_result_layout.setVisibility(View.GONE);
			select_shbf_layout.setVisibility(View.GONE);
			request_type = "z";
			center_text.setText("转发需求");
		} else if (getIntent().getStringExtra("type").equals("shenhe")) {
			select_result_layout.setVisibility(View.VISIBLE);
			select_obj_Layout.setVisibility(View.GONE);
			select_shbf_layout.setVisibility(View.VISIBLE);
			request_type = "s";
			center_text.setText("回复审核");
		}

		left_btn.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);

		// A fully transparent background leaves only the white text of the confirm button visible.
		right_btn.setBackgroundColor(Color.parseColor("#00000000"));
		right_btn.setText("确定");
		right_btn.setTextColor(Color.parseColor("#ffffff"));
		right_btn.setTextSize(18);

		// All taps go through the shared clk listener, which switches on the view id.
		select_obj_text.setOnClickListener(clk);
		select_result_text.setOnClickListener(clk);
		select_shbf_text.setOnClickListener(clk);
		left_btn.setOnClickListener(clk);
		right_btn.setOnClickListener(clk);
	}

	/**
	 * The target offices offered depend on the logged-in user's type code. Two of the types share
	 * the same two targets; any other type is offered none.
	 */
	private void setDialogDate() {// 对象
		String[] obj = {};
		String[] obj_id = {};
		String type = UserInfo.getInstance().getUserBean().getData()
				.getUserType();

		if (type.equals("C1060008")) {
			obj = new String[] { "乡镇扶贫办" };
			obj_id = new String[] { "C10660001" };
		} else if (type.equals("C1060002")) {
			obj = new String[] { "乡镇扶贫办", "挂联领导" };
			obj_id = new String[] { "C10660001", "C10660003" };
		} else if (type.equals("C1060005")) {
			obj = new String[] { "乡镇扶贫办", "挂联领导" };
			obj_id = new String[] { "C10660001", "C10660003" };
		} else if (type.equals("C1060004")) {
			obj = new String[] { "区县扶贫局" };
			obj_id = new String[] { "C10660004" };
		} else if (type.equals("C1060003")) {
			obj = new String[] { "市扶贫局" };
			obj_id = new String[] { "C10660004" };
		}

		// The two arrays are paired by index, so obj and obj_id must keep the same length for each
		// user type.
		dialog_list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < obj.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", obj[i]);
			map.put("id", obj_id[i]);
			map.put("type", "1");
			dialog_list.add(map);
		}
		showDialog(dialog_list);
	}

	/**
	 * Builds the two review-result rows tagged type 2; picking the second row, for example, stores
	 * "C10000001" in result_code.
	 */
	private void setDialogDate_2() {// 审核结果
		String[] obj = { "通过", "不通过" };
		String[] obj_id = { "C10000002", "C10000001" };

		dialog_list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < obj_id.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", obj[i]);
			map.put("id", obj_id[i]);
			map.put("type", "2");
			dialog_list.add(map);
		}
		showDialog(dialog_list);
	}

	/**
	 * Builds the two rows tagged type 3, whose ids "0" and "1" are later sent as the isPublic
	 * field of the review request.
	 */
	private void setDialogData_3() {// 是否社会帮扶
		String[] obj = { "内部解决", "社会帮扶" };
		String[] obj_id = { "0", "1" };

		dialog_list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < obj_id.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", obj[i]);
			map.put("id", obj_id[i]);
			map.put("type", "3");
			dialog_list.add(map);
		}
		showDialog(dialog_list);
	}

	/**
	 * Inflates a list with a cancel button into a new full-width Dialog that opens at the bottom
	 * of the screen and closes on an outside touch. A row tap reads that row's map, closes the
	 * dialog and, by the map's "type", writes the label into one of the three selector texts and
	 * the id into the matching code field.
	 */
	private void showDialog(ArrayList<Map<String, String>> list) {
		View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
		ListView listView = (ListView) view
				.findViewById(R.id.dialog_layout_listview);
		Button button = (Button) view.findViewById(R.id.dialog_layout_quxiao);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		DialogListAdapter adapter = new DialogListAdapter(this);
		adapter.setDate(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Map<String, String> map = (Map<String, String>) parent
						.getItemAtPosition(position);
				// Every map built by the three setDialog methods carries a "type" of "1", "2" or
				// "3", so this parse gets a digit.
				int type = Integer.parseInt(map.get("type"));
				String id = map.get("id"), content = map.get("content");
				dialog.cancel();
				if (type == 1) {
					select_obj_text.setText(content);
					obj_code = id;
				} else if (type == 2) {
					select_result_text.setText(content);
					result_code = id;
				} else if (type == 3) {
					select_shbf_text.setText(content);
					shbf_code = id;
				}
			}
		});

		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset equal to the display height pushes the window down so it sits at the bottom
		// of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			finish();
		}
		super.onBackPressed();
	}

	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The back arrow closes an open picker first and only leaves the screen when none is
			// showing.
			case R.id.left_button:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				} else {
					finish();
				}
				break;
			case R.id.right_button:
				if (request_type.equals("z"))// 转发
				{
					// Forwarding needs only a chosen target; the request id comes from the "id"
					// intent extra.
					if (obj_code.equals("")) {
						showToast("请选择转发对象");
						return;
					}

					getZfBack(getIntent().getStringExtra("id"), obj_code);
				} else if (request_type.equals("s"))// 审核回复
				{
					// Checks run in the order result, social-help choice, then reply text, and the
					// first empty one stops with its own toast.
					if (result_code.equals("")) {
						showToast("请选择审核结果");
						return;
					}

					if (shbf_code.equals("")) {
						showToast("请选择是否进行社会帮扶");
						return;
					}

					String content = content_input.getText().toString();
					if (content.equals("")) {
						showToast("请输入审核回复内容");
						return;
					}

					// Two independent posts: the reply text goes to the reply action, and the
					// status and isPublic codes go to the review save. Their responses come back
					// separately as HF_BACK and SH_BACK.
					getHfBack(getIntent().getStringExtra("id"), content);
					getShBack(getIntent().getStringExtra("id"), result_code,
							shbf_code);
				}
				break;
			case R.id.reply_select_obj_text:
				setDialogDate();
				break;
			case R.id.reply_select_result_text:
				setDialogDate_2();
				break;
			case R.id.reply_select_shbf_text:
				setDialogData_3();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Renders the picker rows from the list passed to setDate, held by reference, and recycles row
	 * views through a DialogHolder tag.
	 */
	private class DialogListAdapter extends BaseAdapter {
		private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		private LayoutInflater mInflater;
		private int type = 0;

		public DialogListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setDate(ArrayList<Map<String, String>> mlist) {
			list = mlist;
		}

		public ArrayList<Map<String, String>> getDate() {
			return list;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; the item click reads the row map through getItem
			// instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DialogHolder holder;
			if (convertView == null) {
				holder = new DialogHolder();
				convertView = mInflater.inflate(
						R.layout.dialog_layout_list_item, null);
				holder.content = (TextView) convertView
						.findViewById(R.id.dialog_layout_list_item_text);
				convertView.setTag(holder);
			} else {
				holder = (DialogHolder) convertView.getTag();
			}

			// The first row gets the gallery selector background, the last the camera selector and
			// any others the center selector. With the two-row lists here, row 0 and row 1 get the
			// first two. A one-row list gets only the gallery style, since position 0 is checked
			// first.
			if (position == 0) {
				holder.content
						.setBackgroundResource(R.drawable.photo_gallery_selector);
			} else if (position == list.size() - 1) {
				holder.content
						.setBackgroundResource(R.drawable.photo_camera_selector);
			} else {
				holder.content
						.setBackgroundResource(R.drawable.photo_center_selector);
			}

			holder.content.setText(list.get(position).get("content"));
			return convertView;
		}
	}

	private class DialogHolder {
		public TextView content;
	}

	/**
	 * Sends the reply text without a loading dialog; the result arrives as HF_BACK.
	 */
	private void getHfBack(String id, String content) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("reply", content);
		BusinessProcss process = new BusinessProcss();
		process.httpDate(mHandler, HF_BACK, "helpRequirementManageAction/reply",
				map);
	}

	/**
	 * Shows the loading dialog, which the SH_BACK branch closes, then posts the review result and
	 * social-help flag for the request id.
	 */
	private void getShBack(String id, String status, String ispublic) {// 请求数据
		LoadingDialog.BUILDER.showDialog(this, "正在提交...");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("status", status);
		map.put("isPublic", ispublic);
		BusinessProcss process = new BusinessProcss();
		process.httpDate(mHandler, SH_BACK,
				"helpRequirementManageAction/shSave", map);
	}

	/**
	 * Shows the loading dialog, closed in the ZF_BACK branch, and posts the new target office code
	 * under newSubmitObjCode.
	 */
	private void getZfBack(String id, String objCode) {// 请求数据
		LoadingDialog.BUILDER.showDialog(this, "正在提交...");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("newSubmitObjCode", objCode);
		BusinessProcss process = new BusinessProcss();
		process.httpDate(mHandler, ZF_BACK,
				"helpRequirementManageAction/transferSave", map);
	}

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
}
