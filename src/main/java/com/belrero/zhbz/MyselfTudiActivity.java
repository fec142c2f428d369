/*
 * Collects one land-plot record (area, poor household, plot type, name, size, code, boundaries and
 * up to nine photos) and posts it with its photos to the server. Picking an area triggers a
 * household or work-team list fetch. The area comes either from AreaSelectActivity's 1023 result
 * or from the area stored in MainApplication when the screen resumes. mHandler receives the
 * network replies on the UI thread and turns each into a choice dialog or an upload outcome.
 * Choices are kept in fields such as area_code, id_number, latitute/longitute and tudiType, which
 * setUploadDate reads once upLoadInfo's checks pass; a successful upload clears the form for the
 * next record.
 */
package com.belrero.zhbz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.belrero.zhbz.Model.WorkTeamBean;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.myview.HorizontalListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.HttpPostUpload_IMG;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.NormalUtil;
import com.belrero.zhbz.util.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MyselfTudiActivity extends Activity
{
	private LinearLayout up_time_layout, area_div_layout, poor_home_layout, area_type_layout;
	private TextView center_text;
	private EditText et_area;
	private TextView tv_tudi_type;
	private TextView tv_area_div;
	private TextView tv_poor_home;
	private EditText et_area_sizhi;
	private EditText et_area_name, et_area_code;
	private TextView time_text;
	private String xm_type;
	private String cx_type;
	private ImageView my_tudi_one_update_img;
	private ImageButton left_button;
	private Button right_button;
	/**
	 * Name part of the photo the camera was last asked to write, read back in onActivityResult to
	 * locate the file; being static, it is shared by every instance of this screen.
	 */
	private static String pictureName = "";
	private String picPath;
	private String fname;
	private String account;
	private DatePickerDialog mDialog;
	protected String longitute, latitute;
	private Dialog dialog;
	private Uri photoUri;
	private HorizontalListView select_list;
	private SelectIamgeAdapter selectIamgeAdapter;
	private GetPeoPleBean peoPleBean;
	private WorkTeamBean workTeamBean;
	private static final int UPDATE_PIC = 0;
	private static final int GET_PEOPLE_DATE = 103;
	private static final int GET_WORK_TEAM = 106;
	private ProgressDialog mProgressDialog;
	/**
	 * Replaced in onCreate by the launching intent's "type" extra; onResume fetches households for
	 * "cx" and work teams for "js".
	 */
	private String type = "cx";
	private ImageLoaderTool imageLoaderTool;
	private MyAdapter myAdapter;
	/**
	 * idNumber is added to the upload only while this is "1".
	 */
	private String type_flag = "1";
	private String pic_info;

	/**
	 * Set to 1 when an upload starts and to 0 when its reply arrives.
	 */
	private int up_btn_flag = 1;

	/**
	 * Built on the thread that creates the activity, so replies posted by the network helpers run
	 * on the UI thread. In each reply, what names the request, arg1 of 0 is treated as failure and
	 * obj carries the response text.
	 */
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case UPDATE_PIC :
					// On failure the response text itself is toasted; either way the upload button
					// returns and the progress dialog closes before the reply is parsed.
					if (msg.arg1 == 0)
					{
						showToast((String) msg.obj);
					}
					up_btn_flag = 0;
					right_button.setVisibility(View.VISIBLE);
					mProgressDialog.dismiss();
					String recvDate = (String) msg.obj;
					try
					{
						mBusinessProcss.log_info("上传返回         " + msg.obj);
						if (recvDate != null)
						{
							// A reply that is not JSON or lacks a boolean success throws here and
							// is caught below, leaving the form unchanged.
							JSONObject jsonObject = new JSONObject(recvDate);
							boolean result = jsonObject.getBoolean("success");
							if (result)
							{
								showToast("上传成功");
								// Clears area, household and typed fields so the next record
								// starts empty; latitute, longitute, tudiType and peoPleBean keep
								// their values, and the 可选 placeholders force the choices to be
								// made again.
								id_number = "";
								pic_info = "";
								area_code = "";
								picPath = "";
								tv_area_div.setText("可选");
								tv_poor_home.setText("可选");
								tv_tudi_type.setText("可选");
								et_area.setText("");
								et_area_code.setText("");
								et_area_name.setText("");
								et_area_sizhi.setText("");
								my_tudi_one_update_img.setImageDrawable(null);
								my_tudi_one_update_img.setVisibility(View.VISIBLE);
								selectIamgeAdapter.clearAll();
							} else
							{
								showToast("上传失败");
							}
						}
					} catch (Exception e)
					{

					}
					break;
				case GET_PEOPLE_DATE :
					if (msg.arg1 == 0)
					{
						showToast("访问失败");
						return;
					}
					// Parsed into peoPleBean, which the household row reuses later; a reply whose
					// success is false shows nothing.
					recvDate = (String) msg.obj;
					Log.d("recvDate", recvDate);
					try
					{
						Gson gson = new Gson();
						peoPleBean = gson.fromJson(recvDate, new TypeToken<GetPeoPleBean>()
						{
						}.getType());
						if (peoPleBean != null && peoPleBean.isSuccess())
						{
							mBusinessProcss.log_info("获取人口信息成功");
							if (peoPleBean.getData() != null)
							{
								// Opens the household choice dialog as soon as the list arrives.
								setPeopleDate(peoPleBean);
							} else
							{
								Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case GET_WORK_TEAM :
					if (msg.arg1 == 0)
					{
						showToast("访问失败");
						return;
					}
					recvDate = (String) msg.obj;
					try
					{
						Gson gson = new Gson();
						workTeamBean = gson.fromJson(recvDate, new TypeToken<WorkTeamBean>()
						{
						}.getType());
						if (workTeamBean != null && workTeamBean.isSuccess())
						{
							mBusinessProcss.log_info("工作队获取成功");
							// setWorkTeam itself handles a missing list with a toast.
							setWorkTeam(workTeamBean);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				default :
					break;
			}

		}
	};

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_tudi);
		Bundle bundle = this.getIntent().getExtras();
		// type decides in onResume which list a newly stored area fetches.
		type = bundle.getString("type");
		initView();
		setListener();
	}

	/**
	 * The text fields also get clk but land in its default case, so their clicks add nothing;
	 * right_button gets its own listener in initView.
	 */
	private void setListener()
	{
		up_time_layout.setOnClickListener(clk);
		area_div_layout.setOnClickListener(clk);
		poor_home_layout.setOnClickListener(clk);
		area_type_layout.setOnClickListener(clk);
		et_area_name.setOnClickListener(clk);
		et_area.setOnClickListener(clk);
		et_area_code.setOnClickListener(clk);
		et_area_sizhi.setOnClickListener(clk);
		my_tudi_one_update_img.setOnClickListener(clk);
		left_button.setOnClickListener(clk);
	}

	View.OnClickListener clk = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.left_button :
					finish();
					break;
				case R.id.right_button :
					upLoadInfo();
					break;
				case R.id.up_time_layout :
					ShowTimeDialog();
					break;
				case R.id.area_div_layout :
					// AreaSelectActivity answers with result code 1023, which onActivityResult
					// handles whatever the request code.
					Intent intent = new Intent(MyselfTudiActivity.this, AreaSelectActivity.class);
					startActivityForResult(intent, 1);
					break;
				case R.id.poor_home_layout :
					// Reuses the last fetched household list; there is none until an area has been
					// chosen and its fetch answered with one.
					if (peoPleBean != null && peoPleBean.getData() != null)
					{
						Log.e("cx", "peoPleBean");
						setPeopleDate(peoPleBean);
					} else
					{
						showToast("请选择地区");
					}
					break;
				case R.id.area_type_layout :
					showDialog();
					break;
				case R.id.my_tudi_one_update_img :
					ShowNoticeDialog();
					break;
				default :
					break;
			}
		}
	};

	/**
	 * Finds the views, styles the upload button, shows the current month and attaches the photo
	 * strip, whose items offer deletion when tapped.
	 */
	private void initView()
	{
		imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(this, R.drawable.default_2, R.drawable.default_2, R.drawable.default_2, 0);
		myAdapter = new MyAdapter(this);
		up_time_layout = (LinearLayout) findViewById(R.id.up_time_layout);
		area_div_layout = (LinearLayout) findViewById(R.id.area_div_layout);// 地区
		poor_home_layout = (LinearLayout) findViewById(R.id.poor_home_layout);// 贫苦户
		area_type_layout = (LinearLayout) findViewById(R.id.area_type_layout);// 地块类型布局
		et_area_name = (EditText) findViewById(R.id.et_area_name);// 地块名称
		et_area_code = (EditText) findViewById(R.id.et_area_code);// 地块编码
		et_area = (EditText) findViewById(R.id.et_area);// 地块面积
		et_area_sizhi = (EditText) findViewById(R.id.et_area_sizhi);// 地块四至
		center_text = (TextView) findViewById(R.id.center_text);
		tv_tudi_type = (TextView) findViewById(R.id.tv_tudi_type);// 地块类型文字
		tv_area_div = (TextView) findViewById(R.id.tv_area_div);// 地区
		time_text = (TextView) findViewById(R.id.my_tudi_one_time_text);// 填表时间
		tv_poor_home = (TextView) findViewById(R.id.tv_poor_home);
		et_area_sizhi = (EditText) findViewById(R.id.et_area_sizhi);
		my_tudi_one_update_img = (ImageView) findViewById(R.id.my_tudi_one_update_img);
		left_button = (ImageButton) findViewById(R.id.left_button);
		right_button = (Button) findViewById(R.id.right_button);

		right_button.setText("上传");
		right_button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				upLoadInfo();
			}
		});

		right_button.setBackgroundColor(Color.parseColor("#00000000"));
		right_button.setPadding(0, 3, 3, 3);
		right_button.setVisibility(View.VISIBLE);
		right_button.setTextSize(18);
		right_button.setTextColor(Color.parseColor("#ffffff"));
		center_text.setText("发布土地信息");
		// Month is zero-padded here, so month 3 shows as 03月, while a date picked later shows as
		// 3月.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
		String time = formatter.format(new Date());
		time_text.setText(time);

		select_list = (HorizontalListView) findViewById(R.id.select_image_list);
		selectIamgeAdapter = new SelectIamgeAdapter(this);
		select_list.setAdapter(selectIamgeAdapter);
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				showDeletPic(position);
			}

		});
	}

	/**
	 * Confirms, then removes the photo at index and re-shows the add-photo image once fewer than
	 * nine remain.
	 */
	protected void showDeletPic(final int index)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除图片");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				selectIamgeAdapter.remove(index);
				if (selectIamgeAdapter.getCount() < 9)
				{
					my_tudi_one_update_img.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		builder.setCancelable(true);
		builder.create().show();

	}

	/**
	 * 工作队选择
	 * 
	 * @param data
	 */
	private void setWorkTeam(WorkTeamBean data)
	{
		if (data.getData() != null)
		{
			int size = data.getData().size();
			String[] title = new String[size];
			for (int i = 0; i < size; i++)
			{
				title[i] = data.getData().get(i).getName();
			}

			ShowMyDialog("请选择工作队", title, "work");
		} else
		{
			showToast("该地区没有工作队");
		}
	}

	/**
	 * Checks required fields in a fixed order and stops at the first gap with a toast. A chosen
	 * field still showing the placeholder 可选 counts as unset, and typed fields are compared with
	 * "" exactly, so a field of spaces passes.
	 */
	protected void upLoadInfo()
	{
		if (tv_area_div.getText().toString().equals("可选"))
		{
			showToast("请选择区域");
		} else if (tv_poor_home.getText().toString().equals("可选"))
		{
			showToast("请选择贫困户");
		} else if (tv_tudi_type.getText().toString().equals("可选"))
		{
			showToast("请选择地块类型");
		} else if (et_area_name.getText().toString().equals(""))
		{
			showToast("请输入地块名称");
		} else if (et_area.getText().toString().equals(""))
		{
			showToast("请输入地块面积");
		} else if (et_area_code.getText().toString().equals(""))
		{
			showToast("请输入地块编码");
		} else if (et_area_sizhi.getText().toString().equals(""))
		{
			showToast("请输入地块四至");
		} else
		{
			setUploadDate();
		}
	}

	protected void areaDiv()
	{

	}

	/**
	 * Builds the form fields and a name-to-path photo map, hides the upload button until the reply
	 * comes back, then starts the upload.
	 */
	private void setUploadDate()
	{
		Map<String, String> text = new HashMap<String, String>();
		Map<String, String> file = new HashMap<String, String>();
		text.put("appuser", "admin");
		// Coordinates come from the last chosen household and stay null until one has been picked.
		text.put("latitute", latitute);
		text.put("longitute", longitute);
		text.put("groundName", et_area_name.getText().toString());
		text.put("groundTpye", tudiType);
		text.put("groundCode", et_area_code.getText().toString());
		text.put("areaCode", area_code);
		text.put("area", et_area.getText().toString());
		text.put("token", MainApplication.getInstance().getShare().getString("token", ""));
		text.put("groundExtent", et_area_sizhi.getText().toString());
		text.put("account", UserInfo.getInstance().getUserNmae());
		if (type_flag.equals("1"))
		{
			text.put("idNumber", id_number);// 贫苦户
		}

		// Photos sharing a file name collapse into one entry, as the later put replaces the
		// earlier.
		for (int i = 0; i < selectIamgeAdapter.getCount(); i++)
		{
			file.put(selectIamgeAdapter.getNaStrings(i), selectIamgeAdapter.getStrings(i));
		}
		up_btn_flag = 1;
		right_button.setVisibility(View.GONE);
		updatePic(text, file);
	}

	private void ShowTimeDialog()
	{
		Calendar c = Calendar.getInstance();
		mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{
			private String time;

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				// Only year and month are kept; monthOfYear is zero-based, so the third month
				// gives 2 + 1 = 3 and the text ends 年3月.
				time = new StringBuilder().append(year).append("年").append(monthOfYear + 1).append("月").toString();
				time_text.setText(time);
				Log.e("时间", time);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		mDialog.show();
		// Searches the shown dialog's view tree for its DatePicker so its day field can be hidden.
		DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
		if (dp != null)
		{
			// the day spinner by the platform's id; a calendar-style picker has none
			View day = dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
			if (day != null)
			{
				day.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Depth-first walk returning the first DatePicker under group, or null when group is null or
	 * holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group)
	{
		if (group != null)
		{
			for (int i = 0, j = group.getChildCount(); i < j; i++)
			{
				View child = group.getChildAt(i);
				if (child instanceof DatePicker)
				{
					return (DatePicker) child;
				} else if (child instanceof ViewGroup)
				{
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	private void ShowNoticeDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setPositiveButton("拍照", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				takePhoto();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("从本地选择", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				selectPhoto();
				dialog.dismiss();
			}
		});

		builder.setCancelable(true);
		builder.create().show();

	}

	/*
	 * 拍照
	 */
	private void takePhoto()
	{
		// Kept so onActivityResult can rebuild the path of the file the camera writes under
		// NormalUtil.getDcim().
		pictureName = NormalUtil.getVideoName();
		Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePicture.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(NormalUtil.getDcim(), "kaka" + pictureName + ".png")));
		// Request code 4 is matched in onActivityResult.
		startActivityForResult(takePicture, 4);
	}

	/*
	 * 选择照片
	 */
	private void selectPhoto()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 2 is routed to doPhoto.
		startActivityForResult(intent, 2);
	}

	/*
	 * 上传地块采集信息
	 */
	private void updatePic(Map<String, String> text, Map<String, String> file)
	{
		// Back can dismiss this dialog, but that does not touch postUpload; the upload button
		// stays hidden until mHandler gets UPDATE_PIC.
		mProgressDialog = ProgressDialog.show(this, "", "正在上传，请稍后!", true);
		mProgressDialog.setCancelable(true);
		HttpPostUpload_IMG postUpload = new HttpPostUpload_IMG(this, mHandler, UPDATE_PIC, text, file,
				"basicdataGroundManageAction/saveFormAndAttachForApp");
		postUpload.startThread();
	}

	private void showToast(String string)
	{
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	/*
	 * 贫苦户选择
	 */
	private void setPeopleDate(GetPeoPleBean peoPleBean)
	{
		// Callers check getData() for null first; names keep the server's order, so a dialog index
		// maps straight back into getData().
		int size = peoPleBean.getData().size();
		String[] title = new String[size];
		for (int i = 0; i < size; i++)
		{
			title[i] = peoPleBean.getData().get(i).getHolderName();
		}

		ShowMyDialog("请选择贫困户", title, "people");
	}

	private void ShowMyDialog(String title, final String[] items, final String type)
	{
		// Reset each time so pressing OK without choosing does nothing; the list listener only
		// records the index, and OK applies it. For "people" the household's id number,
		// coordinates and name are copied into the form.
		position = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				position = which;
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (position > -1)
				{
					if (type.equals("people"))
					{
						id_number = peoPleBean.getData().get(position).getIdNumber();
						latitute = peoPleBean.getData().get(position).getLatitude();
						longitute = peoPleBean.getData().get(position).getLongitude();
						tv_poor_home.setText(peoPleBean.getData().get(position).getHolderName());
						Log.d("peoPleBean", peoPleBean.getData().get(position).getHolderName());
					} else if (type.equals("help"))
					{

					} else if (type.equals("year"))
					{

					} else if (type.equals("work"))
					{

					}
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Index chosen in the dialog currently open, shared by its list and OK listeners.
	 */
	private int position = 0;
	/**
	 * Id number of the chosen household, sent as idNumber.
	 */
	private String id_number = "";
	/**
	 * Label of the plot-type button last pressed, sent as groundTpye.
	 */
	String tudiType;

	/*
	 * 地块种类弹出框
	 */
	private void showDialog()
	{
		// Builds a full-width panel from tudi_type_dialog; y set to the display height pushes it
		// to the bottom edge. The dialog is kept in a field so doClick can close it.
		View view = getLayoutInflater().inflate(R.layout.tudi_type_dialog, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Handles the panel's buttons; v must be a Button or the cast throws. Either plot-type button
	 * stores its own label as tudiType and closes the panel. The cancel button reaches the cancel
	 * after the switch, and any other id returns with the panel left open.
	 */
	public void doClick(View v)
	{
		Button bt = (Button) v;
		switch (v.getId())
		{
			case R.id.bt_chengbaodi :// 承包地
			{
				try
				{
					tudiType = bt.getText().toString();
					tv_tudi_type.setText(tudiType);
					dialog.cancel();
					return;
				} catch (Exception e)
				{
					return;
				}
			}
			case R.id.bt_zhaijidi :// 宅基地
				try
				{
					tudiType = bt.getText().toString();
					tv_tudi_type.setText(tudiType);
					dialog.cancel();
					break;
				} catch (Exception e)
				{
					break;
				}
			case R.id.bt_quxiao :// 取消
				break;
			default :
				return;
		}
		dialog.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		String code, name;
		// RESULT_OK answers come from the gallery (2) or the camera (4). Result code 1023 comes
		// from AreaSelectActivity and triggers a household fetch whatever type is.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 2)
			{
				doPhoto(requestCode, data);
			} else if (requestCode == 4)
			{
				// If the camera wrote nothing at the path named from pictureName, the shot counts
				// as failed.
				File picture = new File(NormalUtil.getDcim() + "kaka" + pictureName + ".png");
				if (picture.exists())
				{
					picPath = picture.getPath();
					addImageItem(picture.getName());
				} else
				{
					showToast("拍摄失败");
				}
			}
		} else if (resultCode == 1023)
		{
			// The area screen's reply must carry "code" and "name" extras.
			code = data.getExtras().getString("code");
			name = data.getExtras().getString("name");
			area_code = code;
			tv_area_div.setText(name);
			setHttpDate(code);
		}
	}

	/**
	 * Adds picPath while fewer than nine photos are held. With 8 photos the new one makes 9 and
	 * the add image stays visible; with 9 the new one is dropped and the add image is hidden.
	 */
	private void addImageItem(String fileName)
	{
		if (selectIamgeAdapter.getCount() < 9)
		{
			selectIamgeAdapter.addItem(picPath, fileName);
			my_tudi_one_update_img.setVisibility(View.VISIBLE);
		} else
		{
			my_tudi_one_update_img.setVisibility(View.GONE);
		}
	}

	/*
	 * 处理图片选择找回的图片
	 */
	private void doPhoto(int requestCode, Intent data)
	{
		// Turns the gallery Uri into a file path with NormalUtil.getImageAbsolutePath. Only names
		// ending .png, .PNG, .jpg or .JPG are added; .mp4 or .3gp files are passed over silently,
		// and anything else, .jpeg included, is refused with a toast.
		if (requestCode == 2)
		{
			if (data == null)
			{
				showToast("选择图片文件出错");
				return;
			}
			photoUri = data.getData();
			if (photoUri == null)
			{
				showToast("选择图片文件出错");
				return;
			}
			picPath = NormalUtil.getImageAbsolutePath(this, photoUri);
		}

		Log.e("", "PHOTOuri:" + photoUri.toString());
		Log.e("", "图片路径：" + picPath);
		if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg")
				|| picPath.endsWith(".JPG")))
		{
			// Text after the last slash, so /a/b/c.jpg gives c.jpg.
			fname = picPath.substring(picPath.lastIndexOf("/") + 1);
			addImageItem(fname);
			Log.e("fname", fname);
		} else if (picPath != null
				&& (picPath.endsWith(".mp4") || picPath.endsWith(".MP4") || picPath.endsWith(".3gp") || picPath
						.endsWith(".3GP")))
		{

		} else
		{
			showToast("选择文件不正确");
			return;
		}
	}

	private String area_code = "";
	private BusinessProcss mBusinessProcss = new BusinessProcss();

	@Override
	protected void onResume()
	{
		super.onResume();
		// MainApplication's DATA is a one-shot handoff: it is read, shown and cleared, so each
		// stored area triggers one fetch.
		AddressBean.DATA data = MainApplication.getInstance().getDATA();
		if (data != null)
		{
			area_code = data.getAreaCode();
			Log.e("opause", "areacode:" + area_code + ":name:" + data.getAname());
			tv_area_div.setText(data.getAname());
			MainApplication.getInstance().clearDATA();
			// Any other type shows the area but fetches nothing.
			if (type.equals("cx"))
			{
				setHttpDate(area_code);
			} else if (type.equals("js"))
			{
				setworkTeamDate(area_code);
			}
		} else
		{
			Log.e("opause", "data is null");
		}
	}

	/**
	 * 获取贫苦户数据
	 * 
	 * @param area_code
	 */
	private void setHttpDate(String area_code)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", area_code);
		getHttpDate(map);
	}

	/**
	 * 获取工作队数据
	 * 
	 * @param areacode
	 */
	private void setworkTeamDate(String areacode)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areacode);
		getworkTeamDate(map);
	}

	private void getHttpDate(HashMap<String, String> content)
	{
		// The reply reaches mHandler as GET_PEOPLE_DATE.
		mBusinessProcss.httpDate(mHandler, GET_PEOPLE_DATE, "basicdataPoorhouseholdManageAction/listByEntity",
				content);
	}

	private void getworkTeamDate(HashMap<String, String> content)
	{
		// The reply reaches mHandler as GET_WORK_TEAM.
		mBusinessProcss.httpDate(mHandler, GET_WORK_TEAM, "helpVillageWorkteamManageAction/listByEntity", content);
	}

	/**
	 * Shows one image per fDate entry, loading each entry's "path" through imageLoaderTool;
	 * getItem returns null, so callers must work by position.
	 */
	private class MyAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public MyAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return fDate.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Reuses convertView through its ViewHolder tag; a path of the literal text "null"
			// skips loading, leaving whatever the reused view showed.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.myself_sec_gridview_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.grid_item_img);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			String path = (String) fDate.get(position).get("path");
			if (!path.equals("null"))
			{
				imageLoaderTool.displayImage(path, holder.img);
			}
			return convertView;
		}

	}

	private class ViewHolder
	{
		public ImageView img;
	}

	/**
	 * Each entry needs a String under "path"; the list starts empty, so the adapter's count starts
	 * at 0.
	 */
	private ArrayList<HashMap<String, Object>> fDate = new ArrayList<HashMap<String, Object>>();

}
