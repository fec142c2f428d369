/*
 * Drives one upload form that sends either "cx" results or "js" work records, chosen by the "type"
 * extra, together with up to nine pictures. onCreate wires the views and requests the project
 * list. Picking an area fetches poor households (cx) or work teams (js), and the area comes either
 * from the area screen's result or from the shared MainApplication data read in onResume. Every
 * reply arrives in mHandler under its message code, is parsed with Gson, and feeds the
 * single-choice dialogs built by ShowMyDialog, whose choices fill the shared fields cx_type,
 * xm_type, id_number and workteam_id. The upload button checks those fields, builds text and file
 * maps and posts them through HttpPostUpload_IMG, and the handler clears the form when the reply
 * reports success.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.SelectIamgeAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.Model.GetPeoPleBean;
import com.belrero.zhbz.Model.MyXMBean;
import com.belrero.zhbz.Model.WorkTeamBean;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.HorizontalListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.HttpPostUpload_IMG;
import com.belrero.zhbz.util.NormalUtil;
import com.belrero.zhbz.util.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyselfSec_oneActivity extends Activity {

	// message常量
	// 获取人口信息
	private static final int GET_PEOPLE_DATE = 103;
	// 获取项目类型
	private static final int GET_XM_DATE = 104;
	// 上传图片
	private static final int UPDATE_PIC = 105;
	// 获取工作队
	private static final int GET_WORK_TEAM = 106;
	// 上传纪实
	private static final int UPDATE_JS = 107;
	// 选取图片管理类
	private SelectIamgeAdapter selectIamgeAdapter;
	// 加载进度条
	private ProgressDialog mProgressDialog;
	// 上传的类别
	private String type = "cx";
	// 选择的时间
	private String time = "";
	// 返回键
	private ImageButton left_btn;
	// 标题
	private TextView center_text;
	// 上传按钮
	private Button right_btn;
	// 时间控件
	private TextView select_time_text;
	// 帮扶时间
	private TextView time_text;
	// 成效内型
	private TextView myself_sec_one_neixing;
	// 成效类型补充
	private TextView myself_sec_one_xiangmu;
	// 成效内型Button
	private LinearLayout help_layout;
	// 成效类型补充Button
	private LinearLayout year_layout;
	// 扶贫方式
	private String type_flag = "0";
	// 网络请求
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	// 上传按钮flag
	private int up_btn_flag = 0;
	// 成效内型Button点击key
	private int shownoticedialogkey = 0;
	// 输入框
	private EditText content_edit;
	// 上传图片Image
	private ImageView update_img;
	// 照片返回Uri
	private Uri photoUri;
	// 选择图片int
	private int PICK_PHOTO = 2;
	// 照相
	private int TAKE_PHOTO = 4;
	// 照片名字
	private static String pictureName = "";
	// 照片fname
	private String fname;
	// 照片路径
	private String picPath;
	// 类别
	private String cx_type = "";
	// 项目
	private String xm_type = "";
	// 获取子项目类别
	private MyXMBean xmBean;
	// 人口信息
	private GetPeoPleBean peoPleBean;
	// 身份证
	private String id_number = "";
	// 图片说明
	private String pic_info = "";
	// 区域数字
	private String area_code = "";
	// 垂直布局
	private LinearLayout select_layout;
	// 选择地区
	private TextView select_address;
	// 选择人口
	private TextView select_people;
	// 人口显示
	private TextView people_text;
	// 加载水平listview
	private HorizontalListView select_list;
	// 工作队实例
	private WorkTeamBean workTeamBean;
	// 工作队ID
	private String workteam_id = "";
	// 工作时间
	private String work_time = "";

	/**
	 * The Handler is built with no Looper while the activity is being constructed, so it is bound
	 * to the main thread; handleMessage can therefore touch views directly. For the three lookup
	 * codes, arg1 == 0 marks a failed request.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case GET_PEOPLE_DATE:
				// A failed lookup returns before parsing, so any household list loaded earlier
				// stays in peoPleBean.
				if (msg.arg1 == 0) {
					showToast("访问失败");
					return;
				}
				String recvDate = (String) msg.obj;
				try {
					Gson gson = new Gson();
					// The new list replaces the old one and is offered at once through
					// setPeopleDate. Selecting an area therefore both loads the households and
					// opens the chooser, but only when cx_type is C10580001.
					peoPleBean = gson.fromJson(recvDate,
							new TypeToken<GetPeoPleBean>() {
							}.getType());
					if (peoPleBean != null) {
						if (peoPleBean.isSuccess()) {
							mBusinessProcss.log_info("获取人口信息成功");
							if (peoPleBean.getData() != null) {
								setPeopleDate(peoPleBean);
							} else {
								Toast.makeText(getApplicationContext(),
										"获取数据失败", Toast.LENGTH_SHORT).show();

							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case GET_XM_DATE:
				if (msg.arg1 == 0) {
					showToast("访问失败");
					return;
				}
				recvDate = (String) msg.obj;
				try {
					Gson gson = new Gson();
					// The project list is only stored here; it is shown later, when year_layout is
					// clicked, and that click does nothing while xmBean is still null.
					xmBean = gson.fromJson(recvDate,
							new TypeToken<MyXMBean>() {
							}.getType());
					if (xmBean != null) {
						if (xmBean.isSuccess()) {
							mBusinessProcss.log_info("项目获取成功");
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case UPDATE_PIC:
				// Unlike the lookups, a failure here shows the reply text but does not return, so
				// the button is still restored and the progress dialog dismissed below.
				if (msg.arg1 == 0) {
					recvDate = (String) msg.obj;
					showToast(recvDate);

				}
				// Undoes what setUploadDate did before sending. This has to run on every reply or
				// the upload button stays hidden.
				up_btn_flag = 0;
				right_btn.setVisibility(View.VISIBLE);
				mProgressDialog.dismiss();
				recvDate = (String) msg.obj;
				try {
					mBusinessProcss.log_info("上传返回         " + msg.obj);
					if (recvDate != null) {
						JSONObject jsObject = new JSONObject(recvDate);
						boolean result = jsObject.getBoolean("success");
						// Success clears every selection, so the next upload needs a new result
						// kind/project choice, area, household and pictures. A reply that is not
						// JSON or has no "success" key is caught silently and leaves the form
						// filled in.
						if (result) {
							showToast("上传成功");
							cx_type = "";
							xm_type = "";
							id_number = "";
							pic_info = "";
							area_code = "";
							picPath = "";
							select_address.setText("");
							select_people.setText("");
							content_edit.setText("");
							update_img.setImageDrawable(null);
							update_img.setVisibility(View.VISIBLE);
							selectIamgeAdapter.clearAll();

						} else {
							showToast("上传失败");

						}
					}
				} catch (Exception e) {
				}
				break;

			case GET_WORK_TEAM:
				if (msg.arg1 == 0) {
					showToast("访问失败");
					return;
				}
				recvDate = (String) msg.obj;

				try {
					Log.d("abcd", recvDate);
					Gson gson = new Gson();
					workTeamBean = gson.fromJson(recvDate,
							new TypeToken<WorkTeamBean>() {
							}.getType());
					if (workTeamBean != null) {
						if (workTeamBean.isSuccess()) {
							mBusinessProcss.log_info("工作队获取成功");
							// setWorkTeam opens the team chooser as soon as the list arrives.
							setWorkTeam(workTeamBean);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// This branch ignores arg1 and decides only on the "success" field of the reply.
			case UPDATE_JS:
				up_btn_flag = 0;
				right_btn.setVisibility(View.VISIBLE);
				mProgressDialog.dismiss();
				recvDate = (String) msg.obj;
				try {
					mBusinessProcss.log_info("上传返回         " + msg.obj);
					if (recvDate != null) {
						JSONObject jsObject = new JSONObject(recvDate);
						boolean result = jsObject.getBoolean("success");
						if (result) {
							showToast("上传成功");
							// Only the team, the pictures and the two selection labels are reset;
							// area_code and the chosen month remain for the next record.
							picPath = "";
							workteam_id = "";
							select_address.setText("");
							select_people.setText("");
							update_img.setImageDrawable(null);
							update_img.setVisibility(View.VISIBLE);
							selectIamgeAdapter.clearAll();

						} else {
							showToast("上传失败");

						}
					}
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_sec_one_layout);
		// Callers must pass a "type" extra. Only "cx" and "js" set up a layout here, and only
		// those two make the upload button do anything in clk.
		type = getIntent().getExtras().getString("type");
		init();
		// The project list is fetched once per screen and its reply is handled under GET_XM_DATE.
		getXMDate();
	}

	/*
	 * 初始化
	 */

	private void init() {
		left_btn = (ImageButton) findViewById(R.id.left_button);
		center_text = (TextView) findViewById(R.id.center_text);
		right_btn = (Button) findViewById(R.id.right_button);
		select_time_text = (TextView) findViewById(R.id.my_sec_one_selecttime_text);
		time_text = (TextView) findViewById(R.id.my_sec_one_time_text);
		myself_sec_one_neixing = (TextView) findViewById(R.id.myself_sec_one_neixing);
		help_layout = (LinearLayout) findViewById(R.id.my_sec_one_help_layout);
		year_layout = (LinearLayout) findViewById(R.id.my_sec_one_year_layout);
		content_edit = (EditText) findViewById(R.id.my_sec_one_input);
		update_img = (ImageView) findViewById(R.id.my_sec_one_update_img);
		myself_sec_one_xiangmu = (TextView) findViewById(R.id.myself_sec_one_xiangmu);
		select_layout = (LinearLayout) findViewById(R.id.my_sec_one_select_layout);
		select_address = (TextView) findViewById(R.id.my_sec_one_select_address);
		select_people = (TextView) findViewById(R.id.my_sec_one_select_people);
		people_text = (TextView) findViewById(R.id.my_sec_one_people);
		select_list = (HorizontalListView) findViewById(R.id.select_image_list);
		// The adapter holds the chosen pictures as path/name pairs. Tapping one offers to delete
		// it.
		selectIamgeAdapter = new SelectIamgeAdapter(MyselfSec_oneActivity.this);
		select_list.setAdapter(selectIamgeAdapter);
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				showDeletPic(position);

			}
		});

		left_btn.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("上传");
		right_btn.setBackgroundColor(Color.parseColor("#00000000"));
		right_btn.setPadding(5, 5, 5, 5);
		right_btn.setTextSize(16);
		right_btn.setTextColor(Color.parseColor("#ffffff"));
		left_btn.setOnClickListener(clk);
		right_btn.setOnClickListener(clk);
		select_time_text.setOnClickListener(clk);
		time_text.setOnClickListener(clk);
		help_layout.setOnClickListener(clk);
		year_layout.setOnClickListener(clk);
		update_img.setOnClickListener(clk);
		select_address.setOnClickListener(clk);
		select_people.setOnClickListener(clk);

		// For these two user type codes the result kind is fixed and help_layout loses its
		// listener, so ShowNoticeDialogkey cannot change it. Any other user starts with
		// shownoticedialogkey 0, and year_layout does nothing until they choose a kind.
		if (UserInfo.getInstance().getUserBean().getData().getUserType()
				.equals("C1060005")) {
			shownoticedialogkey = 1;
			myself_sec_one_neixing.setText("户成效");
			help_layout.setOnClickListener(null);
		}

		else if (UserInfo.getInstance().getUserBean().getData().getUserType()
				.equals("C1060008")) {
			shownoticedialogkey = 2;
			myself_sec_one_neixing.setText("村成效");
			help_layout.setOnClickListener(null);
		}

		// "cx" shows the result kind, project and caption inputs. "js" hides them and turns the
		// people row into a work team picker.
		if (type.equals("cx")) {// 成效
			center_text.setText("上传帮扶成效");
			select_time_text.setText("帮扶时间");
			content_edit.setHint("填写图片说明");
			help_layout.setVisibility(View.VISIBLE);
			year_layout.setVisibility(View.VISIBLE);
			content_edit.setVisibility(View.VISIBLE);
			select_layout.setVisibility(View.VISIBLE);
		} else if (type.equals("js")) {// 纪实
			center_text.setText("发布帮扶纪实");
			select_time_text.setText("纪实时间");
			help_layout.setVisibility(View.GONE);
			year_layout.setVisibility(View.GONE);
			content_edit.setVisibility(View.GONE);
			select_layout.setVisibility(View.VISIBLE);
			people_text.setText("工作队:  ");
			select_people.setHint("点击选择工作队");
		}

		// The default month is zero-padded, for example "03月", while a month picked in
		// ShowTimeDialog is not ("3月"). The text is read back as it stands in help_js.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
		String time = format.format(new Date());
		time_text.setText(time);

	}

	/**
	 * Checks run in a fixed order and only the first missing field is reported. Code C10580001
	 * (household) also needs a poor household; C10580002 does not. A form without pictures is
	 * rejected, as in help_js. Any other cx_type does nothing.
	 */
	private void help_cx() {
		// The caption is read at submit time, so edits made after choosing pictures are included.
		pic_info = content_edit.getText().toString();
		if (cx_type.length() == 0) {
			showToast("请选择成效类型");

		} else if (cx_type.length() > 0) {
			if (xm_type.length() == 0) {
				showToast("请选择项目");

			} else if (xm_type.length() > 0) {
				if (cx_type.equals("C10580001")) {
					if (area_code.length() > 0) {
						if (id_number.length() > 0) {
							if (selectIamgeAdapter.getCount() > 0) {
								if (pic_info.length() > 0) {
									// 开始提交数据
									setUploadDate();
								} else {
									showToast("请填写图片说明");
								}
							} else {
								showToast("请添加图片");
							}
						} else {
							showToast("请选择贫困户");
						}
					} else {
						showToast("请选择区划");
					}
				} else if (cx_type.equals("C10580002")) {
					if (area_code.length() > 0) {
						if (selectIamgeAdapter.getCount() > 0) {
							if (pic_info.length() > 0) {
								// 开始提交数据
								setUploadDate();
							} else {
								showToast("请填写图片说明");
							}
						} else {
							showToast("请添加图片");
						}
					} else {
						showToast("请选择区划");
					}
				}
			}
		}
	}

	/**
	 * Nine is the cap enforced in addImageItem, so any deletion that brings the count below it
	 * shows the add button again.
	 */
	protected void showDeletPic(final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyselfSec_oneActivity.this);
		builder.setTitle("删除图片");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectIamgeAdapter.remove(index);
				if (selectIamgeAdapter.getCount() < 9) {
					update_img.setVisibility(View.VISIBLE);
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

	// 上传纪实
	private void help_js() {
		// work_time is taken from time_text when the user submits: either the default from init or
		// the last month picked. A team must be chosen first, then at least one picture.
		if (workteam_id.length() > 0) {
			work_time = time_text.getText().toString();
			if (selectIamgeAdapter.getCount() > 0) {
				setUploadJS();
			} else {
				showToast("请添加图片");
			}

		} else {
			showToast("请选择工作队");
		}
	}

	/**
	 * Builds the form for the results endpoint. The token comes from shared preferences and
	 * defaults to an empty string when none is stored.
	 */
	private void setUploadDate() {
		Map<String, String> text = new HashMap<String, String>();
		Map<String, String> file = new HashMap<String, String>();
		text.put("areaResultType", cx_type);
		text.put("helpVillageItemCode", xm_type);
		text.put("content", pic_info);
		text.put("areaCode", area_code);
		text.put("token", MainApplication.getInstance().getShare().getString("token", ""));
		text.put("account", UserInfo.getInstance().getUserNmae());

		// type_flag becomes "1" only when a project is chosen as "help", which also sets cx_type
		// to C10580001. So idNumber is sent only for that kind.
		if (type_flag.equals("1")) {
			text.put("idNumber", id_number);
		}
		// Files are keyed by the adapter's name string. Two pictures with the same name collapse
		// into one entry, the later one.
		for (int i = 0; i < selectIamgeAdapter.getCount(); i++) {
			file.put(selectIamgeAdapter.getNaStrings(i),
					selectIamgeAdapter.getStrings(i));
		}
		// The button stays hidden until the handler receives the reply, which prevents a second
		// submit while the upload runs.
		up_btn_flag = 1;
		right_btn.setVisibility(View.GONE);
		updatePic(text, file);
	}

	private void setUploadJS() {
		Map<String, String> text = new HashMap<String, String>();
		Map<String, String> file = new HashMap<String, String>();
		// The title is the shown month text followed by "工作纪实"; for example "3月" gives "3月工作纪实".
		text.put("title", work_time + "工作纪实");
		text.put("helpVillageWorkteamId", workteam_id);
		for (int i = 0; i < selectIamgeAdapter.getCount(); i++) {
			file.put(selectIamgeAdapter.getNaStrings(i),
					selectIamgeAdapter.getStrings(i));
		}
		up_btn_flag = 1;
		right_btn.setVisibility(View.GONE);
		updataJS(text, file);
	}

	/**
	 * Any key other than "help" or "year" yields "", which help_cx treats as no kind chosen.
	 */
	private String getType_valueId(String type) {
		String value = "";
		if (type.equals("help")) {
			value = "C10580001";
		} else if (type.equals("year")) {
			value = "C10580002";
		}
		return value;
	}

	/**
	 * Names are kept in the same order as getData(), so the index chosen in the dialog maps
	 * straight back to the entry whose id number is stored.
	 */
	private void setPeopleDate(GetPeoPleBean bean) {
		int size = bean.getData().size();

		String title[] = new String[size];

		for (int i = 0; i < size; i++) {
			title[i] = bean.getData().get(i).getHolderName();
		}
		if (cx_type.equals("C10580001")) {
			ShowMyDialog("请选择贫困户", title, "people");
		}

	}

	/**
	 * A null list shows a toast; an empty list still opens a chooser with no items.
	 */
	private void setWorkTeam(WorkTeamBean bean) {
		if (bean.getData() != null) {
			int size = bean.getData().size();
			String title[] = new String[size];
			for (int i = 0; i < size; i++) {
				title[i] = bean.getData().get(i)
						.getName();
			}
			ShowMyDialog("请选择工作队", title, "work");
		} else {
			showToast("该地区没有工作队");
		}

	}

	/**
	 * The type string ("help" or "year") is passed through to ShowMyDialog and there decides which
	 * cx_type the chosen project gets.
	 */
	private void setXmDate(MyXMBean bean, String type) {
		int size = bean.getData().size();

		String title[] = new String[size];

		for (int i = 0; i < size; i++) {
			title[i] = bean.getData().get(i).getName();
		}
		ShowMyDialog("选择项目类型", title, type);
	}

	/*
	 * 成效内型Dialog
	 */

	private int position = 0;

	/**
	 * position is a field shared by all these dialogs. It is reset to -1 on each show, so pressing
	 * OK without picking an item changes nothing.
	 */
	private void ShowMyDialog(String title, String[] items, final String type) {
		position = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(MyselfSec_oneActivity.this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mBusinessProcss.log_info(which + "");
						position = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (position > -1) {
					if (type.equals("people")) {
						// The index is looked up in whatever list peoPleBean holds when OK is
						// pressed, which is the list the dialog was built from unless a newer
						// reply arrived meanwhile.
						id_number = peoPleBean.getData().get(position)
								.getIdNumber();
						select_people.setText(peoPleBean.getData()
								.get(position).getHolderName());
					} else if (type.equals("help")) {
						// type_flag "1" makes setUploadDate include idNumber; "2" leaves it out.
						type_flag = "1";
						cx_type = getType_valueId("help");
						xm_type = xmBean.getData().get(position).getCode();
					} else if (type.equals("year")) {
						type_flag = "2";
						cx_type = getType_valueId("year");

						xm_type = xmBean.getData().get(position).getCode();
					} else if (type.equals("work")) {
						select_people.setText(workTeamBean.getData()
								.get(position).getName());
						// The team id is converted to a string by concatenation and sent as
						// helpVillageWorkteamId.
						workteam_id = workTeamBean.getData().get(position)
								.getId() + "";

					}

					// A project choice shows the chosen project's name.
					if (type.equals("help") || type.equals("year")) {
						myself_sec_one_xiangmu.setText(xmBean.getData()
								.get(position).getName());
					}
				}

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

	/*
	 * 照相提示Dialog
	 */

	private void ShowNoticeDialog() {
		// The positive button opens the camera and the negative button the gallery; each reply
		// returns through onActivityResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MyselfSec_oneActivity.this);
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
	 * The key chosen here decides whether year_layout offers projects as "help" or "year".
	 * Changing it afterwards leaves cx_type as it was until a project is picked again.
	 */
	private void ShowNoticeDialogkey() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MyselfSec_oneActivity.this);
		builder.setTitle("请选择成效");
		builder.setPositiveButton("户成效", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				shownoticedialogkey = 1;
				dialog.dismiss();
				myself_sec_one_neixing.setText("户成效");
			}

		});
		builder.setNegativeButton("村成效", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				shownoticedialogkey = 2;
				dialog.dismiss();
				myself_sec_one_neixing.setText("村成效");
			}
		});
		builder.setCancelable(true);
		builder.create().show();

	}

	/*
	 * 时间Dialog
	 */

	private DatePickerDialog mDialog;

	private void ShowTimeDialog() {
		Calendar calendar = Calendar.getInstance();

		// The picker opens on today's date; only the year and month it returns are used.
		mDialog = new DatePickerDialog(MyselfSec_oneActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// monthOfYear counts from zero, so January (0) becomes "1月". The day is
						// discarded.
						time = year + "年" + (monthOfYear + 1) + "月";
						time_text.setText(time);
						Log.e("时间", time);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));


		// The dialog must be shown first, because its decor view only holds the DatePicker after
		// show(). The day is hidden by the platform's id of its spinner; a calendar-style picker
		// has no such spinner, and if no picker is found, the day stays visible.
		mDialog.show();

		// 隐藏日期选择器中的"日"
		DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow()
				.getDecorView());
		if (dp != null) {
			View day = dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Walks the view tree depth-first and returns the first DatePicker found. It returns null for
	 * a null group or when no DatePicker exists.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount();i<j;i++) {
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

	/*
	 * 调用本地图片
	 */

	private void selectPhoto() {
		// The reply comes back with request code PICK_PHOTO and is resolved to a file path in
		// doPhoto.
		Intent intent = new Intent();
		intent.setType("image/*"); // 相片类型 android.provider.MediaStore.Images
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PICK_PHOTO);

	}

	/*
	 * 调用系统相机
	 */
	private void takePhoto() {
		// 图片的名称
		pictureName = NormalUtil.getVideoName();
		// The photo file name is built from the static pictureName. onActivityResult rebuilds the
		// name from that same field, so it must not change between these two calls.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				NormalUtil.getDcim(), "kaka" + pictureName + ".png")));
		startActivityForResult(intent, TAKE_PHOTO); // 采用ForResult打开
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The area may instead come from MainApplication's shared data. It is cleared once read,
		// so a later resume does not fetch it again. Households or teams are then requested for
		// it, depending on type.
		AddressBean.DATA data = MainApplication.getInstance().getDATA();
		if (data != null) {
			area_code = data.getAreaCode();
			Log.e("opause", "areacode:" + area_code + ":name:" + data.getAname());
			select_address.setText(data.getAname());
			MainApplication.getInstance().clearDATA();
			if (type.equals("cx")) {
				setHttpDate(area_code);
			} else if (type.equals("js")) {
				setworkTeamDate(area_code);
			}
		} else {
			Log.e("opause", "data is null");
		}

	}

	/*
	 * 拍照返回
	 * 
	 * @see
	 * android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only successful camera or gallery replies add a picture; any other result code except
		// 1023 is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_PHOTO) {
				doPhoto(requestCode, data);
			} else if (requestCode == TAKE_PHOTO) {

				// The camera does not return the file; it is found again by the name chosen in
				// takePhoto, and a missing file counts as a failed shot.
				File picture = new File(NormalUtil.getDcim() + "kaka"
						+ pictureName + ".png");
				if (picture.exists()) {
					picPath = picture.getPath();
					addImageItem(picture.getName());
				} else {
					showToast("拍摄失败");

				}

			}
		} else if (resultCode == 1023) {
			// Result code 1023 carries the chosen area's "code" and "name" extras. It takes the
			// same lookup path as onResume.
			String code = data.getExtras().getString("code");
			String name = data.getExtras().getString("name");
			area_code = code;
			select_address.setText(name);
			if (type.equals("cx")) {
				setHttpDate(code);
			} else if (type.equals("js")) {
				setworkTeamDate(code);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A picture is added only while fewer than nine are held. With eight held, the ninth is added
	 * and the add button stays visible; a tenth attempt is dropped and hides the button.
	 */
	private void addImageItem(String fileName) {
		if (selectIamgeAdapter.getCount() < 9) {
			selectIamgeAdapter.addItem(picPath, fileName);
			update_img.setVisibility(View.VISIBLE);
		} else {
			update_img.setVisibility(View.GONE);
		}
	}

	/**
	 * Only paths ending in .png, .PNG, .jpg or .JPG are accepted, so a mixed-case suffix such as
	 * ".Jpg" is refused. Video suffixes are ignored without a message, and anything else shows an
	 * error.
	 */
	private void doPhoto(int requestCode, Intent data) { // 读取图片路径
		if (requestCode == PICK_PHOTO) {
			// 调用相册取出图片
			if (data == null) {
				showToast("选择图片文件出错");
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				showToast("选择图片文件出错");
				return;
			}
			picPath = NormalUtil.getImageAbsolutePath(
					MyselfSec_oneActivity.this, photoUri);
		}

		Log.e("", "PHOTOuri:" + photoUri.toString());
		Log.e("", "图片路径：" + picPath);
		if (picPath != null
				&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
						|| picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
			// The file name is the last segment after "/", for example "a/b/c.jpg" gives "c.jpg".
			// It becomes the picture's key in the upload.
			fname = picPath.substring(picPath.lastIndexOf("/") + 1);
			addImageItem(fname);
			Log.e("fname", fname);

		} else if (picPath == null
				|| !picPath.endsWith(".mp4") && !picPath.endsWith(".MP4")
						&& !picPath.endsWith(".3gp") && !picPath.endsWith(".3GP")) {
			// 视频文件不提示，其他文件提示不正确
			showToast("选择文件不正确");
		}
	}

	/*
	 * 根据行政区划获取辖区贫困户
	 */

	private void setHttpDate(String area_code) {
		// Replies arrive in mHandler as GET_PEOPLE_DATE.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", area_code);
		getHttpDate(map);
	}

	/*
	 * 获取人数信息
	 */
	private void getHttpDate(HashMap<String, String> content) {
		mBusinessProcss.httpDate(mHandler, GET_PEOPLE_DATE,
				"basicdataPoorhouseholdManageAction/listByEntity", content);

	}

	private void getXMDate() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The project list is requested with pcode "-1", and the whole reply is kept in xmBean.
		map.put("pcode", "-1");
		mBusinessProcss.httpDate(mHandler, GET_XM_DATE,
				"helpVillageItemManageAction/listByEntity", map);

	}

	private void updatePic(Map<String, String> text, Map<String, String> file) {

		// The dialog can be cancelled, but that only hides it. The upload button stays hidden
		// until the handler gets the reply.
		mProgressDialog = ProgressDialog.show(MyselfSec_oneActivity.this, "",
				"正在上传，请稍后!", true);
		mProgressDialog.setCancelable(true);
		HttpPostUpload_IMG postUpload = new HttpPostUpload_IMG(
				MyselfSec_oneActivity.this, mHandler, UPDATE_PIC, text, file,
				"basicdataAreaResultsManageAction/saveFormAndAttachForApp");
		postUpload.startThread();
	}

	private void updataJS(Map<String, String> text, Map<String, String> file) {

		mProgressDialog = ProgressDialog.show(MyselfSec_oneActivity.this, "",
				"正在上传，请稍后!", true);
		mProgressDialog.setCancelable(true);
		// The upload thread reports back to mHandler under UPDATE_JS, which restores the button
		// and clears the form on success.
		HttpPostUpload_IMG postUpload = new HttpPostUpload_IMG(
				MyselfSec_oneActivity.this, mHandler, UPDATE_JS, text, file,
				"helpVillageWorkteamRecordManageAction/saveFormAndAttachForApp");
		postUpload.startThread();

	}

	/*
	 * 获取工作队
	 */

	private void setworkTeamDate(String areacode) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Replies arrive in mHandler as GET_WORK_TEAM.
		map.put("areaCode", areacode);
		getworkTeamDate(map);

	}

	private void getworkTeamDate(HashMap<String, String> content) {
		mBusinessProcss.httpDate(mHandler, GET_WORK_TEAM,
				"helpVillageWorkteamManageAction/listByEntity", content);

	}

	private void showToast(String message) {
		Toast.makeText(MyselfSec_oneActivity.this, message, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * A single listener serves every clickable view and dispatches on the view id.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				MyselfSec_oneActivity.this.finish();
				break;
			case R.id.right_button:
				if (type.equals("cx")) {
					help_cx();
				} else if (type.equals("js")) {
					help_js();
				}

				break;
			case R.id.my_sec_one_selecttime_text:
				ShowTimeDialog();
				break;
			case R.id.my_sec_one_time_text:
				ShowTimeDialog();
				break;

			case R.id.my_sec_one_help_layout:
				ShowNoticeDialogkey();
				break;
			case R.id.my_sec_one_year_layout:
				// With key 0 (no result kind chosen yet) this row does nothing.
				if (shownoticedialogkey == 1) {
					if (xmBean != null) {
						setXmDate(xmBean, "help");
					}

				} else if (shownoticedialogkey == 2) {
					if (xmBean != null) {
						setXmDate(xmBean, "year");
					}
				}
				break;
			case R.id.my_sec_one_select_address:
				Intent intent = new Intent(MyselfSec_oneActivity.this,
						AreaSelectActivity.class);
				// The area screen answers with result code 1023, which onActivityResult handles.
				startActivityForResult(intent, 1);
				break;
			case R.id.my_sec_one_select_people:
				// Reopens a chooser from the list already loaded. For "js", nothing happens until
				// the team list has arrived.
				if (type.equals("cx")) {
					if (peoPleBean != null && peoPleBean.getData() != null) {
						Log.e("cx", "peoPleBean");
						setPeopleDate(peoPleBean);
					} else {
						showToast("请选择地区");
					}
				} else if (type.equals("js")) {
					if (workTeamBean != null) {
						setWorkTeam(workTeamBean);
					}
				}
				break;
			case R.id.my_sec_one_update_img:
				ShowNoticeDialog();

				break;
			default:
				break;
			}

		}
	};

}
