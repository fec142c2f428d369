/*
 * Runs a settings screen where the user can replace the head image shown in head_img and type a
 * password twice. initview wires every view to the shared click listener clk and fills
 * dialog_list. Tapping the head area opens a bottom menu built from dialog_list. Choosing an entry
 * starts either the camera (request code 4) or the gallery picker (request code 2).
 * onActivityResult then resolves a file path into picPath and loads that file into head_img with
 * Picasso. takePhoto must store pictureName before the camera result arrives, because the result
 * handler rebuilds the file path from it.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.NormalUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends Activity {
	private ImageButton left_btn;
	private TextView center_text;
	
	private Button right_btn,ps_delete_btn,sure_ps_delete_btn;
	private LinearLayout head_layout;
	private ImageView head_img;
	private EditText ps_input,sure_ps_input;
	
	/**
	 * Menu entries for the photo dialog, filled once by setDialogDate during initview; each map
	 * carries the keys content, id and type as strings.
	 */
	private ArrayList<Map<String, String>> dialog_list=new ArrayList<Map<String,String>>();
	/**
	 * Replaced by a new Dialog on every showDialog call; the cancel button and the item click both
	 * act on the latest one.
	 */
	private Dialog dialog;
	
	private Uri photoUri;//照片的uri
	private final int UPLOAD_HEAD_IMG=1023;
	
	/**
	 * Runs on the thread that created the activity; for UPLOAD_HEAD_IMG it reads msg.obj as a
	 * String only when arg1 is nonzero, and the try block swallows a failed cast.
	 */
	private Handler  mHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPLOAD_HEAD_IMG:
				if(msg.arg1!=0){
					try {
						String date=(String)msg.obj;
					} catch (Exception e) {
					}
				}
				
				break;
				default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initview();
	}
	
	private void initview() {
		left_btn=(ImageButton) findViewById(R.id.left_button);
		center_text=(TextView) findViewById(R.id.center_text);
		right_btn=(Button) findViewById(R.id.right_button);
		
		head_layout=(LinearLayout) findViewById(R.id.setting_head_layout);
		head_img=(ImageView) findViewById(R.id.setting_head_img);
		ps_input=(EditText) findViewById(R.id.setting_password_input);
		sure_ps_input=(EditText) findViewById(R.id.setting_sure_password_input);
		
		ps_delete_btn=(Button) findViewById(R.id.setting_ps_delete_btn);
		sure_ps_delete_btn=(Button) findViewById(R.id.setting_sure_ps_delete_btn);
		// Both clear buttons start hidden because both inputs start empty; the text watchers below
		// show each button once its field has text.
		ps_delete_btn.setVisibility(View.GONE);
		sure_ps_delete_btn.setVisibility(View.GONE);

		left_btn.setVisibility(View.VISIBLE);
		center_text.setText("设置");
		right_btn.setVisibility(View.VISIBLE);
		// The ARGB value has zero alpha, so the confirm button shows only its text over the title
		// bar.
		right_btn.setBackgroundColor(Color.parseColor("#00000000"));
		right_btn.setText("确定");
		right_btn.setPadding(10, 5, 10, 5);
		
		left_btn.setOnClickListener(clk);
		right_btn.setOnClickListener(clk);
		head_layout.setOnClickListener(clk);
		ps_delete_btn.setOnClickListener(clk);
		sure_ps_delete_btn.setOnClickListener(clk);
		
		// The options must exist before the head area can be tapped, since showDialog hands this
		// same list to the adapter.
		setDialogDate();
		
		ps_input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// afterTextChanged also fires after the clear buttons call setText(""), so
				// clearing a field hides its own clear button again.
				String text=ps_input.getText().toString();
				if(text==null || "".equals(text)){
					ps_delete_btn.setVisibility(View.GONE);
				}else{
					ps_delete_btn.setVisibility(View.VISIBLE);
				}
			}
		});
		
		sure_ps_input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text=sure_ps_input.getText().toString();
				if(text==null || "".equals(text)){
					sure_ps_delete_btn.setVisibility(View.GONE);
				}else{
					sure_ps_delete_btn.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * Builds one map per label, using the array index as id and "0" as type. For example, index 1
	 * gives content "从本地选择图片", id "1", type "0". A second call would append duplicate entries.
	 */
	private void setDialogDate(){
		String content[]={"拍照","从本地选择图片"};
		int length=content.length;
		for(int i=0;i<length;i++){
			Map<String, String> option=new HashMap<String, String>();
			option.put("content", content[i]);
			option.put("id", i+"");
			option.put("type", 0+"");
			dialog_list.add(option);
		}
	}
	
	private View.OnClickListener clk=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				SettingActivity.this.finish();
				break;
			case R.id.right_button:
				 {
					String ps=ps_input.getText().toString();
					String sureps=sure_ps_input.getText().toString();
				}
				break;
			// This id belongs to the cancel button inside the dialog, which showDialog wires to
			// this listener; the button can only be clicked after showDialog has assigned dialog.
			case R.id.dialog_layout_quxiao:
				dialog.dismiss();
				break;
				
			case R.id.setting_head_layout:
				showDialog(dialog_list);
				break;
			case R.id.setting_ps_delete_btn:
				ps_input.setText("");
				break;
			case R.id.setting_sure_ps_delete_btn:
				sure_ps_input.setText("");
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * picPath holds the path of the image last loaded into head_img; fname is the part after the
	 * last slash.
	 */
	private String picPath = "", fname = "";
	private String videoImgPath = "";
	/**
	 * Inflates the menu layout, binds the options through DialogListAdapter and attaches the item
	 * handler. It then builds a full-width, wrap-height dialog that can be closed by a touch
	 * outside it.
	 */
	private void showDialog(ArrayList<Map<String, String>> menuList) {
		LayoutInflater layoutInflater = getLayoutInflater();
		View layoutPop = layoutInflater.inflate(R.layout.dialog_layout, null);
		ListView dialog_listview = (ListView) layoutPop
				.findViewById(R.id.dialog_layout_listview);
		Button dialog_quxiao = (Button) layoutPop
				.findViewById(R.id.dialog_layout_quxiao);
		dialog_quxiao.setOnClickListener(clk);
		DialogListAdapter dia_adapter = new DialogListAdapter(this);
		dia_adapter.setDate(menuList);
		dialog_listview.setAdapter(dia_adapter);
		dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Map<String, String> item = (Map<String, String>) parent
						.getItemAtPosition(position);
				// The entry's type string is parsed to an int, and only type 0 entries act. The
				// action is chosen by list position, and the id read below plays no part in that
				// choice.
				int type = Integer.parseInt(item.get("type"));
				String id = item.get("id");
				// The dialog field is read when the click happens, not when the listener is
				// created, so it refers to the dialog assigned below; the dialog is cancelled
				// before the camera or picker is launched.
				dialog.cancel();
				if (type == 0) {
					switch (position) {
					case 0:// 拍照
						takePhoto();
						break;
					case 1:// 从本地选择图片
						selectPhoto();
						break;
					}
				}
			}
		});
		dialog = new Dialog(SettingActivity.this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(layoutPop, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Sets a vertical offset equal to the display height, which onWindowAttributesChanged then
		// applies to the dialog window.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Serves the menu maps to the dialog ListView; setDate replaces the list reference with the
	 * caller's list.
	 */
	private class DialogListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		public void setDate(ArrayList<Map<String, String>> mlist) {
			list = mlist;
		}

		public ArrayList<Map<String, String>> getDate() {
			return list;
		}

		private int type = 0;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public DialogListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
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
			return position;
		}

		/**
		 * Reuses a recycled row through its DialogHolder tag. The first row gets the gallery
		 * background, the last row the camera background, and any row between them the center
		 * background. With the two entries here, row 0 gets photo_gallery_selector and row 1 gets
		 * photo_camera_selector. A single-item list matches only the first branch.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DialogHolder dh;
			if (convertView == null) {
				dh = new DialogHolder();
				convertView = mInflater.inflate(R.layout.dialog_layout_list_item,
						null);
				dh.content = (TextView) convertView
						.findViewById(R.id.dialog_layout_list_item_text);
				convertView.setTag(dh);
			} else {
				dh = (DialogHolder) convertView.getTag();
			}
			if (position == 0) {
				dh.content.setBackgroundResource(R.drawable.photo_gallery_selector);
			} else if (position == list.size() - 1) {
				dh.content.setBackgroundResource(R.drawable.photo_camera_selector);
			} else {
				dh.content.setBackgroundResource(R.drawable.photo_center_selector);
			}
			dh.content.setText(list.get(position).get("content"));
			return convertView;
		}
	}

	/**
	 * Cached in each row's tag so getView skips findViewById for recycled rows.
	 */
	private class DialogHolder {
		public TextView content;
	}
	// 拍照设置个人头像
		private String pictureName = "";
		/**
		 * Asks the camera to write into the directory from NormalUtil.getDcim, using a file named
		 * "kaka" plus a generated name plus ".png". pictureName is kept in a field so
		 * onActivityResult can look for the same file under request code 4.
		 */
		private void takePhoto() {
			pictureName = NormalUtil.getVideoName();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(NormalUtil.getDcim(), "kaka"
							+ pictureName + ".png")));
			startActivityForResult(intent, 4);
		}

		// 从相册选择图片（修改头像）
		private void selectPhoto() {
			// Opens a picker over external-storage images and returns its choice under request
			// code 2.
			Intent intent = new Intent();
			/** 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/** 使用Intent.ACTION_PICK这个Action */
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			/** 取得相片后返回到本画面 */
			startActivityForResult(intent, 2);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				if (requestCode == 2) {
					doPhoto(requestCode, data);
				}
				else if (requestCode == 4) {
					File picture = new File(NormalUtil.getDcim() + "kaka"
							+ pictureName + ".png");
					if (picture.exists()) {
						picPath = picture.getPath();
						Picasso.with(SettingActivity.this).load(new File(picPath))
						.into(head_img);
					} else {
						showToast("拍摄失败");
					}

				}
			}
		}

		/**
		 * Stops with an error toast if the picker returned no intent or no URI; otherwise it
		 * resolves the URI to a file path. Example: "/x/a.JPG" passes the extension test, fname
		 * becomes "a.JPG" and the image is shown. "b.gif" or "c.Jpg" gets the "选择文件不正确" toast,
		 * while "d.mp4" or "e.3GP" is ignored without a message.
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
					picPath = NormalUtil.getImageAbsolutePath(SettingActivity.this,
							photoUri);
				}
				Log.e("", "PHOTOuri:" + photoUri.toString());
				Log.e("", "图片路径：" + picPath);
				if (picPath != null
						&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
								|| picPath.endsWith(".jpg") || picPath
									.endsWith(".JPG"))) {
					// 已选择文件
					fname = picPath.substring(picPath.lastIndexOf("/") + 1);
					// 显示在界面上
					Picasso.with(SettingActivity.this).load(new File(picPath))
							.into(head_img);
					Log.e("fname", fname);
				}
				// 视频文件不提示
				else if (picPath == null
						|| !picPath.endsWith(".mp4") && !picPath.endsWith(".MP4")
								&& !picPath.endsWith(".3gp") && !picPath.endsWith(".3GP")) {
					showToast("选择文件不正确");
				}

		}
		/**
		 * Passes the map to BusinessProcss.httpDate together with mHandler and UPLOAD_HEAD_IMG,
		 * the code that mHandler's UPLOAD_HEAD_IMG case matches.
		 */
		private void upLoad(HashMap<String, String> date){
			BusinessProcss bp=new BusinessProcss();
			bp.httpDate(mHandler,UPLOAD_HEAD_IMG,"", date); 

		}
		/**
		 * Shows a short toast on this activity.
		 */
		private void showToast(String string) {
			Toast.makeText(SettingActivity.this, string, Toast.LENGTH_SHORT).show();
		}
}
