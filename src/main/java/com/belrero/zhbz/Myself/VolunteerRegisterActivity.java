/*
 * Runs a volunteer sign-up form: it limits what can be typed into several fields, checks every
 * entry in a fixed order when the confirm button is tapped, and sends the form with two ID photos
 * in a multipart upload. Each photo slot is filled by a gallery pick or a camera shot. The clicked
 * image sets pic_flag, and that flag later decides which pic_map key and preview receive the
 * returned file, so it must be set before the picker dialog opens. The upload runs through
 * HttpPostUpload_IMG, and its reply comes back to mHandler under GET_HTT_DATA, where the loading
 * dialog is closed and the JSON reply is read.
 */
package com.belrero.zhbz.Myself;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.belrero.zhbz.Model.LoginBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.util.HttpPostUpload_IMG;
import com.belrero.zhbz.util.NormalUtil;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 志愿者注册
 */
public class VolunteerRegisterActivity extends Activity{
    private ImageButton left_btn ;
    private TextView center_text ;
    private Button right_btn ;
    private EditText username_input ;
    private EditText password_input ;
    private EditText sure_password_input ;
    private EditText name_input ;
    private EditText idNumber_inpiut ;
    private EditText address_input ;
    private EditText phoneNumber_input ;
    private EditText work_input ;
    private EditText company_input ;
    private RadioButton sex_man_btn ;
    private RadioButton sex_woman_btn ;
    private ImageView id_photo_z_img ;
    private ImageView id_photo_f_img ;
    /**
     * Says which photo slot the next picked or captured image belongs to: "z" for the front image
     * view and "f" for the back one. It is read only after the picker returns, so a second click
     * on the other image before the result arrives sends the photo to that slot.
     */
    private String pic_flag="z" ;
    /**
     * Stays empty until a sex radio button is clicked, so the sex check on submit fails if the
     * user never touched either button.
     */
    private String sex_value = "" ;
    /**
     * Maps "photo_z" and "photo_f" to local file paths; submit needs both keys, and the whole map
     * goes to the uploader as the file parts.
     */
    private HashMap<String, String> pic_map = new HashMap<String, String>();
    /**
     * Passed to the uploader as the message code and matched in mHandler to tell this reply apart
     * from other messages.
     */
    private final int GET_HTT_DATA=102 ;
    private Uri photoUri ;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volunteerregister_layout);
        initView() ;
    }
    /**
     * 初始化UI
     */
    private void initView(){
        left_btn = (ImageButton)findViewById(R.id.left_button);
        center_text = (TextView) findViewById(R.id.center_text);
        right_btn = (Button) findViewById(R.id.right_button);
        username_input = (EditText) findViewById(R.id.v_register_username_iniput);
        password_input = (EditText) findViewById(R.id.v_register_password_input);
        sure_password_input = (EditText) findViewById(R.id.v_register_sure_password_input);
        name_input = (EditText) findViewById(R.id.v_register_name_input);
        idNumber_inpiut = (EditText) findViewById(R.id.v_register_idnumber_input);
        address_input = (EditText) findViewById(R.id.v_register_address_input);
        phoneNumber_input = (EditText) findViewById(R.id.v_register_phonenumber_input);
        work_input = (EditText) findViewById(R.id.v_register_work_input);
        company_input = (EditText) findViewById(R.id.v_register_company_input);
        sex_man_btn = (RadioButton) findViewById(R.id.v_register_sex_man_btn);
        sex_woman_btn = (RadioButton) findViewById(R.id.v_register_sex_woman_btn);
        id_photo_z_img = (ImageView) findViewById(R.id.v_register_id_photo_z_img);
        id_photo_f_img = (ImageView) findViewById(R.id.v_register_id_photo_f_img);
        
        
        // The key listeners only accept the listed characters, so account and passwords take ASCII
        // letters and digits, the ID number takes digits and an uppercase X, and the phone takes
        // digits only.
        String letterDigits="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPPQRSTUVWXYZ0123456789";
        String phone ="0123456789" ;
        String id="0123456789X";
        username_input.setKeyListener(DigitsKeyListener.getInstance(letterDigits));
        password_input.setKeyListener(DigitsKeyListener.getInstance(letterDigits));
        sure_password_input.setKeyListener(DigitsKeyListener.getInstance(letterDigits));
        idNumber_inpiut.setKeyListener(DigitsKeyListener.getInstance(id));
        phoneNumber_input.setKeyListener(DigitsKeyListener.getInstance(phone));
        // These caps match the checks in getInfoData: an ID can be at most 18 characters (15 also
        // passes), and a phone at most 11, which the mobile pattern requires exactly.
        idNumber_inpiut.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
        phoneNumber_input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        left_btn.setOnClickListener(clk);
        right_btn.setOnClickListener(clk);
        sex_man_btn.setOnClickListener(clk);
        sex_woman_btn.setOnClickListener(clk);
        id_photo_z_img.setOnClickListener(clk);
        id_photo_f_img.setOnClickListener(clk);
        center_text.setText("志愿者注册");
        right_btn.setText("确定");
        // A fully transparent color, so only the white "确定" text shows in the title bar.
        right_btn.setBackgroundColor(Color.parseColor("#00000000"));
        right_btn.setTextColor(Color.WHITE);
        right_btn.setTextSize(17f);
        left_btn.setVisibility(View.VISIBLE);
        right_btn.setVisibility(View.VISIBLE);
        // Gives early feedback when focus leaves the confirm field; it only warns, and the real
        // check runs again on submit.
        sure_password_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String pass = password_input.getText().toString()+"";
                    String sure_pass =sure_password_input.getText().toString()+"";
                    if(pass!=null&&sure_pass!=null){
                        if(!pass.equals(sure_pass)){
                            showToast("两次密码输入不一致");
                        }
                    }
                    
                }
            }
        });
        
    }
    /**
     * One shared listener for every clickable view, told apart by view id; back closes the screen,
     * confirm runs validation, and the other ids record a choice.
     */
    private View.OnClickListener clk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.left_button:
                    finish();
                    break;
                case R.id.right_button:
                    getInfoData() ;
                    break;
                // Only the stored value changes here; the radio buttons show the checked state
                // themselves.
                case R.id.v_register_sex_man_btn:
                    sex_value = "man";
                    break;
                case R.id.v_register_sex_woman_btn:
                    sex_value = "woman" ;
                    break;
                // The flag has to be set before the dialog, because onActivityResult reads it to
                // decide which slot the returned image fills.
                case R.id.v_register_id_photo_z_img:
                    pic_flag = "z" ;
                    showSelectDialog();
                    break;
                case R.id.v_register_id_photo_f_img:
                    pic_flag = "f";
                    showSelectDialog();
                    break;
            }
        }
    };
    /**
     * 判断是否合法，合法则提交注册
     */
    private void getInfoData(){
        // Reads every field, then checks them one by one and stops at the first failure with its
        // own toast, so the user fixes one problem at a time and no request is sent until
        // everything passes.
        String username = username_input.getText().toString();
        String pass = password_input.getText().toString(); 
        String sure_pass = sure_password_input.getText().toString(); 
        String name = name_input.getText().toString();
        String sex = sex_value ;
        String idNumber = idNumber_inpiut.getText().toString();
        String address = address_input.getText().toString(); 
        String phoneNumber = phoneNumber_input.getText().toString(); 
        String work = work_input.getText().toString(); 
        String company =company_input.getText().toString(); 
        
        // These come from pic_map and are null until a photo has been stored for that slot, which
        // IsNull treats as missing.
        String z_pic_path =pic_map.get("photo_z");
        String f_pic_paht = pic_map.get("photo_f") ;
        if(IsNull(username)){
            showToast("请输入账号");
            return ;
        }
        if(IsNull(pass)){
            showToast("请输入密码");
            return ;
        }
        if(IsNull(sure_pass)){
            showToast("请再次输入密码");
            return ;
        }
        // Matching is exact and case-sensitive; this repeats the check from the focus listener,
        // since that one only warns.
        if(!pass.equals(sure_pass)){
            showToast("两次密码输入不一致,请重新输入");
            return;
        }
        if(IsNull(name)){
            showToast("请填写真实姓名");
            return ;
        }
        if(IsNull(sex)){
            showToast("请选择性别");
            return ;
        }
        if(IsNull(idNumber)){
            showToast("请输入身份证号");
            return ;
        }
        // Only the length is checked, 18 or 15 characters; the key listener limits the content to
        // digits and X but not where the X appears.
        if(idNumber.length()!=18&&idNumber.length()!=15){
            showToast("身份证格式不正确，请重新输入");
            return ;
        }
        if(IsNull(phoneNumber)){
            showToast("请输入手机号码");
            return ;
        }
        // Runs only after the empty check, so the pattern is never tried on an empty string.
        if(!isMobileNO(phoneNumber)){
            showToast("手机号码输入不正确");
            return ;
        }
        if(IsNull(address)){
            showToast("请填写家庭住址");
            return ;
        }
        if(IsNull(work)){
            showToast("请填写职业名称");
            return ;
        }
        if(IsNull(company)){
            showToast("请填写工作单位");
            return ;
        }
        if(IsNull(z_pic_path)){
            showToast("请添加身份证正面照片");
            return ;
        }
        if(IsNull(f_pic_paht)){
            showToast("请添加身份证背面照片");
            return ;
        }
        // Every checked field goes into the request; the two ID photos go with it as files.
        HashMap<String, String > content = new HashMap<String, String>();
        content.put("account", username);
        content.put("password",pass);
        content.put("name", name);
        content.put("tel", phoneNumber);
        content.put("sex", sex);
        content.put("idNumber", idNumber);
        content.put("address", address);
        content.put("work", work);
        content.put("orgName", company);
        
        // Control moves to the background upload here; the result arrives later in mHandler, not
        // as a return value.
        getHttpData(content) ;
    }
    /**
     * 判断是否为空
     */
    private boolean IsNull(String str){
        // Only null and "" count as empty; a field holding just spaces passes every required-field
        // check.
        if(str==null||"".equals(str)){
            return true;
        }
        return false ;
    }
    /**
     * 选择图片
     */
    private void showSelectDialog(){
        // Either button starts an activity for a result; the slot the image goes to is already
        // fixed by pic_flag.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setTitle("提示");  
        builder.setPositiveButton("从本地选择", new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
                selectPhoto() ;
                dialog.dismiss();  
            }  
        });  
        builder.setNegativeButton("拍照", new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
               takePhoto() ;
                dialog.dismiss();  
            }  
        });  
        builder.create().show();  
    }
    private String picPath = "";
    private String fname = "";
    private String videoImgPath = "";
    private String pictureName = "";
    /**
     * 拍照获取图片
     */
    private void takePhoto(){
        // The generated name is kept in a field because onActivityResult rebuilds the expected
        // file path from it once the camera returns.
        pictureName = NormalUtil.getVideoName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(NormalUtil.getDcim(),
                "kaka"+pictureName+".png")));
        // Request code 4 is handled in onActivityResult by checking whether the expected file now
        // exists.
        startActivityForResult(intent, 4);
    }
    /**
     * 选择本地图片
     */
    private void selectPhoto(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 sends the chosen content URI through doPhoto to be turned into a file
        // path.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot leaves pic_map and the previews as they were.
        if(resultCode == RESULT_OK){
            if(requestCode == 2){
                doPhoto(requestCode, data);
            }else if(requestCode == 4){
                // The camera returns no data here, so success is decided only by whether the file
                // now exists on disk.
                File picture = new File(NormalUtil.getDcim() + "kaka"
                        + pictureName + ".png");
                if (picture.exists()) {
                    picPath = picture.getPath();
                    // Stores the path for upload and shows a 200 by 200 preview in the image view
                    // that matches the slot.
                    if(pic_flag.equals("z")){
                        pic_map.put("photo_z", picPath);
                        Picasso.with(this).load(new File(picPath)).resize(200, 200).into(id_photo_z_img);
                    }else if(pic_flag.equals("f")){
                        pic_map.put("photo_f", picPath);
                        Picasso.with(this).load(new File(picPath)).resize(200, 200).into(id_photo_f_img);
                    }
                    
                } else {
                    showToast("拍摄失败");
                }
                
            }
        }
        
    }
    /**
     * 根据不同来源处理
     */
    private void doPhoto(int requestCode, Intent data) {
        // Turns the gallery result into a local path, then sorts by extension: a png or jpg fills
        // the current slot, a video only records names, and anything else gets an error toast.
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
            // Converts the content URI into a filesystem path, which is what pic_map and the
            // uploader hold.
            picPath = NormalUtil.getImageAbsolutePath(this, photoUri);
           
        }
        Log.e("", "PHOTOuri:" + photoUri.toString());
        Log.e("", "图片路径：" + picPath);
        // The extension check accepts only all-lowercase or all-uppercase forms, so "photo.Jpg"
        // falls through to the error toast.
        if (picPath != null
                && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
                        || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            // For example "/storage/DCIM/a.jpg" gives fname "a.jpg"; fname is only logged and is
            // not sent anywhere.
            fname = picPath.substring(picPath.lastIndexOf("/") + 1);
            if(pic_flag.equals("z")){
                pic_map.put("photo_z", picPath);
                Picasso.with(this).load(new File(picPath)).resize(200, 200).into(id_photo_z_img);
            }else if(pic_flag.equals("f")){
                pic_map.put("photo_f", picPath);
                Picasso.with(this).load(new File(picPath)).resize(200, 200).into(id_photo_f_img);
            }
            Log.e("fname", fname);

        } else if (picPath != null
                && (picPath.endsWith(".mp4") || picPath.endsWith(".MP4")
                        || picPath.endsWith(".3gp") || picPath.endsWith(".3GP"))) {
            // For "/x/clip.mp4" this gives "clip.mp4", then "clip" by cutting at the first dot;
            // pic_map is left unchanged.
            fname = picPath.substring(picPath.lastIndexOf("/") + 1);
            int m = fname.indexOf(".");
            fname = fname.substring(0, m);
            // The path is only stored in a field and nothing else in this class reads it.
            videoImgPath = "/mnt/sdcard/ZHBZ/" + fname + ".jpg";
        } else {
            showToast("选择文件不正确");
            return;
        }
        
            

    }
    /**
     * 判断电话号码是否正确
     */
    public boolean isMobileNO(String mobiles) {
        boolean flag = false;
        try {
            // Needs exactly 11 digits: 13 with any digit, 15 with any digit but 4, or 18 with 0 or
            // 5 to 9, then 8 more digits; "13812345678" matches, while "15412345678" does not.
            Pattern p = Pattern
                    .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
    /**
     * 发起http请求
     */
    private void getHttpData(HashMap<String, String> content) {
        // The dialog stays open until mHandler gets the GET_HTT_DATA message and closes it.
        LoadingDialog.BUILDER.showDialog(this, "请稍后...");
        
        // The text fields go as form fields and pic_map as file parts to the named endpoint, and
        // the result is posted back to mHandler with GET_HTT_DATA.
        HttpPostUpload_IMG process = new HttpPostUpload_IMG(this, mHandler, GET_HTT_DATA,
                content, pic_map, "sysUserManageAction/saveZyzFormAndAttach");
        process.startThread();

    }
    /**
     * Built when the activity is created, so it is bound to the main thread's looper, and the
     * toasts and finish() here run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            case GET_HTT_DATA:
                LoadingDialog.BUILDER.close();
                // An arg1 of 0 means the request itself failed; any other value means msg.obj
                // holds the reply text.
                if (msg.arg1 == 0) {
                    showToast("访问失败,请重试");
                } else {
                    try {
                        String recvdata = (String) msg.obj;
                        Gson gson = new Gson();
                        // The reply text is parsed as JSON into a LoginBean, and only its success
                        // flag is read.
                        LoginBean bean = gson.fromJson(recvdata,
                                new TypeToken<LoginBean>() {
                                }.getType());
                        // The screen closes only on a parsed reply whose success flag is true; a
                        // null bean or a false flag keeps the form open so the user can try again.
                        if(bean!=null&&bean.getSuccess()){
                            showToast("注册成功");
                            VolunteerRegisterActivity.this.finish();
                        }else{
                            showToast("访问失败,请重试");
                        }
                    } catch (Exception e) {
                        // A parse failure only logs, so the user sees no toast, but the loading
                        // dialog was already closed above.
                        e.printStackTrace();
                        Log.e("志愿者注册", "解析异常");
                    }

                }
               
                break;
            }
        }
    };
    /**
     * Every validation and status message goes through this short toast.
     */
    private void showToast(String content){
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }
}
