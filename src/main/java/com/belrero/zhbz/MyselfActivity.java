/*
 * Shows the personal-centre menu and opens the matching screen for each entry, choosing some
 * targets by user_type. user_type starts at 2 and becomes 1 when a started screen returns result
 * code 9999, which also switches the first entry's text and icon. The exit entry either asks the
 * server to log out and, once mHandler gets a reply MsgUntil accepts, kills the app through
 * MainApplication, or kills it right away when nobody is logged in. The back key is handed to
 * DoubleClickExit instead of finishing the activity.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrero.zhbz.custom.MainApplication;
import com.belrero.zhbz.util.BusinessProcss;
import com.belrero.zhbz.util.DoubleClickExit;
import com.belrero.zhbz.util.MsgUntil;

import java.util.HashMap;

/**
 * 个人中心
 */
public class MyselfActivity extends Activity {
    private ImageView fir_img;
    private TextView fir_text, center_text;
    private LinearLayout fir_layout, tudi_layout, work_dong_tai, my_fu_ping_xu_qiu, layout, layout_exit;
    /**
     * 2 shows the housing-info entry, 1 the help-results entry; only setShow changes it.
     */
    private int user_type = 2;
    private DoubleClickExit dclick;
    private BusinessProcss bus = new BusinessProcss();
    private final static int LOGOUT = 98988;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dclick = new DoubleClickExit(this);
        setContentView(R.layout.myself_fir_layout);
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        fir_img = (ImageView) findViewById(R.id.my_fir_img);
        fir_text = (TextView) findViewById(R.id.my_fir_text);
        fir_layout = (LinearLayout) findViewById(R.id.my_fir_layout);
        center_text = (TextView) findViewById(R.id.center_text);
        work_dong_tai = (LinearLayout) findViewById(R.id.shang_bao_work_dongtai);
        tudi_layout = (LinearLayout) findViewById(R.id.my_tudi_layout);
        my_fu_ping_xu_qiu = (LinearLayout) findViewById(R.id.my_fu_ping_xu_qiu);
        layout = (LinearLayout) findViewById(R.id.layout_main);
        layout_exit = (LinearLayout) findViewById(R.id.layout_exit);
        center_text.setText("我");
        fir_layout.setOnClickListener(clk);
        my_fu_ping_xu_qiu.setOnClickListener(clk);
        work_dong_tai.setOnClickListener(clk);
        tudi_layout.setOnClickListener(clk);

        // When logged in, the app is killed only after the logout reply is accepted in ParaData; a
        // failed or rejected reply leaves the app running and shows a toast.
        layout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApplication.getInstance().isLogin()) {
                    Logout();
                } else {
                    killApp();
                }
            }
        });
    }

    // 点击事件处理
    private android.view.View.OnClickListener clk = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cases that break fall through to the shared putExtras and startActivity at the end,
            // so each of them must set the target class on intent.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.my_fir_layout:
                    // Type 2 opens MyselfSec_twoActivity with "zf"; any other type opens
                    // MyselfSec_oneActivity with "cx".
                    if (user_type == 2) {// 发布住房信息
                        intent.setClass(MyselfActivity.this, MyselfSec_twoActivity.class);
                        bundle.putString("type", "zf");
                    } else {// 发布帮扶成效
                        intent.setClass(MyselfActivity.this, MyselfSec_oneActivity.class);
                        bundle.putString("type", "cx");
                    }
                    break;
                case R.id.my_tudi_layout:
                    // Both user types open MyselfTudiActivity with "cx" and return early, skipping
                    // the shared start at the end.
                    switch (user_type) {
                        case 1:
                            intent.setClass(MyselfActivity.this, MyselfTudiActivity.class);
                            bundle.putString("type", "cx");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            return;
                        case 2:
                            intent.setClass(MyselfActivity.this, MyselfTudiActivity.class);
                            bundle.putString("type", "cx");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            return;
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                // This case and the next start their screen with an empty bundle.
                case R.id.my_fu_ping_xu_qiu:// 扶贫需求
                    intent.setClass(MyselfActivity.this, FuPingXuQiu.class);
                    break;
                case R.id.shang_bao_work_dongtai:// 工作动态上报
                    intent.setClass(MyselfActivity.this, Unpload_work_trea_dynamioActivicty.class);
                    break;
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity by itself; dclick gets
        // the back key code and 2000.
        dclick.onKeyClick(KeyEvent.KEYCODE_BACK, 2000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 9999 from any started screen shows the main layout and switches to user type
        // 1.
        if (resultCode == 9999) {
            layout.setVisibility(View.VISIBLE);
            setShow(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGOUT:
                    // arg1 of 0 marks a failed request, so the app keeps running.
                    if (msg.arg1 == 0) {
                        showToast("网络连接失败");
                    } else {
                        String result = (String) msg.obj;
                        ParaData(result);
                    }
                    break;

            }
        }

    };

    /**
     * 设置用户类别
     *
     * @param type 用户类别 1 或 2
     */
    private void setShow(int type) {
        // Values other than 1 and 2 leave the user type and the view unchanged.
        switch (type) {
            case 1:
                user_type = 1;
                fir_text.setText("发布帮扶成效");
                fir_img.setImageResource(R.drawable.cx_btn_bg);
                break;
            case 2:
                user_type = 2;
                fir_text.setText("发布住房信息");
                fir_img.setImageResource(R.drawable.zf_btn_bg);
                break;
        }
    }

    private void Logout() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The logout call sends no parameters; its outcome arrives in mHandler under LOGOUT.
        bus.httpDate(mHandler, LOGOUT, "sysUserManageAction/logOutAppUser", map);
    }

    private void ParaData(String result) {
        // The app is killed only when MsgUntil.isRightData accepts the reply; otherwise the error
        // text from MsgUntil is shown.
        if (MsgUntil.isRightData(result)) {
            killApp();
        } else {
            showToast(MsgUntil.getErrorMsg(result));
        }
    }

    /**
     * 退出app
     */
    private void killApp() {
        MainApplication.getInstance().killApp();
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
