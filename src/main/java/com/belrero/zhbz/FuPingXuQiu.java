/*
 * Lets the user compose and publish a requirement: they choose a submit object and a title from
 * bottom-sheet lists, type the content, attach pictures or videos to a grid, and can hold a button
 * to record one voice clip. The static up_state field picks which submit-object list is offered
 * and which type value is sent. Attachments live in fDate, which always ends with an "add" tile.
 * The publish button checks the form, collects text fields and file paths, and hands them to
 * HttpClient_Post. Its reply returns to mHandler as an UPLOAD_DATE message, and a successful parse
 * into PkxqInfoBean closes the screen.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.belrero.zhbz.Model.PkxqInfoBean;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.MyGridView;
import com.belrero.zhbz.util.HttpClient_Post;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.NormalUtil;
import com.belrero.zhbz.util.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FuPingXuQiu extends Activity {
	private ImageButton left_btn;
	private TextView center_text;
	private Button right_btn;
	
	private LinearLayout obj_layout;
	private TextView obj_name_text;
	private TextView poorpeople_text;
	private TextView time_text;
	private EditText title_input;
	private EditText content_input;
	private MyGridView gridview;
	
	private RelativeLayout voice_layout;
	private ImageView voice_bg_img;
	private TextView voice_time_text;
	private Button voice_play_btn;
	private Button voice_record_btn;
	private Button voice_delete_btn;
	private TextView voice_name_text;
	
	/**
	 * Serves two roles: HttpClient_Post receives it in upLoadData, and mHandler matches it against
	 * msg.what, so both sides must use this same value.
	 */
	private final int UPLOAD_DATE = 1102;//上传数据
	
	/**
	 * Grid backing list, where each map holds "type" ("add", "pic" or "video"), "filepath" and
	 * "picpath". setfDate adds the "add" tile first, addfDate inserts before it, and only pic or
	 * video rows can be removed, so the tile stays last; the upload loop relies on that.
	 */
	private ArrayList<Map<String,String>> fDate = new ArrayList<Map<String,String>>();
	private MyAdapter grid_adapter;//帮扶需求Gridview适配器
	/**
	 * Read once in setfDate, when the submit-object list is built, and again on publish, so it
	 * must be set before this activity is created.
	 */
	public static String up_state = "hu";//判断需求模块是 什么
	/**
	 * The "type" tag of each entry here ("0"), in select_obj_date ("1") and in select_title_data
	 * ("3") tells showDialog's item handler which action to run.
	 */
	private ArrayList<Map<String, String>> select_type_data = new ArrayList<Map<String, String>>();//选择图片类型的数据
	private ArrayList<Map<String, String>> select_obj_date = new ArrayList<Map<String, String>>();//选择帮扶对象的数据
	private ArrayList<Map<String,String>> select_title_data = new ArrayList<Map<String,String>>();//选择标题的数据
	/**
	 * Holds only the latest dialog built by showDialog; the cancel button and item clicks both
	 * cancel whatever this field references.
	 */
	private Dialog dialog;//选择图片的对话框
	private ImageLoaderTool imageLoaderTool;
	private Uri photoUri;//选择本地图片的URI
	
	private String voice_time = "";//录音时间
	private String voice_path = "";//录音路径
	private String voice_name = "";//录音文件名称
	private String voice_o_path = "";//录音保存路径
	private MediaPlayer mPlayer;
	private MediaRecorder mRecorder = null;
	/**
	 * Set on ACTION_DOWN; start_flag is then cleared once recording starts, so later move events
	 * in the same press don't start it again.
	 */
	private long sys_time = 0;//判断录音时间
	private boolean start_flag = true;
	private boolean start_play_flag = true;//false表示正在播放
	
	private AnimationDrawable voice_animation;
	/**
	 * Stays empty until a submit object is picked, and the publish check refuses to upload while
	 * it is empty.
	 */
	private String obj_name_number = "";//帮扶对象的编号
	private String title_code = "";//标题名称的编码
	private String[] media_type = {"拍照","从本地选择图片","录音"};
	/**
	 * Created on the main thread when the activity is constructed, so handleMessage runs on the UI
	 * thread and can touch views and toasts.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPLOAD_DATE://上传结果处理
				// upLoadData opened the loading dialog, so it is closed first, whatever the
				// outcome.
				LoadingDialog.BUILDER.close();
				// arg1 of 0 marks a failed request; any other value means msg.obj carries the
				// reply body as a string.
				if(msg.arg1  == 0){
					showToast("上传失败");
				}else{
					try {
			        	String recvDate = (String)msg.obj;
						Log.e("上传需求结果", recvDate);
						Gson gson = new Gson();
						PkxqInfoBean bfdate = gson.fromJson(recvDate, new TypeToken<PkxqInfoBean>(){}.getType());
						// Only a non-null bean whose success flag is true counts as published; any
						// other reply shows the failure toast and keeps the form open.
						if(bfdate != null && bfdate.getSuccess() == true){
								showToast("发布成功");
								FuPingXuQiu.this.finish();
						}else{
							showToast("发布失败");
						}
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
		setContentView(R.layout.fu_ping_xu_qiu);
		// initView must come first, because setfDate calls notifyDataSetChanged on grid_adapter,
		// which initView creates.
		initView();//初始化
		setfDate();
	}
	/**
	 * 初始化参数
	 */
	private void initView(){
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		right_btn = (Button) findViewById(R.id.right_button);
		
		obj_layout = (LinearLayout) findViewById(R.id.pkxuqiu_select_obj_layout);
		obj_name_text = (TextView) findViewById(R.id.pkxuqiu_obj_name_text);
		poorpeople_text = (TextView) findViewById(R.id.pkxuqiu_poorpeople_text);
		time_text = (TextView) findViewById(R.id.pkxuqiu_time_text);
		title_input = (EditText) findViewById(R.id.pkxuqiu_title_input);
		content_input = (EditText) findViewById(R.id.pkxuqiu_content_input);
		gridview = (MyGridView) findViewById(R.id.pkxuqiu_grid);
		
		voice_layout = (RelativeLayout) findViewById(R.id.pkxuqiu_voice_layout);
		voice_bg_img = (ImageView) findViewById(R.id.pkxuqiu_voice_bg_img);
		voice_time_text = (TextView) findViewById(R.id.pkxuqiu_voice_time_text);
		voice_play_btn = (Button) findViewById(R.id.pkxuqiu_voice_play_btn);
		voice_record_btn = (Button) findViewById(R.id.pkxuqiu_voice_record_btn);
		voice_delete_btn = (Button) findViewById(R.id.pkxuqiu_voice_delete_btn);
		voice_name_text = (TextView) findViewById(R.id.pkxuqiu_voice_name_text);
		
		// The voice panel stays hidden until the recording option is chosen in the media dialog.
		voice_layout.setVisibility(View.GONE);
		
		voice_play_btn.setOnClickListener(clk);
		voice_delete_btn.setOnClickListener(clk);
		
		left_btn.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setBackgroundColor(Color.parseColor("#00000000"));
		right_btn.setText("发布");
		center_text.setText("发布贫困需求");
		
		left_btn.setOnClickListener(clk);
		right_btn.setOnClickListener(clk);
		obj_layout.setOnClickListener(clk);
		
		grid_adapter = new MyAdapter(this);
		gridview.setAdapter(grid_adapter);
		// Needs UserInfo to already hold a logged-in user bean; the same bean later supplies token
		// and account on publish.
		poorpeople_text.setText(UserInfo.getInstance().getUserBean().getData().getName());
		// Formats today's date as a four-digit year, month and day joined by hyphens. The display
		// is never sent with the upload.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(new Date());
		time_text.setText(time);
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(this, R.drawable.default_2, R.drawable.default_2, R.drawable.default_2, 0);
		// Taps are routed by the row's type: the add tile opens the media list, a video is opened
		// externally, and a picture tap does nothing.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String type = fDate.get(position).get("type");
				if(type.equals("add")){
					showDialog(select_type_data);
				}else if(type.equals("pic")){
					
				}else if(type.equals("video")){
					String path = fDate.get(position).get("filepath");
					playVideo(path);
				}
			}
		});
		// Only picture and video rows offer removal, so the trailing add tile can never be
		// deleted. Returning true consumes the long press, so the normal click is not fired after
		// it.
		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
					long id) {
				String type = fDate.get(position).get("type");
				if(type.equals("add")){
					
				}else if(type.equals("pic")){
					showDeleteDialog(position);
				}else if(type.equals("video")){
					showDeleteDialog(position);
				}
				return true;
			}
		});
		// Because the field can't take focus, no keyboard appears; a tap opens the title list, so
		// titles only come from select_title_data along with a matching title_code.
		title_input.setFocusable(false);
		title_input.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showDialog(select_title_data);
			}
		});
		// Recording starts on the first ACTION_MOVE that arrives more than 2000 ms after
		// ACTION_DOWN. For example, a move at 1500 ms does nothing and one at 2100 ms starts it.
		// Returning true keeps the rest of the gesture coming to this listener.
		voice_record_btn.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					sys_time = System.currentTimeMillis();
					start_flag = true;
					break;
				
				case MotionEvent.ACTION_MOVE://按住超过2秒开始录音
					long move = System.currentTimeMillis();
					if(move - sys_time > 2000 && start_flag){
						start_flag = false;
						startRecoder();
					}
					break;
				// Lift or cancel ends the recording; a press shorter than 2000 ms never created a
				// recorder, so mRecorder is still null and nothing is stopped.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					//松开事件发生后执行代码的区域
					try {
						// MediaRecorder.stop throws if nothing usable was recorded, so it is
						// caught here; the recorder is released and nulled either way.
						if (mRecorder != null) {
							mRecorder.stop();
							mRecorder.release();
							mRecorder = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						mRecorder.release();
						mRecorder = null;
					}
					break;
					
					
				}
				
				return true;
			}
		});
		
		
	}
	/**
	 * The position is captured at long-press time, and confirming removes that exact row from
	 * fDate before the grid is refreshed.
	 */
	private void showDeleteDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("点击移除该文件");
		builder.setPositiveButton("移除", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				fDate.remove(position);
				grid_adapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * 数据初始化
	 * **	*/
	private void setfDate(){
		// Seeds fDate with the add tile, which has empty paths; every attachment is inserted ahead
		// of it.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "add");
		map.put("filepath", "");
		map.put("picpath", "");
		fDate.add(map);
		grid_adapter.notifyDataSetChanged();
		
		// Builds the media choices with ids "0", "1" and "2" and type "0"; showDialog acts on the
		// "content" label, not the id.
		for(int i = 0;i < media_type.length;i++){
			Map<String,String> maps = new HashMap<String, String>();
			maps.put("content", media_type[i]);
			maps.put("id", i + "");
			maps.put("type", "0");
			select_type_data.add(maps);
		}
		String[] obj = null;
		String[] obj_id = null;
		// Names and codes are paired by array index, so the two arrays in each branch must keep
		// the same length and order.
		if(up_state.equals("hu")){//户需求
			obj = new String[]{"贫困村","第一书记","结对帮扶干部"};
			obj_id = new String[]{"C10650001","C10650002","C10650003"};
		}else if(up_state.equals("cun")){//村需求
			obj = new String[]{"乡镇扶贫办","第一书记","挂联领导"};
			obj_id = new String[]{"C10660001","C10660002","C10660003"};
		}
		for(int i = 0; i< obj.length;i++){
			Map<String,String> map1 = new HashMap<String, String>();
			map1.put("content", obj[i]);
			map1.put("id", obj_id[i]);
			map1.put("type", "1");
			select_obj_date.add(map1);
		}
		
		// The six titles and codes are paired by index; picking one fills title_input and stores
		// the matching code in title_code.
		String[] title = new String[]{"助学扶贫","助残扶贫","疾病救治","饮水困难","技能培训","产业发展"};
		String[] title_id = new String[]{"C10670001","C10670002","C10670003","C10670004","C10670005","C10670006"};
		for(int i = 0;i < title_id.length;i++){
			Map<String,String> maps = new HashMap<String, String>();
			maps.put("content", title[i]);
			maps.put("id", title_id[i]);
			maps.put("type", "3");
			select_title_data.add(maps);
		}
	}
	/**
	 * 单击事件
	 * */
	private View.OnClickListener clk = new View.OnClickListener() {
		
		// Shared by the top bar, the submit-object row, the voice play and delete buttons, and the
		// cancel button inside each showDialog sheet.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button://返回键
				FuPingXuQiu.this.finish();
				break;
			case R.id.right_button://发布
				Map<String,String> text = new HashMap<String, String>();
				Map<String,String> file = new HashMap<String, String>();
				String title = title_input.getText().toString();
				String content = content_input.getText().toString();
				// Checks run in order (submit object, then title, then content), and only the
				// first failing check shows its toast; nothing is uploaded until all pass.
				if(obj_name_number.equals("")){
					showToast("请选择提交对象");
				}
				else if(title == null || "".equals(title) || "null".endsWith(title)){//判断标题时候为空
					showToast("请填写标题");
				}
				else if(content == null || "".equals(content) || "null".endsWith(content)){//判断内容是否为空
					showToast("请填写内容");
				}
				else{
					// Defaults to "0"; "cun" sends "1", so any other up_state value is sent as
					// "0".
					String type = "0";
					if(up_state.equals("hu")){//户帮扶
						type = "0";
					}else if(up_state.equals("cun")){//村帮扶
						type = "1";
					}
					text.put("title", title_input.getText().toString());
					text.put("content", content_input.getText().toString());
					text.put("type", type);
					text.put("submitObjCode", obj_name_number);
					text.put("token", UserInfo.getInstance().getUserBean().getData().getToken());
					text.put("account", UserInfo.getInstance().getUserBean().getData().getAccount());
					text.put("titleCode", title_code);
					// The trailing add tile is excluded. For example, fDate [pic, video, add] has
					// size 3, so file0 and file1 are sent. For a video, the video path is sent,
					// not its thumbnail.
					int file_size = fDate.size() - 1;//上传的文件个数
					for(int i = 0;i < file_size;i++){
						file.put("file" + i, fDate.get(i).get("filepath"));
					}
					// The voice clip is attached only while voice_path names a recording; the
					// delete button empties it.
					if(voice_path != null && !"".equals(voice_path) && !"null".equals(voice_path)){//判断录音文件是否存在
						file.put("voice", voice_path);
					}
					upLoadData(text, file, "helpRequirementManageAction/saveFormAndAttach");
				}
				break;
			// This is the cancel button in the sheet that showDialog inflates; it is wired to this
			// listener there.
			case R.id.dialog_layout_quxiao://对话框里面的取消按钮
				if(dialog != null){
					dialog.cancel();
				}
				break;
			case R.id.pkxuqiu_select_obj_layout://选择被扶贫对象
				showDialog(select_obj_date);
				break;
			case R.id.pkxuqiu_voice_play_btn://播放语音
				// start_play_flag true means idle: the first tap swaps to the pause icon and
				// plays, the second restores the icon, stops the animation and frees the player.
				if(start_play_flag){//开始播放录音
					voice_play_btn.setBackgroundResource(R.drawable.voice_pause);
					start_play_flag = false;
					startPlay();
				}else{//停止播放录音
					voice_play_btn.setBackgroundResource(R.drawable.voice_play);
					start_play_flag = true;
					if(voice_animation != null && voice_animation.isRunning()){
						voice_animation.stop();
					}
					if(mPlayer != null){
						mPlayer.stop();
						mPlayer.release();
						mPlayer = null;
					}
				}
				break;
			// Hides the panel, deletes the recorded file and clears its name, time and path, so a
			// later publish sends no "voice" entry.
			case R.id.pkxuqiu_voice_delete_btn:{//删除录音
				voice_layout.setVisibility(View.GONE);
				File voice_file = new File(voice_path);
				if(voice_file.exists()){
					voice_file.delete();
				}
				voice_time = "";;
				voice_path = "";
				voice_name = "";
				voice_name_text.setText(voice_name);
				voice_time_text.setText(voice_time);
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * 点击提示框
	 * */
	private void showDialog(final ArrayList<Map<String,String>> list) {
		// Builds a bottom sheet listing the given entries; a tap cancels the sheet first, then
		// acts according to the entry's "type" tag.
		View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_layout_listview);
		Button button = (Button) view.findViewById(R.id.dialog_layout_quxiao);
		button.setOnClickListener(clk);
		DialogListAdapter adapter = new DialogListAdapter(this);
		adapter.setDate(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String,String> map = (Map<String, String>) parent.getItemAtPosition(position);
				// The tag is parsed as an int: 0 means a media choice, 3 means a title, and any
				// other value is handled as a submit object.
				int type = Integer.parseInt(map.get("type"));
				String itemId = map.get("id");
				String content = map.get("content");
				dialog.cancel();
				// Media choices are matched by their displayed label, so changing a label in
				// media_type also needs the matching string changed here.
				if(type == 0){//选择类型
					if(content.equals("拍照")){
						takePhoto();
					}else if(content.equals("从本地选择图片")){
						selectPhoto();
					}else if(content.equals("摄像")){
						takesp();
					}else if(content.equals("从本地选择视频")){
						selectsp();
					}else if(content.equals("录音")){
						// Choosing to record only shows the voice panel with the play icon reset;
						// recording itself starts from the hold gesture.
						voice_play_btn.setBackgroundResource(R.drawable.voice_play);;
						start_play_flag = true;
						voice_layout.setVisibility(View.VISIBLE);
					}
				}else if(type == 3){//标题
					title_input.setText(map.get("content"));
					title_code = itemId;
				}else{//选择帮扶对象
					String name = map.get("content");
					obj_name_text.setText(name);
					obj_name_number = itemId;
				}
			}
			
		});
		// The window's y is set to the display height and its width to match the parent, so the
		// sheet sits at the bottom at full width.
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * 开始播放
	 * */
	private void startPlay(){
		// Stops before touching the player if no clip was recorded or the file has been removed.
		if(voice_path == null || voice_path.equals("")){
			showToast("没有录制语音");
			return;
		}else{
			File file = new File(voice_path);
			if(file.exists()){}else{
				showToast("文件不存在");
				return;
			}
		}
		try {
			// The background must be an AnimationDrawable resource, because the cast on the next
			// line depends on it.
			voice_bg_img.setBackgroundResource(R.drawable.voice_animation_bg);
			voice_animation = (AnimationDrawable) voice_bg_img.getBackground();
			if(!voice_animation.isRunning()){
				voice_animation.start();
			}
			// A fresh player is made for every play; on completion it resets the icon and flag and
			// releases itself, so the stop branch in clk only handles an early stop.
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(voice_path);
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				public void onCompletion(MediaPlayer mp) {
					if(voice_animation.isRunning()){
						voice_animation.stop();
					}
					voice_play_btn.setBackgroundResource(R.drawable.voice_play);
					start_play_flag = true;
					mPlayer.release();
					mPlayer = null;
				}
			});
			mPlayer.start();
		} catch (Exception e) {
			Log.e("播放语音", "语音播放异常");
		}
	}
	/**
	 * 开始录音
	 * */
	private void startRecoder(){
		// Startup is reported to the user with a centred long toast.
		Toast mToast = Toast.makeText(this, "开始录音", Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 10);
		mToast.show();
		// Deletes the previous recording first, so only one clip is kept on disk at a time.
		if(voice_path == null || voice_path.equals("")){
			
		}else{
			File file = new File(voice_path);
			if(file.exists()){
				file.delete();
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String time = format.format(date);
		// voice_path first holds the ZHBZ folder under external storage, created if missing, and
		// then gets the file name appended. The name is the current time as 14 digits followed by
		// ".mp3".
		voice_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZHBZ/";
		File file = new File(voice_path);
		if(!file.exists()){
			file.mkdirs();
		};
		String fname = time + ".amr";
		String o_name = time + ".mp3";
		voice_name = o_name;
		voice_path = voice_path + o_name;
		voice_o_path = voice_o_path + o_name;
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// Default output format and encoder are used, whatever the file extension says.
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		mRecorder.setOutputFile(voice_path);
		try {
			// prepare must succeed before start; if either throws, the failure is only logged and
			// mRecorder stays non-null for the release-up handler.
			mRecorder.prepare();
			voice_name_text.setText(voice_name);
			mRecorder.start();
		} catch (Exception e) {
			Log.e("提交贫困需求录音", "录音  准备  异常");
		}
	}
	/**
	 * 调用相机
	 * */
	private String pictureName;// 拍照文件名
	/**
	 * Fills pictureName before launching the camera, because onActivityResult rebuilds the
	 * expected file path from it for request code 4.
	 */
	private void takePhoto() {
		pictureName = NormalUtil.getVideoName();
		// 激活相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 存放照相的图片
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(NormalUtil.getDcim(), "kaka"
						+ pictureName + ".png")));
		startActivityForResult(intent, 4);
	}
	/**
	 * 选取本地图片
	 * */
	private void selectPhoto() {
		// Uses request code 2, so the result goes to doPhoto.
		Intent intent = new Intent();  
	    /* 开启Pictures画面Type设定为image */  
	    intent.setType("image/*");  
	    /* 使用Intent.ACTION_PICK这个Action */  
	    intent.setAction(Intent.ACTION_PICK);   
	    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    /* 取得相片后返回本画面 */  
	    startActivityForResult(intent, 2); 
	}
	/**
	 * 选取本地视频资源
	 * **/
	private void selectsp() {
		// Also uses request code 2; doPhoto tells pictures from videos by file extension, not by
		// request code.
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); 
		innerIntent.setType("video/*"); 
		innerIntent.setAction(Intent.ACTION_PICK); 
		innerIntent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI); 
		Intent wrapperIntent = Intent.createChooser(innerIntent, null); 
		startActivityForResult(wrapperIntent, 2);
	}
	/**
	 * 调用摄像机
	 * */
	private void takesp(){
		// Result comes back under request code 2 as a content URI that doPhoto resolves.
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * 播放视频
	 * */
	private void playVideo(String path){
		// Hands the stored file path to an external viewer as "video/mp4".
		Intent intent =new Intent(Intent.ACTION_VIEW);
		 intent.setDataAndType(Uri.parse(path), "video/mp4");
		 startActivity(intent);
	}
	
	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 选择照片 与 摄像的返回文件类型处理 data是返回的图片路径
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Code 2 goes through URI resolution in doPhoto, and code 4
		// checks whether the camera wrote the expected file.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == 2){
				doPhoto(requestCode, data);
			}else if(requestCode == 4){
				File picture = new File(NormalUtil.getDcim() + "kaka"
						+ pictureName + ".png"); // 从指定路径获取图片
				if (picture.exists()) {
					picPath = picture.getPath();
					addfDate("pic", picPath, picPath);
				} else {
					showToast("拍摄失败");
				}
			}
		}
	}
	private String picPath = "";// 图片路径（文件夹+文件名称）
	private String fname = "";
	private String videoImgPath = "";//视频缩略图路径
	/**
	 * 调用相册选择图片之后的画面
	 * **/
	private void doPhoto(int requestCode, Intent data) {
		// Resolves the returned URI to a file path and sorts it by extension: png and jpg become
		// pictures, mp4 and 3gp become videos, and anything else is refused.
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
			picPath = NormalUtil.getImageAbsolutePath(this, photoUri);
		}
		Log.e("", "PHOTOuri:" + photoUri.toString());
		Log.e("", "图片路径：" + picPath);
		// 将文件截取为单纯文件名称
			if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
				// Both branches keep only the part after the last slash.
				fname = picPath.substring(picPath.lastIndexOf("/") + 1);
				addfDate("pic", picPath, picPath);
				Log.e("fname", fname);
			}else if(picPath != null && (picPath.endsWith(".mp4") || picPath.endsWith(".MP4") || picPath.endsWith(".3gp") || picPath.endsWith(".3GP"))){
				fname = picPath.substring(picPath.lastIndexOf("/") + 1);
				// Cuts at the first dot. For example, "/x/clip.01.mp4" gives "clip", so the
				// thumbnail path becomes "/mnt/sdcard/ZHBZ/clip.jpg".
				int m = fname.indexOf(".");
				fname = fname.substring(0, m);
				videoImgPath = "/mnt/sdcard/ZHBZ/" + fname + ".jpg";
				File file = new File("/mnt/sdcard/ZHBZ/");
				if(!file.exists()){
					file.mkdirs();
				}
				// saveBitmap writes to videoImgPath, so that field must be assigned before this
				// call.
				saveBitmap(getVideoThumbnail(picPath, 600, 600, MediaStore.Images.Thumbnails.MICRO_KIND));
				// A video row uploads the video from filepath, while the grid shows its thumbnail
				// from picpath.
				addfDate("video", picPath, videoImgPath);
				Log.e("fname", fname);
			} else {
				showToast("选择文件不正确");
			}
	}
	/**
	 * 加载缩略图
	 * */
	private Bitmap getVideoThumbnail(String videoPath,   
            int width, int height,int kind) {  
       // Takes the platform's micro-size frame, then centre-crops and scales it to width by
       // height, recycling the first bitmap through OPTIONS_RECYCLE_INPUT.
       Bitmap bitmap = null;  
       bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);  
       System.out.println("w" + bitmap.getWidth());  
       System.out.println("h" + bitmap.getHeight());  
       bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,  
              ThumbnailUtils.OPTIONS_RECYCLE_INPUT);  
       return bitmap;  
 }  
	/**
	 * 保存缩略图
	 * */
	private void saveBitmap(Bitmap bitmap){
		// Replaces any existing file at videoImgPath. PNG is lossless, so the quality value of 100
		// has no effect on the output.
		Log.e("上传贫困需求", "保存缩略图");
		File file = new File(videoImgPath);
		if(file.exists()){
			file.delete();
		}else{
			
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Log.e("上传贫困需求", "已经保存");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 数据改变
	 * **/
	private void addfDate(String type,String filepath,String picpath){
		// Inserts just before the add tile. For example, [add] has size 1, so the new row goes at
		// index 0 and the list becomes [pic, add].
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("filepath", filepath);
		map.put("picpath", picpath);
		int add_indext = fDate.size() - 1;
		fDate.add(add_indext, map);
		grid_adapter.notifyDataSetChanged();
	}
	/**
	 * 上传数据
	 * text:文本参数
	 * file:文件参数
	 * url:接口路径后面部分
	 * */
	private void upLoadData(Map<String,String> text,Map<String,String> file,String url) {
		// The loading dialog opened here is closed by mHandler when HttpClient_Post sends back an
		// UPLOAD_DATE message.
		LoadingDialog.BUILDER.showDialog(this, "正在上传，请耐心等待...");
		HttpClient_Post httpClient_Post = new HttpClient_Post(mHandler, UPLOAD_DATE, text, file, url);
		httpClient_Post.startThread();
	}
	
	/**
	 * Keeps a grid cell's ImageView so recycled views skip another findViewById.
	 */
	private class Holder{
		private ImageView img;
	}
	
	private class DialogHolder{
        public TextView content;
    }
	/**
	 * getCount caps the grid at 9 cells. With 8 files plus the add tile, all 9 show; with 9 files
	 * the list has 10 rows, so the add tile falls outside and no more can be added from the grid.
	 */
	private class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		public MyAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}
		public int getCount() {
			return fDate.size() <= 9 ? fDate.size() : 9;
		}
		/**
		 * Returns null; the grid listeners read fDate directly by position instead.
		 */
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if(convertView == null){
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.myself_sec_gridview_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.grid_item_img);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// The add tile shows the fixed plus icon; any other row loads its picpath file scaled
			// to 600 by 600.
			String type = fDate.get(position).get("type");//判断是否是最后一个
			if(type.equals("add")){//最后一个显示 加号图片
				Picasso.with(FuPingXuQiu.this).load(R.drawable.icon_addpic_unfocused).placeholder(R.drawable.defalut_3).into(holder.img);
			}else{//显示本地图片
				String picpath = fDate.get(position).get("picpath");
				if(picpath != null){
					Picasso.with(FuPingXuQiu.this).load(new File(picpath)).placeholder(R.drawable.defalut_3).resize(600, 600).into(holder.img);
				}
			}
			return convertView;
		}
		
	}
	
	/**
	 * setDate keeps the passed list itself, not a copy, so rows read back through getItem are the
	 * very maps stored in the activity's lists.
	 */
	private class DialogListAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private ArrayList<Map<String,String>> list = new ArrayList<Map<String,String>>();
		private int type = 0;
		public DialogListAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}
		public void setDate(ArrayList<Map<String,String>> mlist){
			list = mlist;
		}
		public ArrayList<Map<String,String>> getDate(){
			return list;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return list.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			DialogHolder holder = null;
			if(convertView == null){
				holder = new DialogHolder();
				convertView = mInflater.inflate(R.layout.dialog_layout_list_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.dialog_layout_list_item_text);
				convertView.setTag(holder);
			}else{
				holder = (DialogHolder) convertView.getTag();
			}
			// The first row gets the top style, the last row the bottom style and the rest the
			// middle style; a one-row list gets the top style, because position 0 is checked
			// first.
			if(position == 0){
				holder.content.setBackgroundResource(R.drawable.photo_gallery_selector);
			}else if(position == list.size() - 1){
				holder.content.setBackgroundResource(R.drawable.photo_camera_selector);
			}else{
				holder.content.setBackgroundResource(R.drawable.photo_center_selector);
			}
			holder.content.setText(list.get(position).get("content"));
			return convertView;
		}
	}
}
