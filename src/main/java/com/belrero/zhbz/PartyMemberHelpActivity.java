/*
 * Lets a user compose a help report: they pick a month, an area and a work team, attach images,
 * then post it all as one multipart upload. The area and its work-team request come from area data
 * left in MainApplication, which onResume reads and then clears. AreaSelectActivity's result (code
 * 1023) only sets the area label and asks for the area's household list. Server replies return on
 * mHandler, tagged by message code. A team list opens the choice dialog that sets workteam_id, and
 * an upload reply restores the form. Camera and gallery results go to addImageItem through
 * picPath, which must be set before each add.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.SelectIamgeAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Model.WorkTeamBean;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.HorizontalListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.HttpPostUpload_IMG;
import com.belrero.zhbz.util.NormalUtil;
import com.belrero.zhbz.util.UserInfo;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PartyMemberHelpActivity extends Activity implements View.OnClickListener {
	private TextView center_text;
	private ImageButton left_button;
	private Button right_button;
	private LinearLayout dongtai_time;
	private LinearLayout area_div;
	private LinearLayout work_team;
	private TextView dongtai_time_text;
	private TextView my_work_team;
	private TextView qu_yu_hua_fen;
	private DatePickerDialog mDialog;
	/**
	 * Last successful team-list reply; the team dialog's OK handler indexes into its data list.
	 */
	protected WorkTeamBean workTeamBean;
	/**
	 * Created in updataJS and dismissed when the UPDATE_JS reply arrives.
	 */
	protected Dialog mProgressDialog;
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	/**
	 * Empty until a team is confirmed, sent as helpVillageWorkteamId, and emptied again after a
	 * successful upload.
	 */
	private String workteam_id = "";
	/**
	 * Message codes passed with each request so that mHandler can tell the replies apart.
	 */
	private final static int GET_PEOPLE_DATE = 103;
	private final static int GET_WORK_TEAM = 106;
	private final static int UPDATE_JS = 107;
	/**
	 * Set only by a gallery pick; doPhoto only logs it.
	 */
	private Uri photoUri;
	/**
	 * addImageItem reads this field instead of taking the path as an argument, so every caller
	 * sets it first.
	 */
	private String picPath;
	private HorizontalListView select_list;
	private SelectIamgeAdapter selectIamgeAdapter;
	private String fname;
	private ImageView one_update_img;
	/**
	 * Static so that takePhoto, which names the camera output file, and onActivityResult, which
	 * looks for that same file, agree on the name.
	 */
	private static String pictureName = "";
	private String area_code;

	/**
	 * Built on the main thread, so replies posted from background requests can update views here.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The publish button and the progress dialog come back whatever the outcome. The form
			// is reset only when the JSON has success set to true. A null body or bad JSON leaves
			// the form unchanged.
			case UPDATE_JS:
				right_button.setVisibility(View.VISIBLE);
				mProgressDialog.dismiss();
				try {
					String recvDate = (String) msg.obj;
					mBusinessProcss.log_info("上传返回         " + msg.obj);
					if (recvDate != null) {
						JSONObject jsonObject = new JSONObject(recvDate);
						boolean result = jsonObject.getBoolean("success");
						if (result) {
							showToast("上传成功");
							picPath = "";
							workteam_id = "";
							// These exact texts matter: upLoadInfo compares against 可选 to detect a
							// missing area or team.
							qu_yu_hua_fen.setText("可选");
							my_work_team.setText("可选");
							one_update_img.setVisibility(View.VISIBLE);
							selectIamgeAdapter.clearAll();
						} else {
							showToast("上传失败");
						}
					}
				} catch (Exception e) {
				}
				break;
			case GET_WORK_TEAM:
				try {
					// An arg1 of 0 marks a failed request; the return skips the break, which has
					// the same effect.
					if (msg.arg1 == 0) {
						showToast("访问失败");
						return;
					}
					String recvDate = (String) msg.obj;
					Gson gson = new Gson();
					workTeamBean = gson.fromJson(recvDate,
							new TypeToken<WorkTeamBean>() {
							}.getType());
					// An unsuccessful or unparsable reply opens no dialog and keeps any earlier
					// workTeamBean.
					if (workTeamBean != null && workTeamBean.isSuccess()) {
						mBusinessProcss.log_info("工作队获取成功");
						setWorkTeam(workTeamBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Row chosen in the team dialog; -1 means no row yet, so pressing OK without a choice changes
	 * nothing.
	 */
	private int position = 0;

	/**
	 * The labels keep list order, so a dialog row index is also an index into bean.getData(). The
	 * OK handler reads workTeamBean, which is the bean every caller passes.
	 */
	private void setWorkTeam(WorkTeamBean bean) {
		if(bean.getData()!=null){
			int size = bean.getData().size();
			String[] title = new String[size];
			for (int i = 0; i < size; i++) {
				title[i] = bean.getData().get(i).getName();
			}
			ShowMyDialog("请选择工作队", title, "work");
		}else{
			showToast("该地区没有工作队");
		}
	}

	private void ShowMyDialog(String title, String[] Items,String which) {
		// Reset on each showing, so a pick from an earlier dialog can't leak into this one.
		position = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(Items, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mBusinessProcss.log_info(String.valueOf(which));
				position = which;
			}
		});
		// 确定按钮
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (position > -1) {
					// For example, choosing the second row sets position to 1, and both the label
					// and workteam_id then come from getData().get(1).
					my_work_team.setText(workTeamBean.getData().get(position).getName());
					workteam_id = String.valueOf(workTeamBean.getData().get(position).getId());
				}
			}

		});
		// 取消按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setCancelable(true); // 这句代码设置一个disable属性,默认为true

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_member_help_activity);
		initView();
	}

	private void initView() {
		center_text = (TextView) findViewById(R.id.center_text);
		left_button = (ImageButton) findViewById(R.id.left_button);
		right_button = (Button) findViewById(R.id.right_button);
		dongtai_time = (LinearLayout) findViewById(R.id.linear_layout_dongtai_time);
		area_div = (LinearLayout) findViewById(R.id.linear_layout_area_div);
		work_team = (LinearLayout) findViewById(R.id.linear_layout_work_team);
		dongtai_time_text = (TextView) findViewById(R.id.tv_dongtai_time);
		my_work_team = (TextView) findViewById(R.id.my_work_team);
		qu_yu_hua_fen = (TextView) findViewById(R.id.tv_qu_yu_hua_fen);
		one_update_img = (ImageView) findViewById(R.id.my_tudi_one_update_img);
		select_list = (HorizontalListView) findViewById(R.id.select_image_list);
		selectIamgeAdapter = new SelectIamgeAdapter(this);
		select_list.setAdapter(selectIamgeAdapter);
		// Tapping a thumbnail offers to remove it.
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDeletPic(position);
			}
		});

		center_text.setText("发布帮扶动态");
		right_button.setText("发布");
		left_button.setVisibility(View.VISIBLE);
		// A transparent background, so only the white text shows on the title bar.
		right_button.setBackgroundColor(Color.parseColor("#00000000"));
		right_button.setPadding(0, 3, 3, 3);
		right_button.setVisibility(View.VISIBLE);
		right_button.setTextSize(18);
		right_button.setTextColor(Color.parseColor("#ffffff"));
		left_button.setOnClickListener(this);
		right_button.setOnClickListener(this);
		dongtai_time.setOnClickListener(this);
		area_div.setOnClickListener(this);
		work_team.setOnClickListener(this);
		one_update_img.setOnClickListener(this);
	}

	/**
	 * index is the tapped adapter position. After removal the add button is shown again whenever
	 * fewer than nine images remain.
	 */
	protected void showDeletPic(final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除图片");
		// 确定按钮
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selectIamgeAdapter.remove(index);
				if (selectIamgeAdapter.getCount() < 9) {
					one_update_img.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}

		});
		// 取消按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setCancelable(true); // 这句代码设置一个disable属性,默认为true

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; each case opens a dialog, another screen or the upload.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			upLoadInfo();
			break;
		case R.id.my_tudi_one_update_img:
			ShowNoticeDialog();
			break;
		case R.id.linear_layout_dongtai_time:
			ShowTimeDialog();
			break;
		case R.id.linear_layout_area_div:
			Intent intent = new Intent(this,AreaSelectActivity.class);
			// Its reply is recognised by result code 1023 in onActivityResult, not by this request
			// code.
			startActivityForResult(intent, 1);
			break;
		case R.id.linear_layout_work_team:
			// The teams of the chosen area, once their reply has come, are offered again.
			if (workTeamBean != null) {
				setWorkTeam(workTeamBean);
			}
			break;
		}
	}

	private void ShowNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				takePhoto();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("从本地选择", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selectPhoto();
				dialog.dismiss();
			}
		});
		builder.setCancelable(true); // 这句代码设置一个disable属性,默认为true
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The camera writes its picture to kaka plus a fresh name plus .png in the DCIM folder;
	 * request code 4 brings control back to onActivityResult.
	 */
	private void takePhoto() {
		pictureName = NormalUtil.getVideoName();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(NormalUtil.getDcim(), "kaka" + pictureName
				+ ".png")));
		startActivityForResult(intent, 4);
	}

	private void selectPhoto() {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_PICK这个Action */
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 2 routes the picked image to doPhoto.
		startActivityForResult(intent, 2);
	}

	/**
	 * Accepts only names ending in .png or .jpg, in all-lower or all-upper case. For example,
	 * /sdcard/a/b.JPG is added as b.JPG, and b.Jpg gets the wrong-file toast. Video endings are
	 * ignored without a message.
	 */
	private void doPhoto(int requestCode, Intent data) {
		if (requestCode == 2) // 从相册取图片
		{
			if (data == null) {
				showToast("选择图片文件出错");
				return;
			}

			photoUri = data.getData();
			if (photoUri == null) {
				showToast("选择图片文件出错");
				return;
			}
			picPath = NormalUtil.getImageAbsolutePath(this, photoUri);
		}
		Log.e("", "PHOTOuri:" + photoUri.toString());
		Log.e("", "图片路径：" + picPath);
		if (picPath != null
				&& (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath
						.endsWith(".JPG"))) {
			// The part after the last slash becomes the display name and, later, the upload field
			// name.
			fname = picPath.substring(picPath.lastIndexOf("/") + 1);
			addImageItem(fname);
			Log.e("fname", fname);
		} else if (picPath != null
				&& (picPath.endsWith(".mp4") || picPath.endsWith(".MP4")
						|| picPath.endsWith(".3gp") || picPath.endsWith(".3GP"))) {
			// 视频文件不做处理
		} else {
			showToast("选择文件不正确");
		}
	}

	/**
	 * The cap counts items before adding. With eight, a ninth is added and the button stays
	 * visible. The next attempt adds nothing and hides the button.
	 */
	private void addImageItem(String string) {
		if (selectIamgeAdapter.getCount() < 9) {
			selectIamgeAdapter.addItem(picPath, string);
			one_update_img.setVisibility(View.VISIBLE);
		} else {
			one_update_img.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens on today's date, but only year and month reach the label. monthOfYear is zero-based,
	 * so index 2 shows as 3月.
	 */
	private void ShowTimeDialog() {
		Calendar c = Calendar.getInstance();
		mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			private String time;

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				time = year + "年" + (monthOfYear + 1) + "月";
				dongtai_time_text.setText(time);
				Log.e("时间", time);
			}

		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		mDialog.show();
		// The search runs after show(), once the dialog's window holds its content.
		DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
		// The day spinner is found by the platform's id; a calendar-style picker has none. If no
		// picker is found, the day column stays visible.
		if (dp != null) {
			// 隐藏日期选择，只保留年和月
			View day = dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Depth-first search that returns the first DatePicker found under group, or null when there
	 * is none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo results count only when the user confirmed; the area result uses its own code
		// 1023.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				doPhoto(requestCode, data);
			} else if (requestCode == 4) {
				// The camera's success is judged by whether the named file now exists.
				File picture = new File(NormalUtil.getDcim() + "kaka" + pictureName + ".png");
				if (picture.exists()) {
					picPath = picture.getPath();
					addImageItem(picture.getName());
				} else {
					showToast("拍摄失败");
				}
			}
		} else if (resultCode == 1023) {
			// The chosen area's code is kept and sent with the household-list request.
			String code = data.getExtras().getString("code");
			String name = data.getExtras().getString("name");
			area_code = code;
			Log.i("tag", name);
			qu_yu_hua_fen.setText(name);
			setHttpDate(code);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared after reading, so a later resume does not repeat the request unless new data is
		// stored.
		AddressBean.DATA data = MainApplication.getInstance().getDATA();
		if(data!=null){
			area_code = data.getAreaCode();
			Log.e("opause", "areacode:"+area_code+":name:"+data.getAname());
			qu_yu_hua_fen.setText(data.getAname());
			MainApplication.getInstance().clearDATA();
			setworkTeamDate(area_code);
		}else{
			Log.e("opause", "data is null");
		}
	}

	private void setworkTeamDate(String areacode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areacode);
		getworkTeamDate(map);
	}

	private void getworkTeamDate(HashMap<String, String> content) {
		// The reply comes back on mHandler as GET_WORK_TEAM.
		mBusinessProcss.httpDate(mHandler, GET_WORK_TEAM, "helpVillageWorkteamManageAction/listByEntity", content);
	}

	protected void upLoadInfo() {
		// Relies on the labels still reading 可选 when nothing has been chosen.
		if (qu_yu_hua_fen.getText().toString().equals("可选")) {
			showToast("请选择区域");
		} else if (my_work_team.getText().toString().equals("可选")) {
			showToast("请选择工作队");
		} else {
			upLoad();
		}
	}

	private void upLoad() {
		Map<String, String> text = new HashMap<String, String>();
		Map<String, String> file = new HashMap<String, String>();
		// The title is the month label followed by 工作纪实.
		text.put("title",dongtai_time_text.getText().toString() + "工作纪实");
		text.put("helpVillageWorkteamId", workteam_id);// 当前工作队的id
		text.put("token", MainApplication.getInstance().getShare().getString("token", ""));
		text.put("account", UserInfo.getInstance().getUserNmae());// 账号
		
		// Keyed by file name, so two images with the same name leave only the later path in the
		// map.
		for (int i = 0; i < selectIamgeAdapter.getCount(); i++) {
			file.put(selectIamgeAdapter.getNaStrings(i),selectIamgeAdapter.getStrings(i));
		}
		// Hidden until the upload reply shows it again, which stops a second submit in the
		// meantime.
		right_button.setVisibility(View.GONE);
		updataJS(text, file);

	}

	private void updataJS(Map<String, String> text, Map<String, String> file) {
		// The progress dialog stays until the UPDATE_JS message arrives.
		mProgressDialog = ProgressDialog.show(this, "", "正在上传，请稍后!", true);
		mProgressDialog.setCancelable(true);
		HttpPostUpload_IMG postUpload = new HttpPostUpload_IMG(this, mHandler, UPDATE_JS, text, file,
				"helpVillageWorkteamReportManageAction/saveFormAndAttach");
		postUpload.startThread();
	}

	private void setHttpDate(String area_code) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", area_code);
		getHttpDate(map);
	}

	private void getHttpDate(HashMap<String, String> content) {
		// The reply is posted to mHandler as GET_PEOPLE_DATE.
		mBusinessProcss.httpDate(mHandler, GET_PEOPLE_DATE, "basicdataPoorhouseholdManageAction/listByEntity", content);
	}
}
