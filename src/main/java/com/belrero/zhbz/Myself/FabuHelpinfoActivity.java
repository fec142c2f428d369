/*
 * A screen for posting a help-support update made of a title, content, a month and up to nine
 * images, sent as one multipart form. onCreate binds the views in setView, then setData turns the
 * header buttons into back and upload controls. Intent extras supply the area name and title shown
 * on screen, and the area code and id number that are sent. Camera shots (request 4) and gallery
 * picks (request 2) come back through onActivityResult into addImageItem, which fills the adapter
 * whose names and paths become the file map. upLoadInfo validates the input, upLoad builds the
 * maps and hides the button, updataJS starts HttpClient_Post, and mHandler handles the UPDATE_JS
 * reply.
 */
package com.belrero.zhbz.Myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import com.belrero.zhbz.Adapter.SelectIamgeAdapter;
import com.belrero.zhbz.AreaSelectActivity;
import com.belrero.zhbz.Model.WorkTeamBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.HorizontalListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.HttpClient_Post;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.NormalUtil;
import com.belrero.zhbz.util.StringUtils;
import com.belrero.zhbz.util.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布帮扶圈信息
 */
public class FabuHelpinfoActivity extends Activity {

    private TextView center_text, tv_dongtai_time, my_work_team, tv_qu_yu_hua_fen;
    private ImageButton left_button;
    private Button right_button;
    private EditText et_dynamic_title, et_dynamic_content;
    private LinearLayout linear_layout_area_div, linear_layout_dongtai_time, linear_layout_work_team;
    private HorizontalListView select_list;
    private SelectIamgeAdapter selectIamgeAdapter;
    private DatePickerDialog mDialog;
    /**
     * Static so the name chosen in takePhoto is still there when onActivityResult rebuilds the
     * camera file path; both places must use the same "kaka" + name + ".png" pattern.
     */
    private static String pictureName = "";
    /**
     * Absolute path of the most recently chosen image; it must be set before addImageItem runs,
     * because addImageItem reads it instead of taking it as a parameter.
     */
    private String picPath;
    private String fname;
    private ImageView my_work_one_update_img;
    private Uri photoUri;
    private String area_code;
    private TextView bHelp_people_text, help_title_text;
    private ImageLoaderTool imageLoaderTool;
    /**
     * Set to 1 when an upload starts and back to 0 when mHandler handles the reply.
     */
    private int up_btn_flag = 0;
    private static final int GET_PEOPLE_DATE = 103;
    /**
     * The what code handed to HttpClient_Post and matched in mHandler, which ties the reply to
     * this upload.
     */
    private static final int UPDATE_JS = 107;
    protected Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_work_trea_dynamic);
        setView();
        setData();
    }

    /**
     * 获取Intent带过来的数据
     */
    private String getIntentData(String flag) {
        // Reads all four extras on every call and returns the one named by flag; an unknown flag
        // yields "", but a missing extra yields null from getStringExtra, and upLoad puts that
        // null straight into the form.
        String name = "";
        name = getIntent().getStringExtra("name");
        String areacode = getIntent().getStringExtra("areacode");
        String idnumber = getIntent().getStringExtra("idnumber");
        String title = getIntent().getStringExtra("title");
        if (flag.equals("name")) {
            return name;
        } else if (flag.equals("areacode")) {
            return areacode;
        } else if (flag.equals("idnumber")) {
            return idnumber;
        } else if (flag.equals("title")) {
            return title;
        } else {
            return "";

        }
    }

    @SuppressLint("SimpleDateFormat")
    private void setView() {
        center_text = (TextView) findViewById(R.id.center_text);
        tv_dongtai_time = (TextView) findViewById(R.id.tv_dongtai_time);
        select_list = (HorizontalListView) findViewById(R.id.select_image_list);
        selectIamgeAdapter = new SelectIamgeAdapter(this);
        select_list.setAdapter(selectIamgeAdapter);
        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                showDeletPic(position);

            }
        });
        // The initial month is zero-padded (March shows as "03"), while the picker in
        // ShowTimeDialog writes it unpadded ("3"), so the text sent in upLoad can take either
        // form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String time = format.format(new Date());
        tv_dongtai_time.setText(time);
        tv_dongtai_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTimeDialog();
            }
        });


        my_work_team = (TextView) findViewById(R.id.my_work_team);
        my_work_one_update_img = (ImageView) findViewById(R.id.my_tudi_one_update_img);
        my_work_one_update_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNoticeDialog();
            }
        });


        tv_qu_yu_hua_fen = (TextView) findViewById(R.id.tv_qu_yu_hua_fen);
        left_button = (ImageButton) findViewById(R.id.left_button);
        right_button = (Button) findViewById(R.id.right_button);
        linear_layout_area_div = (LinearLayout) findViewById(R.id.linear_layout_area_div);
        linear_layout_dongtai_time = (LinearLayout) findViewById(R.id.linear_layout_dongtai_time);
        linear_layout_work_team = (LinearLayout) findViewById(R.id.linear_layout_work_team);
        et_dynamic_title = (EditText) findViewById(R.id.et_dynamic_title);
        et_dynamic_content = (EditText) findViewById(R.id.et_dynamic_content);

        bHelp_people_text = (TextView) findViewById(R.id.my_tudi_one_selecttime3_text);
        help_title_text = (TextView) findViewById(R.id.my_tudi_one_selecttime2_text);

        bHelp_people_text.setText("被帮扶人");
        help_title_text.setText("帮扶主题");


        tv_qu_yu_hua_fen.setText(getIntentData("name"));
        my_work_team.setText(getIntentData("title"));

    }

    /**
     * 显示删除图片的窗口
     */
    protected void showDeletPic(final int position) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        customBuilder.setTitle("删除图片");
        customBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The add button is shown again after a removal; for example, deleting one
                        // image from a full set of 9 leaves 8, which is below the cap in
                        // addImageItem.
                        selectIamgeAdapter.remove(position);
                        if (selectIamgeAdapter.getCount() < 9) {
                            my_work_one_update_img.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }
                });

        customBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customBuilder.setCancelable(true);
        customBuilder.create().show();
    }

    /**
     * Turns the header's right button into a transparent "上传" text button that starts upLoadInfo,
     * and makes the left button close the screen.
     */
    private void setData() {

        imageLoaderTool = new ImageLoaderTool();
        right_button.setText("上传");
        right_button.setBackgroundColor(Color.parseColor("#00000000"));
        right_button.setPadding(0, 3, 3, 3);
        right_button.setVisibility(View.VISIBLE);
        right_button.setTextSize(18);
        right_button.setTextColor(Color.parseColor("#ffffff"));

        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadInfo();
            }
        });

        center_text.setText("上传帮扶动态");
        left_button.setVisibility(View.VISIBLE);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 上传数据,检查标题和内容是否已填写
     */
    protected void upLoadInfo() {
        // Only an exactly empty field is rejected; whitespace-only titles or contents pass and are
        // uploaded.
        if (et_dynamic_title.getText().toString().equals("")) {
            showToast("请填写标题");
        } else {
            if (et_dynamic_content.getText().toString().equals("")) {
                showToast("请填写内容");
            } else {
                upLoad();
            }
        }
    }

    /**
     * 去上传数据
     */
    private void upLoad() {
        // text holds the form fields; file maps each image name to its path, so two images with
        // the same file name from different folders keep only the later path.
        Map<String, String> text = new HashMap<String, String>();
        Map<String, String> file = new HashMap<String, String>();
        text.put("areaCode", getIntentData("areacode"));
        // These reads assume UserInfo already holds a user bean with data, as it would after
        // login.
        text.put("token", UserInfo.getInstance().getUserBean().getData().getToken());
        text.put("content", et_dynamic_content.getText().toString());
        text.put("title", et_dynamic_title.getText().toString());
        text.put("account", UserInfo.getInstance().getUserBean().getData().getAccount());
        text.put("dynamicType", "C10680006");//帮扶动态类型
        text.put("idNumber", getIntentData("idnumber"));//id
        // the month as the leader form sends it: "Y年3月" becomes "Y-03"
        text.put("yearMonth", StringUtils.yearMonth(tv_dongtai_time.getText().toString()));

        // Adapter order is the order of capture or selection, and the name and path at the same
        // index belong to the same image.
        for (int i = 0; i < selectIamgeAdapter.getCount(); i++) {
            file.put(selectIamgeAdapter.getNaStrings(i),
                    selectIamgeAdapter.getStrings(i));
        }
        // Hiding the upload button stops a second tap from sending the form again while this
        // request runs; mHandler shows the button again.
        up_btn_flag = 1;
        right_button.setVisibility(View.GONE);
        updataJS(text, file);
    }

    protected void getQu() {
        // Request code 1 is not handled in onActivityResult, so the area chosen there is not
        // applied.
        Intent intent = new Intent(this, AreaSelectActivity.class);
        startActivityForResult(intent, 1);
    }

    private void updataJS(Map<String, String> text, Map<String, String> file) {
            // The loading dialog stays open until mHandler closes it when the UPDATE_JS reply
            // arrives.
            LoadingDialog.BUILDER.showDialog(this,"正在上传,请稍后...");
        // The reply is expected on mHandler with what equal to UPDATE_JS and the response text in
        // obj.
        HttpClient_Post post = new HttpClient_Post(mHandler, UPDATE_JS, text,
                file, "hDynamicManageAction/saveFormAndAttach");
        post.startThread();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts, so cancelled or failed picks and captures are ignored. Request code 2
        // is the gallery pick and 4 is the camera; 1 (area selection) has no handling here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                doPhoto(requestCode, data);
            } else if (requestCode == 4) {// 拍摄照片
                // Rebuilds the path takePhoto gave the camera; the exists check is what separates
                // a saved capture from an empty result.
                File picture = new File(NormalUtil.getDcim() + "kaka" + pictureName + ".png");
                if (picture.exists()) {
                    // picPath is set first because addImageItem reads it.
                    picPath = picture.getPath();
                    addImageItem(picture.getName());
                } else {
                    showToast("拍摄失败");
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 增加图片到选择图片
     */
    private void addImageItem(final String imageName) {
        // The cap check happens before adding: at 8 images a new one is added (making 9) and the
        // button stays visible; the next attempt at 9 adds nothing and only hides the button.
        if (selectIamgeAdapter.getCount() < 9) {
            selectIamgeAdapter.addItem(picPath, imageName);
            my_work_one_update_img.setVisibility(View.VISIBLE);
        } else {
            my_work_one_update_img.setVisibility(View.GONE);
        }
    }

    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    // 时间选择框
    private void ShowTimeDialog() {
        Calendar c = Calendar.getInstance();
        mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            private String time;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, so picking March gives 2 + 1 = 3 and the text "年3月"
                // after the year; the day is ignored.
                time = year + "年" + (monthOfYear + 1) + "月";
                tv_dongtai_time.setText(time);
                Log.e("时间", time);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        mDialog.show();
        // The search runs after show() because the dialog's view tree is only built once the
        // dialog is shown.
        DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow()
                .getDecorView());
        // Hides the day spinner, found by the platform's id; a calendar-style picker has none.
        if (dp != null) {
            View day = dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker found, or null if
     * there is none.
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

    // 选择拍照或者从本地选择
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
        builder.setNegativeButton("从本地选择",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectPhoto();
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(true);
        builder.create().show();
    }

    @SuppressLint("SdCardPath")
    private void takePhoto() {
        // A fresh name for each capture, so earlier shots are not overwritten.
        pictureName = NormalUtil.getVideoName();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the image to this file, and the result branch for
        // request 4 reads the file instead of the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                NormalUtil.getDcim(), "kaka" + pictureName + ".png")));
        startActivityForResult(cameraIntent, 4);
    }

    private void selectPhoto() {
        Intent mIntent = new Intent();
        mIntent.setType("image/*");
        mIntent.setAction("android.intent.action.PICK");
        mIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 routes the result to doPhoto.
        startActivityForResult(mIntent, 2);
    }

    private void doPhoto(int requestCode, Intent data) {
        // Only request 2 reaches this method; for any other code, photoUri and picPath would keep
        // their values from an earlier pick.
        if (requestCode == 2) {// 选择相册
            if (data == null) {
                showToast("选择图片文件出错");
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                showToast("选择图片文件出错");
                return;
            }
            picPath = NormalUtil.getImageAbsolutePath(FabuHelpinfoActivity.this,
                    photoUri);
        }
        // photoUri is non-null here for request 2 because the null cases returned above.
        Log.e("", "PHOTOuri:" + photoUri.toString());
        Log.e("", "图片路径：" + picPath);
        // Only .png and .jpg files are accepted, in all-lowercase or all-uppercase extensions;
        // "a.Jpg" falls through to the error toast.
        if (picPath != null
                && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
                || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            // The name is everything after the last '/', for example "/x/y/a.jpg" becomes "a.jpg",
            // and it becomes the key in upLoad's file map.
            fname = picPath.substring(picPath.lastIndexOf("/") + 1);
            addImageItem(fname);
            Log.e("fname", fname);
        } else if (picPath != null
                && (picPath.endsWith(".mp4") || picPath.endsWith(".MP4")
                || picPath.endsWith(".3gp") || picPath.endsWith(".3GP"))) {
        } else {
            showToast("选择文件不正确");
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_JS:// 上传
                    // The button and dialog are restored before parsing, so they come back
                    // whatever the reply is.
                    up_btn_flag = 0;
                    right_button.setVisibility(View.VISIBLE);
                    LoadingDialog.BUILDER.close();

                    String recvDate = (String) msg.obj;
                    try {
                        mBusinessProcss.log_info("上传返回         " + msg.obj);
                        // A null reply shows nothing; a body that does not parse, or that has no
                        // boolean "success", is swallowed by the catch, so the user gets no
                        // message either.
                        if (recvDate != null) {// 返回的回应
                            JSONObject obj = new JSONObject(recvDate);
                            boolean result = obj.getBoolean("success");
                            if (result) {
                                showToast("上传成功");
                                // On success the screen closes; on failure it stays open with the
                                // entered data so the user can retry.
                                finish();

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
    /**
     * Declared after mHandler but read only when a message is handled, by which time field
     * initialisation has finished.
     */
    private BusinessProcss mBusinessProcss = new BusinessProcss();

    protected WorkTeamBean workTeamBean;
    private String workteam_id = "";
    View.OnClickListener clk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the area row is handled here; it opens area selection through getQu.
            switch (v.getId()) {

                case R.id.linear_layout_area_div:
                    getQu();
                    break;
            }
        }
    };
}
