/*
 * Shows a single modal loading dialog with a message through a shared instance. Showing a new
 * dialog replaces any dialog it already shows, and close releases it.
 */
package com.belrero.zhbz.myview.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrero.zhbz.R;

/**
 * 加载中对话框
 * 
 * 
 */
public class LoadingDialog
{
    private Dialog mDialog;

    /**
     * Shared instance; because it keeps only one mDialog, callers on different screens replace
     * each other's dialog.
     */
    public static LoadingDialog BUILDER = new LoadingDialog();

    /**
     * 设置是否可以被取消
     * 
     * @param cancelable
     */
    public void setCancelable(boolean cancelable)
    {
        // Works only after showDialog, since mDialog is null before that call and after close.
        mDialog.setCancelable(cancelable);
    }

    /**
     * 关闭加载对话框
     */
    public void close()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
            mDialog = null;
        }

    }

    /**
     * 显示 对话框
     * 
     * @param context
     * @param msg
     */
    public void showDialog(final Context context, String msg)
    {
        // Dismisses the previous dialog first, so at most one is tracked; a dialog that existed
        // but was not showing is dropped without being dismissed.
        close();
        mDialog = new Dialog(context, R.style.dialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.search_loading_dialog_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.loading_dialog_txt);
        textView.setText(msg);

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);// 设置touch不消息
        mDialog.setCancelable(false);// 设置back健收消息
        mDialog.show();

    }
}
