/*
 * An Android screen for composing a dynamic post and publishing it with a title, content, month,
 * an area or household selection, and up to nine images. onCreate binds the views, then either
 * asks for a type (code "C10680001") or immediately calls getGLCun with the fixed type. The
 * server's list comes back to mHandler, and setHelpData stores it in help_data and preselects its
 * first row. The user can change the row later in showSelectCun. Each selection fills the shared
 * N_areacode, N_account and N_idnumber fields, which upLoad sends together with type_id and the
 * adapter's image files. All network replies arrive on mHandler and are routed by the message's
 * what code.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Adapter.SelectIamgeAdapter;
import com.belrero.zhbz.Model.GetPeoPleBean;
import com.belrero.zhbz.Model.MyHelp2Bean;
import com.belrero.zhbz.Model.WorkTeamBean;
import com.belrero.zhbz.myview.Dialog.LoadingDialog;
import com.belrero.zhbz.myview.HorizontalListView;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.HttpPostUpload_IMG;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.NormalUtil;
import com.belrero.zhbz.util.StringUtils;
import com.belrero.zhbz.util.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadWorkTeam extends Activity {
    /**
     * Message codes passed with each request so that the matching reply can be routed by the
     * switch in mHandler.
     */
    private static final int GET_PEOPLE_DATE = 103;
    private static final int GET_WORK_TEAM = 106;
    private static final int UPDATE_JS = 107;
    /**
     * Static, so its value is shared by every instance and is read only during onCreate and
     * setView. "C10680001" enables the type chooser, and the four codes C10680002 to C10680005 fix
     * type_id directly. Any other value leaves type_id empty.
     */
    public static String intent_type_id = "";

    private TextView center_text;
    private ImageButton left_button;
    private Button right_button;
    private LinearLayout linear_layout_area_div, linear_layout_dongtai_time,
            linear_layout_work_team, type_layout;
    private TextView tv_qu_yu_hua_fen, tv_dongtai_time, my_work_team, type_text, cun_hu_text;
    private EditText et_dynamic_title, et_dynamic_content;
    private ImageLoaderTool imageLoaderTool;

    /**
     * The area code, account and ID number sent with the upload. setHelpData fills them from the
     * first fetched row, showSelectCun overwrites them, and both buttons of showSelectType reset
     * them to "".
     */
    private String N_areacode = "", N_account = "", N_idnumber = "";

    private ImageView my_work_one_update_img;// 添加图片按钮
    private HorizontalListView select_list;// 选择图片展示列表
    private SelectIamgeAdapter selectIamgeAdapter;// 图片展示适配器

    private Uri photoUri; // 视频照片的Uri
    private String picPath;

    private DatePickerDialog mDialog;
    /**
     * takePhoto sets this before launching the camera, and onActivityResult uses it to rebuild the
     * same file path. Both must see the same value for the photo to be found.
     */
    private static String pictureName = "";

    private GetPeoPleBean peoPleBean;
    protected WorkTeamBean workTeamBean;
    protected Dialog mProgressDialog;
    /**
     * The dynamicType sent with both the list request and the upload. It stays empty until setView
     * or showSelectType assigns a code.
     */
    private String type_id = "";
    /**
     * Set to 1 when an upload starts and back to 0 when its UPDATE_JS reply arrives.
     */
    private int up_btn_flag = 0;

    /**
     * Only the area row uses this listener. Any other view id falls to the empty default branch.
     */
    View.OnClickListener clk = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_layout_area_div:
                    showSelectCun();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Used for logging and for the work-team request. getGLCun creates its own BusinessProcss
     * instance instead.
     */
    private BusinessProcss mBusinessProcss = new BusinessProcss();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before setData, because setData configures buttons that setView looks
        // up. It must also run before getGLCun, because setView assigns type_id for the fixed
        // codes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_work_trea_dynamic);
        setView();
        setData();

        // With the chooser code no list is fetched yet. Each dialog button calls getGLCun itself
        // once the type is known.
        if (intent_type_id.equals("C10680001")) {
            showSelectType();
        } else {
            getGLCun(type_id, UserInfo.getInstance().getUserBean().getData()
                    .getAccount());
        }

    }

    private void setView() {
        center_text = (TextView) this.findViewById(R.id.center_text);

        tv_dongtai_time = (TextView) this.findViewById(R.id.tv_dongtai_time);
        select_list = (HorizontalListView) this
                .findViewById(R.id.select_image_list);
        selectIamgeAdapter = new SelectIamgeAdapter(this);
        select_list.setAdapter(selectIamgeAdapter);
        // The tapped position is passed to showDeletPic as the index to remove from the adapter.
        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int index, long id) {
                showDeletPic(index);
            }

        });
        // The initial text is zero-padded (March shows as "…年03月"). ShowTimeDialog writes the
        // month unpadded ("…年3月"), so the text that upLoad hands to StringUtils.yearMonth can take
        // either form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        String time = formatter.format(new Date());
        tv_dongtai_time.setText(time);
        tv_dongtai_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowTimeDialog();
            }
        });

        my_work_team = (TextView) this.findViewById(R.id.my_work_team);
        my_work_one_update_img = (ImageView) this
                .findViewById(R.id.my_tudi_one_update_img);
        my_work_one_update_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowNoticeDialog();
            }
        });

        tv_qu_yu_hua_fen = (TextView) this.findViewById(R.id.tv_qu_yu_hua_fen);
        left_button = (ImageButton) this.findViewById(R.id.left_button);
        right_button = (Button) this.findViewById(R.id.right_button);
        linear_layout_area_div = (LinearLayout) this
                .findViewById(R.id.linear_layout_area_div);
        linear_layout_dongtai_time = (LinearLayout) this
                .findViewById(R.id.linear_layout_dongtai_time);
        linear_layout_work_team = (LinearLayout) this
                .findViewById(R.id.linear_layout_work_team);

        et_dynamic_title = (EditText) this.findViewById(R.id.et_dynamic_title);
        et_dynamic_content = (EditText) this
                .findViewById(R.id.et_dynamic_content);

        type_layout = (LinearLayout) this
                .findViewById(R.id.linear_layout_dongtai_type);
        type_text = (TextView) this.findViewById(R.id.tv_dongtai_type);
        cun_hu_text = (TextView) this
                .findViewById(R.id.my_tudi_one_selecttime3_text);

        // The work-team row is always hidden here, and the type row is always shown. Only its
        // click behaviour depends on intent_type_id.
        linear_layout_work_team.setVisibility(View.GONE);
        type_layout.setVisibility(View.VISIBLE);

        // Only the chooser code makes the type row clickable. For the fixed codes the label is set
        // once and cannot be changed on this screen.
        if (intent_type_id.equals("C10680001")) {
            type_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showSelectType();
                }
            });
        } else {
            if (intent_type_id.equals("C10680002")) {
                type_id = intent_type_id;
                type_text.setText("党员帮扶动态");
                // For this code the list rows are households. setHelpData and showSelectCun check
                // the same code and show the household name next to the village.
                cun_hu_text.setText("挂联贫困户");
            } else if (intent_type_id.equals("C10680003")) {
                type_id = intent_type_id;
                type_text.setText("领导挂联动态");
            } else if (intent_type_id.equals("C10680004")) {
                type_id = intent_type_id;
                type_text.setText("工作队动态");
            } else if (intent_type_id.equals("C10680005")) {
                type_id = intent_type_id;
                type_text.setText("农技人员动态");
            }
        }

    }

    /**
     * Each button picks one of two types and clears the N_ fields, so that a row chosen under the
     * previous type is not uploaded. It then refetches the list for the new type. The area text is
     * left unchanged until setHelpData writes the new first row.
     */
    private void showSelectType() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请选择动态类型");
        dialog.setPositiveButton("第一书记动态",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        type_id = "C10680001";
                        type_text.setText("第一书记动态");
                        N_areacode = "";
                        N_account = "";
                        N_idnumber = "";
                        getGLCun(type_id,
                                UserInfo.getInstance().getUserBean().getData()
                                        .getAccount());
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton("工作队动态",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        type_id = "C10680004";
                        type_text.setText("工作队动态");
                        N_areacode = "";
                        N_account = "";
                        N_idnumber = "";
                        getGLCun(type_id,
                                UserInfo.getInstance().getUserBean().getData()
                                        .getAccount());
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

    /**
     * index comes from the list click and must still be valid in the adapter. After a removal the
     * count is below 9 again, so the add button is shown, matching the cap in addImageItem.
     */
    protected void showDeletPic(final int index) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("删除图片");
        alert.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectIamgeAdapter.remove(index);
                if (selectIamgeAdapter.getCount() < 9) {
                    my_work_one_update_img.setVisibility(View.VISIBLE);
                }

                dialog.dismiss();
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setCancelable(true);
        alert.create().show();
    }

    /**
     * Expects setView to have run, since every view used here is one of its fields.
     */
    private void setData() {
        imageLoaderTool = new ImageLoaderTool();

        right_button.setText("发布");
        // A fully transparent background, so only the white "发布" text shows on the title bar.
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

        center_text.setText("上传动态");

        left_button.setVisibility(View.VISIBLE);
        left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The same listener object also serves any other view registered with clk, but only this
        // row's id has a case.
        linear_layout_area_div.setOnClickListener(clk);

    }

    protected void upLoadInfo() {
        // The check relies on the placeholder "可选", which the success branch of mHandler writes
        // back after each upload. The title and content checks reject only an exactly empty
        // string, so text that is only spaces passes.
        if (tv_qu_yu_hua_fen.getText().toString().equals("可选")) {
            showToast("请选择区域");
            return;
        }
        if (et_dynamic_title.getText().toString().equals("")) {
            showToast("请填写标题");
            return;
        }
        if (et_dynamic_content.getText().toString().equals("")) {
            showToast("请填写内容");
            return;
        }
        upLoad();
    }

    private void upLoad() {
        // textParams carries the form fields. files maps each image's name (getNaStrings) to its
        // path (getStrings). Because files is a HashMap, two images with the same file name
        // collapse to one entry, and only the later path is uploaded.
        Map<String, String> textParams = new HashMap<String, String>();
        Map<String, String> files = new HashMap<String, String>();
        textParams.put("token", UserInfo.getInstance().getUserBean().getData()
                .getToken());
        textParams.put("areaCode", N_areacode);
        textParams.put("account", N_account);
        textParams.put("idNumber", N_idnumber);
        textParams.put("title", et_dynamic_title.getText().toString());
        textParams.put("content", et_dynamic_content.getText().toString());
        textParams.put("dynamicType", type_id);
        // the month as the leader form sends it: "Y年3月" becomes "Y-03"
        textParams.put("yearMonth", StringUtils.yearMonth(tv_dongtai_time.getText().toString()));
        for (int i = 0; i < selectIamgeAdapter.getCount(); i++) {
            files.put(selectIamgeAdapter.getNaStrings(i),
                    selectIamgeAdapter.getStrings(i));
        }

        // Hiding the publish button blocks a second submission until the UPDATE_JS reply restores
        // it.
        up_btn_flag = 1;
        right_button.setVisibility(View.GONE);
        updataJS(textParams, files);

    }

    protected void getQu() {
        Intent intent = new Intent(this, AreaSelectActivity.class);
        startActivityForResult(intent, 1);
    }

    private void updataJS(Map<String, String> textParams,
                          Map<String, String> files) {
        // The dialog is cancelable, but cancelling only closes it. The upload thread keeps running
        // and its reply still reaches mHandler under UPDATE_JS.
        mProgressDialog = ProgressDialog.show(this, "", "正在上传，请稍后!",
                true);
        mProgressDialog.setCancelable(true);
        HttpPostUpload_IMG postUpload = new HttpPostUpload_IMG(this,
                mHandler, UPDATE_JS, textParams, files,
                "hDynamicManageAction/saveFormAndAttach");
        postUpload.startThread();
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread and may touch views directly.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String recvDate;
            switch (msg.what) {

                case UPDATE_JS:
                    // The button and dialog are restored before parsing, so the screen is usable
                    // again even when the reply is null or cannot be parsed.
                    up_btn_flag = 0;
                    right_button.setVisibility(View.VISIBLE);
                    mProgressDialog.dismiss();
                    // The reply must be JSON with a boolean "success" key. Malformed JSON or a
                    // missing key throws inside the try, and then no toast is shown at all.
                    try {
                        String date = (String) msg.obj;
                        mBusinessProcss
                                .log_info("上传返回         " + msg.obj);
                        if (date != null) {
                            JSONObject jsonObject = new JSONObject(date);
                            boolean isSuccess = jsonObject
                                    .getBoolean("success");
                            // On success the form is cleared for another post: the area text goes
                            // back to "可选", so upLoadInfo blocks until a row is picked again. The
                            // images are cleared, while type_id and the month are kept.
                            if (isSuccess) {
                                showToast("上传成功");
                                picPath = "";
                                workteam_id = "";
                                tv_qu_yu_hua_fen.setText("可选");
                                my_work_team.setText("可选");
                                et_dynamic_content.setText("");
                                et_dynamic_title.setText("");
                                my_work_one_update_img.setImageDrawable(null);
                                my_work_one_update_img.setVisibility(View.VISIBLE);
                                selectIamgeAdapter.clearAll();
                            } else {
                                showToast("上传失败");
                            }

                        }
                    } catch (Exception e) {
                    }
                    break;
                case GET_WORK_TEAM:
                    recvDate = (String) msg.obj;
                    // arg1 of 0 marks a failed request, and the reply text is not parsed in that
                    // case.
                    if (msg.arg1 == 0) {
                        showToast("访问失败");
                    } else {
                        try {
                            Gson gson = new Gson();
                            workTeamBean = gson.fromJson(recvDate,
                                    new TypeToken<WorkTeamBean>() {
                                    }.getType());
                            if (workTeamBean != null
                                    && workTeamBean.isSuccess()) {
                                mBusinessProcss.log_info("工作队获取成功");
                                setWorkTeam(workTeamBean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case GET_DT_GL_DATE:
                    // The loading dialog opened by getGLCun is closed first, whatever the outcome.
                    // A reply with arg1 of 0 then ends silently.
                    LoadingDialog.BUILDER.close();
                    if (msg.arg1 != 0) {
                        try {
                            String recvdata = (String) msg.obj;
                            Gson gson = new Gson();
                            MyHelp2Bean bean = gson.fromJson(recvdata,
                                    new TypeToken<MyHelp2Bean>() {
                                    }.getType());
                            // If getRows() is null, the size call throws inside the try, so the
                            // result is only a printed stack trace, not the "没有帮扶信息" toast.
                            if (bean != null && bean.getRows().size() != 0) {
                                setHelpData(bean);
                            } else {
                                showToast("没有帮扶信息");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * A final field with a constant initializer is a compile-time constant, which is why it can
     * serve as a case label in mHandler even though it is declared after it.
     */
    private final int GET_DT_GL_DATE = 1023;
    /**
     * Each map holds one row under the key "data". The list order matches the dialog items built
     * in showSelectCun, so a dialog index is also a list index.
     */
    private ArrayList<Map<String, Object>> help_data = new ArrayList<Map<String, Object>>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 2 (gallery) and code 4 (camera) are handled. For the camera, the result is
        // judged by whether the output file exists, because the image is written to the
        // EXTRA_OUTPUT path given in takePhoto.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                doPhoto(requestCode, data); // 选择图库
            } else if (requestCode == 4) {
                // This concatenates strings, while takePhoto builds the path with new File(parent,
                // child). The two paths agree only when NormalUtil.getDcim() ends with a
                // separator.
                File file = new File(NormalUtil.getDcim() + "kaka" + pictureName
                        + ".png");
                if (file.exists()) {
                    picPath = file.getPath();
                    addImageItem(file.getName());
                } else {
                    showToast("拍摄失败");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addImageItem(String fileName) {
        // Reads the picPath field, so callers must set it first. With 8 images the new one is
        // added and the button stays visible. With 9 the pick is dropped and the add button is
        // hidden.
        if (selectIamgeAdapter.getCount() < 9) {
            selectIamgeAdapter.addItem(picPath, fileName);
            my_work_one_update_img.setVisibility(View.VISIBLE);
        } else {
            my_work_one_update_img.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps one area code into the request body for getHttpDate, whose reply is posted under
     * GET_PEOPLE_DATE.
     */
    private void setHttpDate(String area_code) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("areaCode", area_code);
        getHttpDate(map);
    }

    private void getHttpDate(HashMap<String, String> content) {
        mBusinessProcss.httpDate(mHandler, GET_PEOPLE_DATE,
                "basicdataPoorhouseholdManageAction/listByEntity", content);
    }

    private void setHelpData(MyHelp2Bean bean) {
        // A fresh list replaces the old one, so rows from an earlier type or request never mix
        // with the new ones.
        help_data = new ArrayList<Map<String, Object>>();
        int size = 0;
        size = bean.getRows().size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("data", bean.getRows().get(i));
            help_data.add(map);
            // The first row is preselected so the form is valid without opening the chooser. For
            // the household code the account is derived from the area code: "510101" becomes
            // "510101gzd". The other types use the logged-in account. Unlike showSelectCun, this
            // branch also keeps the row's ID number for non-household types.
            if (i == 0) {
                if (type_id.equals("C10680002")) {
                    String content = bean.getRows().get(0).getVillageName()
                            + "  " + bean.getRows().get(0).getHoldName();
                    tv_qu_yu_hua_fen.setText(content);
                    N_areacode = bean.getRows().get(0).getAreaCode();
                    N_account = N_areacode + "gzd";
                    N_idnumber = bean.getRows().get(0).getIdNumber();
                } else {
                    tv_qu_yu_hua_fen.setText(bean.getRows().get(0)
                            .getVillageName());
                    N_areacode = bean.getRows().get(0).getAreaCode();
                    N_account = UserInfo.getInstance().getUserBean().getData()
                            .getAccount();
                    N_idnumber = bean.getRows().get(0).getIdNumber();
                }
            }
        }
    }

    private void showSelectCun() {
        // Titles are built in help_data order, so which in the click handler indexes the same row.
        // An empty help_data gives a dialog with no items.
        int size = help_data.size();
        String[] title = new String[size];
        for (int i = 0; i < size; i++) {
            MyHelp2Bean.Data data = (MyHelp2Bean.Data) help_data.get(i).get("data");
            if (type_id.equals("C10680002")) {
                title[i] = data.getVillageName() + "  "
                        + data.getHoldName();
            } else {
                title[i] = data.getVillageName();
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请选择");
        // No item starts checked, and nothing changes until an item is tapped. Closing the dialog
        // without a tap keeps the previous selection.
        dialog.setSingleChoiceItems(title, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyHelp2Bean.Data data = (MyHelp2Bean.Data) help_data.get(which)
                                .get("data");
                        if (type_id.equals("C10680002")) {
                            String content = data.getVillageName() + "  "
                                    + data.getHoldName();
                            tv_qu_yu_hua_fen.setText(content);
                            N_areacode = data.getAreaCode();
                            N_account = N_areacode + "gzd";
                            N_idnumber = data.getIdNumber();
                        } else {
                            tv_qu_yu_hua_fen.setText(data.getVillageName());
                            N_areacode = data.getAreaCode();
                            N_account = UserInfo.getInstance().getUserBean()
                                    .getData().getAccount();
                            // For non-household types a manual choice sends an empty ID number.
                            N_idnumber = "";
                        }
                        dialog.dismiss();
                    }
                });
        dialog.create().show();

    }

    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setWorkTeam(WorkTeamBean bean) {
        // A null list shows a toast. An empty but non-null list opens a dialog with no items.
        if (bean.getData() != null) {
            int size = bean.getData().size();
            String[] title = new String[size];
            for (int i = 0; i < size; i++) {
                title[i] = bean.getData().get(i).getName();
            }
            ShowMyDialog("请选择工作队", title, "work");
        } else {
            showToast("该地区没有工作队");
        }
    }

    private String workteam_id = "";
    private int position = 0;

    private void ShowMyDialog(String title, String[] items, String type) {
        // position is reset on every open, so pressing OK without a tap leaves the team text and
        // workteam_id unchanged.
        position = -1;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBusinessProcss.log_info(which + "");
                        position = which;
                    }
                });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (position > -1) {
                    // Reads the workTeamBean field rather than a parameter. This is the bean the
                    // GET_WORK_TEAM case stored just before calling setWorkTeam.
                    my_work_team.setText(workTeamBean.getData().get(position)
                            .getName());
                    workteam_id = workTeamBean.getData().get(position).getId()
                            + "";
                }
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * Wraps one area code for getworkTeamDate. Its reply comes back under GET_WORK_TEAM and leads
     * to setWorkTeam.
     */
    private void setworkTeamDate(String areacode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("areaCode", areacode);
        getworkTeamDate(map);
    }

    private void getworkTeamDate(HashMap<String, String> content) {
        mBusinessProcss.httpDate(mHandler, GET_WORK_TEAM,
                "helpVillageWorkteamManageAction/listByEntity", content);
    }

    private void ShowTimeDialog() {
        Calendar c = Calendar.getInstance();

        // The picker opens on today's date. monthOfYear is zero-based, hence the +1: picking March
        // gives 2 and then "…年3月". Only the year and month are kept.
        mDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    private String time;

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        time = year + "年" + (monthOfYear + 1) + "月";
                        tv_dongtai_time.setText(time);
                        Log.e("时间", time);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // show() comes first because the dialog's view tree, which findDatePicker searches, exists
        // only once the dialog is shown.
        mDialog.show();

        // 隐藏日期选择器中的“日”一栏，只保留年月
        DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow()
                .getDecorView());
        // Hides the day column by the platform's id of the day spinner, which the spinner-style
        // picker has in any locale's column order; a calendar-style picker has none.
        if (dp != null) {
            View day = dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A depth-first search in child order that returns the first DatePicker found. It returns null
     * for a null group or when the tree contains no picker.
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

    /**
     * 弹出窗口
     */
    private void ShowNoticeDialog() {
        // The positive button opens the camera, and the negative button opens the gallery. Both
        // close this prompt after starting the other activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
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

    /**
     * 打开系统相机进行拍照
     */
    private void takePhoto() {
        // The name is stored before the launch, because onActivityResult rebuilds the expected
        // file path from pictureName under request code 4.
        pictureName = NormalUtil.getVideoName();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(NormalUtil.getDcim(), "kaka" + pictureName + ".png")));
        startActivityForResult(intent, 4);
    }

    /**
     * 选择本地图片
     */
    private void selectPhoto() {
        // Picks from external image media. The result returns under request code 2 and is handled
        // by doPhoto.
        Intent intent = new Intent();
        intent.setType("image/*"); // 设置文件类型
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, 2);

    }

    /**
     * The file name of the last accepted gallery pick, which is the part of the path after its
     * final "/".
     */
    private String fname;

    /**
     * 图片和视频选择后，显示在当前页面
     */
    private void doPhoto(int requestCode, Intent data) {
        // Only request code 2 sets photoUri and picPath here. The content URI is turned into a
        // file path by NormalUtil.getImageAbsolutePath.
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
        // The match is exact and case-sensitive on four endings, so ".jpeg" or ".Png" falls
        // through to the "选择文件不正确" toast. For example, "/sdcard/DCIM/a.jpg" yields fname "a.jpg".
        if (null != picPath
                && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
                || picPath.endsWith(".jpg") || (picPath.endsWith(".JPG")))) {
            fname = picPath.substring(picPath.lastIndexOf("/") + 1);
            addImageItem(fname);
            Log.e("fname", fname);
        } else if (picPath != null
                && (picPath.endsWith(".mp4") || picPath.endsWith(".MP4")
                || picPath.endsWith(".3gp") || (picPath.endsWith(".3GP")))) {
            // 视频文件不提示错误，也不添加
        } else {
            showToast("选择文件不正确");
        }
    }

    private void getGLCun(String dynamicType, String account) {
        // Requests only the first page, with at most 100 rows. The reply arrives under
        // GET_DT_GL_DATE, and that case closes the loading dialog opened below.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        map.put("account", account);
        map.put("dynamicType", dynamicType);
        LoadingDialog.BUILDER.showDialog(this, "获取数据中...");
        BusinessProcss businessProcss = new BusinessProcss();
        businessProcss.httpDate(mHandler, GET_DT_GL_DATE,
                "hDynamicManageAction/getMyHelpedListInfo", map);
    }
}
