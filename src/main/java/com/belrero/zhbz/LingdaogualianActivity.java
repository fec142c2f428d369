/*
 * Form for composing and uploading a work-update record. It collects an area (picked in
 * AreaSelectActivity and read back in onResume from MainApplication), a year and month from a date
 * dialog whose day spinner is hidden, title, content and problem text, and up to nine images from
 * the camera or gallery, held in selectIamgeAdapter. The upload button runs upLoadInfo, which
 * validates and calls upLoad. upLoad builds the text and file maps, and updataJS shows a progress
 * dialog and starts HttpPostUpload_IMG, which reports to mHandler with GET_PEOPLE_DATE. On a
 * successful reply the form is reset.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrero.zhbz.Adapter.SelectIamgeAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.HorizontalListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.HttpPostUpload_IMG;
import com.belrero.zhbz.util.NormalUtil;
import com.belrero.zhbz.util.StringUtils;
import com.belrero.zhbz.util.UserInfo;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 领导挂联
 */
public class LingdaogualianActivity extends Activity {
	TextView liangdaogualian_time, liangdaogualian_qu_yu_hua_fen,
			center_text;
	EditText liangdaogualian__dynamic_content,
			liangdaogualian__dynamic_title, liangdaogualian__dynamic_qingkuang;
	ImageButton left_button;
	/**
	 * Static, so shared by every instance. onCreate resets both to "-1" and upLoad sends whatever
	 * values they hold at that moment.
	 */
	public static String areaCode, countyAreaCode;
	ImageView liangdaogualian__tudi_one_update_img;
	/**
	 * Written by takePhoto before the camera starts and read in onActivityResult to rebuild the
	 * same file path, so the two must see the same value.
	 */
	private static String pictureName = "";
	Button right_button;
	private DatePickerDialog mDialog;
	private String workteam_id = "";
	private String picPath, fname;
	private int up_btn_flag = 0;
	protected Dialog mProgressDialog;
	private SelectIamgeAdapter selectIamgeAdapter;
	private HorizontalListView select_list;
	private Uri photoUri;
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	/**
	 * Message code given to HttpPostUpload_IMG and matched in mHandler.
	 */
	private final static int GET_PEOPLE_DATE = 103;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lingdaogualian);
		areaCode = "-1";
		countyAreaCode = "-1";
		setview();
	}

	private void setview() {
		liangdaogualian_time = (TextView) findViewById(R.id.liangdaogualian_time);
		liangdaogualian_qu_yu_hua_fen = (TextView) findViewById(R.id.liangdaogualian_qu_yu_hua_fen);
		liangdaogualian__dynamic_title = (EditText) findViewById(R.id.liangdaogualian__dynamic_title);
		liangdaogualian__dynamic_content = (EditText) findViewById(R.id.liangdaogualian__dynamic_content);
		liangdaogualian__dynamic_qingkuang = (EditText) findViewById(R.id.liangdaogualian__dynamic_qingkuang);
		liangdaogualian__tudi_one_update_img = (ImageView) findViewById(R.id.liangdaogualian__tudi_one_update_img);
		center_text = (TextView) findViewById(R.id.center_text);
		right_button = (Button) findViewById(R.id.right_button);
		left_button = (ImageButton) findViewById(R.id.left_button);
		select_list = (HorizontalListView) findViewById(R.id.select_image_list);
		selectIamgeAdapter = new SelectIamgeAdapter(LingdaogualianActivity.this);
		select_list.setAdapter(selectIamgeAdapter);
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a thumbnail asks whether to delete that image.
				showDeletPic(position);
			}
		});
		// 选择区域
		liangdaogualian_qu_yu_hua_fen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getQu();

			}
		});
		// 选择时间
		liangdaogualian_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowTimeDialog();
			}
		});
		// 选择图片
		liangdaogualian__tudi_one_update_img
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShowNoticeDialog();
					}
				});
		// 上传按钮
		right_button.setText("上传");
		// A fully transparent background leaves only the white text visible on the title bar.
		right_button.setBackgroundColor(Color.parseColor("#00000000"));
		right_button.setPadding(0, 3, 3, 3);
		right_button.setVisibility(View.VISIBLE);
		right_button.setTextSize(18);
		right_button.setTextColor(Color.parseColor("#ffffff"));
		right_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("onClick", areaCode + "*****" +countyAreaCode);
				upLoadInfo();
			}
		});
		center_text.setText("领导挂联动态");
		left_button.setVisibility(View.VISIBLE);
		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 点击图片删除
	 */
	protected void showDeletPic(final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除图片");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectIamgeAdapter.remove(index);
				// After a removal the count is below nine, so the add-image button is shown again.
				if (selectIamgeAdapter.getCount() < 9) {
					liangdaogualian__tudi_one_update_img
							.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * 选择图片
	 */
	private void ShowNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				takePhoto();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("从本地选择", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectPhoto();
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * 调用系统拍照
	 */
	private void takePhoto() {
		// The capture is written to getDcim() under "kaka" + pictureName + ".png";
		// onActivityResult looks for that file.
		pictureName = NormalUtil.getVideoName();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(NormalUtil.getDcim(), "kaka" + pictureName
						+ ".png")));
		// Request codes used by this screen: 4 is camera, 2 is gallery and 1 is the area picker.
		startActivityForResult(intent, 4);
	}

	/**
	 * 选择本地图片
	 */
	private void selectPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 2);
	}

	/**
	 * 选择后回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Code 1 is not handled here, because the chosen area
		// arrives through onResume instead.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {// 本地图片
				doPhoto(requestCode, data);
			} else if (requestCode == 4) {// 拍照的
				File picture = new File(NormalUtil.getDcim() + "kaka"
						+ pictureName + ".png");
				// The file's existence is the only test of whether the capture succeeded.
				if (picture.exists()) {
					picPath = picture.getPath();
					addImageItem(picture.getName());
				} else {
					showToast("拍摄失败");
				}
			}
		}
	}

	/**
	 * 增加条目
	 * 
	 * @param fileName
	 */
	private void addImageItem(String fileName) {
		// Caps the list at nine. Example: at count 8 the image is added and the button stays
		// visible; at count 9 the image is dropped and the button is hidden.
		if (selectIamgeAdapter.getCount() < 9) {
			selectIamgeAdapter.addItem(picPath, fileName);
			liangdaogualian__tudi_one_update_img.setVisibility(View.VISIBLE);
		} else {
			liangdaogualian__tudi_one_update_img.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择本地图片回调
	 * 
	 * @param requestCode
	 * @param data
	 */
	private void doPhoto(int requestCode, Intent data) {
		if (requestCode == 2) {
			if (data == null) {
				showToast("选择图片文件出错");
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				showToast("选择图片文件出错");
				return;
			}
			// Resolves the gallery content URI to a file path through NormalUtil.
			picPath = NormalUtil.getImageAbsolutePath(this, photoUri);
		}
		// Only exact-case ".png", ".PNG", ".jpg" and ".JPG" endings are accepted, so ".jpeg" or
		// ".Jpg" fall through to the error toast. The name is the text after the last "/", e.g.
		// "/sdcard/DCIM/a.jpg" gives "a.jpg".
		if (picPath != null
				&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
						|| picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
			fname = picPath.substring(picPath.lastIndexOf("/") + 1);
			addImageItem(fname);
			Log.e("fname", fname);
		} else if (picPath != null
				&& (picPath.endsWith(".mp4") || picPath.endsWith(".MP4")
						|| picPath.endsWith(".3gp") || picPath.endsWith(".3GP"))) {
			// 视频文件不做处理
		} else {
			showToast("选择文件不正确");
			return;
		}
	}

	/**
	 * 选择时间dialog
	 */
	private void ShowTimeDialog() {
		Calendar c = Calendar.getInstance();
		mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			private String time;

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based, so March arrives as 2 and is shown as "3月". The
				// picked day is discarded.
				time = year + "年" + (monthOfYear + 1) + "月";
				liangdaogualian_time.setText(time);
				Log.e("时间", time);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		mDialog.show();
		DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow()
				.getDecorView());
		if (dp != null) {
			// 隐藏日的选择，只保留年月 (the day spinner by the platform's id; a calendar-style
			// picker has none)
			View day = dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取子view
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			// Depth-first search in child order that returns the first DatePicker found. It
			// returns null for a null group or when none exists.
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

	/**
	 * 选择区域
	 */
	protected void getQu() {
		Intent intent = new Intent(this, AreaSelectActivity.class);
		// Result code 1 is not read in onActivityResult; the chosen area is read in onResume from
		// MainApplication.
		startActivityForResult(intent, 1);

	}

	/**
	 * 上传信息
	 */
	protected void upLoadInfo() {
		// "可选" is the placeholder label for "no area chosen", and a successful upload restores it.
		// Problem text, date and images are optional.
		if (liangdaogualian_qu_yu_hua_fen.getText().toString().equals("可选")) {
			showToast("请选择区域");
			return;
		}
		if (liangdaogualian__dynamic_title.getText().toString().equals("")) {
			showToast("请填写标题");
			return;
		}
		if (liangdaogualian__dynamic_content.getText().toString().equals("")) {
			showToast("请填写内容");
			return;
		}
		upLoad();

	}

	/**
	 * 上传信息方法check
	 */
	private void upLoad() {
		Map<String, String> text = new HashMap<String, String>();
		Map<String, String> file = new HashMap<String, String>();
		text.put("areaCode", areaCode);
		// The account comes from UserInfo and the token from shared preferences, defaulting to ""
		// when absent.
		text.put("account", UserInfo.getInstance().getUserNmae());
		text.put("countryAreaCode", countyAreaCode);
		text.put("token", MainApplication.getInstance().getShare().getString("token", ""));
		text.put("title", liangdaogualian__dynamic_title.getText() + "");
		text.put("work", liangdaogualian__dynamic_content.getText() + "");
		text.put("problem", liangdaogualian__dynamic_qingkuang.getText() + "");
		// The label is turned into the upload format, e.g. "Y年3月" becomes "Y-03" and "Y年10月"
		// "Y-10". If no date was picked, the text is sent as it stands.
		text.put("yearMonth", StringUtils.yearMonth(liangdaogualian_time.getText().toString()));
		// Keys are image names and values are paths, so two images with the same name leave only
		// the later path.
		for (int i = 0; i < selectIamgeAdapter.getCount(); i++) {
			file.put(selectIamgeAdapter.getNaStrings(i),
					selectIamgeAdapter.getStrings(i));
		}
		// The upload button stays hidden until mHandler receives the reply, so a second upload
		// cannot be started meanwhile.
		up_btn_flag = 1;
		right_button.setVisibility(View.GONE);
		updataJS(text, file);
	}

	/**
	 * 上传信息
	 */
	private void updataJS(Map<String, String> text, Map<String, String> file) {
		mProgressDialog = ProgressDialog.show(LingdaogualianActivity.this, "",
				"正在上传，请稍后!", true);
		mProgressDialog.setCancelable(true);
		// The upload runs on the thread started by startThread, and the result comes back to
		// mHandler as GET_PEOPLE_DATE.
		HttpPostUpload_IMG mHttpPostUpload = new HttpPostUpload_IMG(this,
				mHandler, GET_PEOPLE_DATE, text, file,
				"leaderRefLedgerManageAction/saveFormAndAttach");
		mHttpPostUpload.startThread();
	}

	/**
	 * 每一个消息的处理
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_PEOPLE_DATE:
				// The button is restored and the progress dialog is closed whatever the outcome.
				up_btn_flag = 0;
				right_button.setVisibility(View.VISIBLE);
				mProgressDialog.dismiss();
				String recvDate = (String) msg.obj;
				try {
					mBusinessProcss.log_info("上传返回         " + msg.obj);
					// A null reply shows no toast. A reply that is not JSON, or that lacks
					// "success", throws and is swallowed, also with no toast.
					if (recvDate != null) {
						JSONObject jsonObject = new JSONObject(recvDate);
						boolean result = jsonObject.getBoolean("success");
						if (result) {
							showToast("上传成功");
							// After success the area, title, content and images are reset. The
							// problem text, the time label and the static area codes keep their
							// values.
							picPath="";
							workteam_id = "";
							liangdaogualian_qu_yu_hua_fen.setText("可选");
							liangdaogualian__dynamic_content.setText("");
							liangdaogualian__dynamic_title.setText("");
							liangdaogualian__tudi_one_update_img.setImageDrawable(null);
							liangdaogualian__tudi_one_update_img.setVisibility(View.VISIBLE);
							selectIamgeAdapter.clearAll();
						} else {
							showToast("上传失败");
						}
					}
				} catch (Exception e) {
				}
				break;
			}

		};
	};

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-null area from MainApplication overwrites the label, and is cleared so that it is
		// used once. If it is null, the label keeps its current text.
		AddressBean.DATA data = MainApplication.getInstance().getDATA();
		if (data != null) {
			liangdaogualian_qu_yu_hua_fen.setText(data.getAname());
			MainApplication.getInstance().clearDATA();
		} else {
			Log.e("opause", "data is null");
		}

	}
}
