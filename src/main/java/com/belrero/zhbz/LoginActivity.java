/*
 * Shows a login form prefilled from the app's shared preferences, hides a welcome image after
 * three seconds, and on submit sends the account, password and an empty check code through
 * BusinessProcss to the login endpoint. The reply comes back as a message to mHandler on the main
 * thread. The handler parses the JSON, stores the user bean, the credentials and the token, and
 * builds a details text for the user type in saveDetailsInfo. It then marks the user logged in and
 * finishes with result 1023. http_flag is shared between the request and the reply so that only
 * one login is in flight at a time.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Model.LoginBean;
import com.belrero.zhbz.Myself.VolunteerRegisterActivity;
import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.MD5;
import com.belrero.zhbz.util.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity{
	private EditText input_username;//用户名输入
	private EditText input_password;//密码输入
	private Button cancle_btn;//取消按钮
	private ImageView img;
	private TextView zyz_register_text;
	private Button enter_btn;//登陆按钮
	private BusinessProcss mBusinessProcss = new BusinessProcss();
	private ProgressDialog mProgressDialog;
	/**
	 * Message code used both to start the request and to recognise its reply in mHandler.
	 */
	private static final int LOGIN_BACE = 102;
	/**
	 * Set only when a login is submitted; the handler saves these to preferences on success, so
	 * they hold the submitted attempt rather than the current field text.
	 */
	private String username = "";
	private String password = "";
	private static final String LOGIN_TYPE = "sysUserManageAction/loginAppUser";//登陆的地址
	/**
	 * True when no login request is outstanding. login_interface clears it and only the LOGIN_BACE
	 * reply sets it back, so cancelling the progress dialog does not allow a second request until
	 * the reply arrives.
	 */
	private boolean http_flag = true;
	/**
	 * Runs on the main thread: code 1 comes from the welcome timer in onCreate, and LOGIN_BACE
	 * comes from the login request.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String recvDate = "";
			switch (msg.what) {
			case 1:
				img.setVisibility(View.GONE);
				break;
			case LOGIN_BACE:
				mProgressDialog.dismiss();
				http_flag = true;
				// An arg1 of 0 marks a failed request whose obj is an error text; any other value
				// means obj holds the response body.
				if (msg.arg1 == 0) {
					String err = (String)msg.obj;
					Log.e("login_err", err);
					showToast("网络连接失败");
				} else {
					recvDate = (String)msg.obj;
					mBusinessProcss.log_info(recvDate);
					try {
						JSONObject jsonObject = new JSONObject(recvDate);
						boolean state = jsonObject.getBoolean("success");//"success":true
						Gson gson = new Gson();
						// The bean is parsed before success is checked, so a failed reply is also
						// mapped and then discarded.
						LoginBean bean = gson.fromJson(recvDate, new TypeToken<LoginBean>() {}.getType());
						if (state) {
							UserInfo.getInstance().setUserBean(bean);
							JSONObject datajson = jsonObject.getJSONObject("data");
							showToast("登陆成功");
							String token = datajson.getString("token");
							SharedPreferences share = MainApplication.getInstance().getShare();
							share.edit().putString("USERNAME", username).commit();
							share.edit().putString("PASSWORD", password).commit();
							share.edit().putString("token", token).commit();
							
							UserInfo.getInstance().setUserNmae(username);
							setResult(9999);
							Log.d("MainShowActivity", MainShowActivity.key+"");
							MainShowActivity.key = true;
							UserInfo.getInstance().setLogin(true);
							// saveDetailsInfo catches its own exceptions, so a malformed details
							// payload never stops the result and finish below.
							saveDetailsInfo(bean.getData().getUserType(),datajson);
							// This replaces the 9999 set above, so the caller sees 1023, which is
							// the code MainShowActivity reacts to.
							setResult(1023);
							finish();
						}else {
							String msg_content = jsonObject.getString("msg");
							showToast(msg_content);//友情提示
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			
		};
	};
	
	/**
	 * 判断是哪一个类型 （单位,村,个人）
	 * @param userType
	 */
	private void saveDetailsInfo(String userType, JSONObject data) {
		// Picks a text template by user-type code and stores the result in UserInfo; a code not
		// listed stores an empty text. Any exception, including a missing key or a null userType,
		// skips setDetails_info, so the previously stored text stays.
		try {
			String details_info="";
			if(userType.equals("C1060011")){//联系电话
				details_info = "联系电话:"+data.getString("tel");
			}else if(userType.equals("C1060009")){
				// Nested fields are read as strings with getString and then parsed again as
				// JSONObject before the inner keys are read.
				details_info = "地址:"+data.getString("address")+"\n"+
				"致贫原因:"+getpoorReason(new JSONObject(data.getString("poorhold")).getString("poorReason"))+"\n"+
				"预脱贫时间:"+new JSONObject(data.getString("helpPerson")).getString("tpTime")+"年\n"+
				"结对帮扶干部:"+new JSONObject(new JSONObject(data.getString("helpPerson")).getString("helpSysUser")).getString("name")
				+"\n"+"干部电话:"+new JSONObject(new JSONObject(data.getString("helpPerson")).getString("helpSysUser")).getString("tel");
			}else if(userType.equals("C1060008")){//村级账号
				//今年
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
				// The current year as four digits, used only as the prefix of the poverty details
				// line.
				String thisyear =simpleDateFormat.format(new Date());
				details_info="地址:"+data.getString("address")+"\n"+
				"村主任:"+new JSONObject(data.getString("poorVillage")).getString("vdirector")+"\n"+
				"村支付:"+new JSONObject(data.getString("poorVillage")).getString("pname")+"\n"+
				"预摘帽时间:"+new JSONObject(data.getString("poorVillage")).getString("villageZmTime")+"年\n"+
				thisyear+"年贫困详情:"+new JSONObject(data.getString("poorVillage")).getString("numPoorfamily")+"户, "
				+new JSONObject(data.getString("poorVillage")).getString("poorPopulation")+"人";
			}else if(userType.equals("C1060002")){//驻村弄干部
				details_info = "联系电话:"+data.getString("tel")
				+"\n"+
				"派驻村:"+data.getString("address")
				+"\n"+
				"派出单位:"+data.getString("orgName");
			}else if(userType.equals("C1060005")){
				details_info = "工作单位:"
						+data.getString("orgName")
						+"\n"+
						"联系电话:"
						+data.getString("tel")
						+"\n"+
						"已帮扶"
						+data.getString("helpedPoorNum")+"户";
			}else if(userType.equals("C1060004")){
				details_info = "联系电话:"+data.getString("tel");
			}else if(userType.equals("C1060003")){
				details_info = "联系电话:"+data.getString("tel");
			}else if(userType.equals("C1060010")){
				details_info = "联系电话:"+data.getString("tel")
						+"\n"+
						"派驻村:"
						+data.getString("address")
						+"\n"+
						"派出单位:"
						+data.getString("orgName");
			}else if(userType.equals("C1060006")){
				details_info = "联系电话:"+data.getString("tel")
						+"\n"+
						"工作单位:"+data.getString("orgName")
						+"\n"+
						"挂驻村:";
				// Joins every villageName in helpNjryList with commas, e.g. two entries A and B
				// give "挂驻村:A,B". An empty list leaves the label with nothing after it. The array
				// is parsed again on each pass.
				int count = new JSONArray(data.getString("helpNjryList")).length();
				for (int i = 0; i < count; i++) {
					details_info+=new JSONObject(new JSONArray(data.getString("helpNjryList")).getString(i)).getString("villageName");
					if (i+1<count) {
						details_info +=",";
					}
				}
			}else if(userType.equals("C1060012")){//联系电话
				details_info = "联系电话:"+data.getString("tel");
			}
			UserInfo.getInstance().setDetails_info(details_info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//获取致贫原因
	private String getpoorReason(String poorReason_code) {
		// Null, empty and the literal text null all give an empty label, as does any code not
		// listed below.
		if (poorReason_code==null||"".equals(poorReason_code)||"null".equals(poorReason_code)) {
			return "";
		}else if (poorReason_code.equals("C018001")) {
			return "因病";
		}else if (poorReason_code.equals("C018002")) {
			return "因残";
		}else if (poorReason_code.equals("C018003")) {
			return "因学";
		}else if (poorReason_code.equals("C018004")) {
			return "因灾";
		}else if (poorReason_code.equals("C018005")) {
			return "缺土地";
		}else if (poorReason_code.equals("C018006")) {
			return "缺水";
		}else if (poorReason_code.equals("C018007")) {
			return "缺技术";
		}else if (poorReason_code.equals("C018008")) {
			return "缺劳力";
		}else if (poorReason_code.equals("C018009")) {
			return "缺资金";
		}else if (poorReason_code.equals("C018010")) {
			return "交通条件落后";
		}else if (poorReason_code.equals("C018011")) {
			return "自身发展动力不足";
		}else if (poorReason_code.equals("C018012")) {
			return "其它";
		}
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		init();
		//3秒后隐藏欢迎图片
		new Thread(){
			public void run() {
				super.run();
				try {
					// Sleeps off the UI thread, then asks mHandler to hide the welcome image on
					// the main thread.
					sleep(3000);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	private void init() {
		input_username = (EditText)findViewById(R.id.login_username_input);//账号
		input_password = (EditText)findViewById(R.id.login_password_input);//密码
		cancle_btn = (Button)findViewById(R.id.login_cancle_btn);//取消
		img = (ImageView)findViewById(R.id.welcome_img);
		zyz_register_text = (TextView)findViewById(R.id.login_zyz_register);
		enter_btn = (Button)findViewById(R.id.login_enter_btn);//登陆
		enter_btn.setOnClickListener(clk);
		cancle_btn.setOnClickListener(clk);
		zyz_register_text.setOnClickListener(clk);
		//获取到本地的记住的账号密码
		SharedPreferences share = MainApplication.getInstance().getShare();
		String name = share.getString("USERNAME", "");
		String pass = share.getString("PASSWORD", "");
		input_username.setText(name);
		input_password.setText(pass);
	}
	
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_enter_btn://登陆按钮
				String username = input_username.getText().toString();
				String password = input_password.getText().toString();
				// An empty field stops here with a prompt, and no request is made.
				if (username.equals("")) {
					showToast("请输入账号");
				}else if (password.equals("")) {
					showToast("请输入密码");
				}else {
					LoginActivity.this.username = username;
					// 本地只记住密码的MD5；记住的密码未改动时原样发送
					LoginActivity.this.password = password.equals(MainApplication.getInstance().getShare().getString("PASSWORD", "")) ? password : MD5.md5(password);
					// The check code is always empty from this screen.
					Deal_Login_date(username, LoginActivity.this.password, "");
				}
				break;
			case R.id.login_zyz_register:
				Intent intent = new Intent(LoginActivity.this,VolunteerRegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.login_cancle_btn:
				finish();
				break;
			}
		}
	};
	
	private void Deal_Login_date(String username, String password_md5_jiami,
			String checkcode) {
		// The keys account, password and checkcode are the names under which the login endpoint
		// receives the values.
		HashMap<String, String> content = new HashMap<String, String>();
		content.put("account", username);
		content.put("password", password_md5_jiami);
		content.put("checkcode", checkcode);
		login_interface(content);
	}

	private void login_interface(HashMap<String, String> content) {
		// Ignored while a request is pending, so repeated taps send a single request.
		if (http_flag) {
			http_flag = false;
			mProgressDialog= ProgressDialog.show(LoginActivity.this, "", "");
			mProgressDialog.setCancelable(true);
			mBusinessProcss.login(mHandler,LOGIN_BACE,LOGIN_TYPE,content);
		}
		
	}
	private void showToast(String content){
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
}
