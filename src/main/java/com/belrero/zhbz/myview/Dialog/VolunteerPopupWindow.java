/*
 * Popup that shows a ListView from a caller-supplied layout, adapter and item-click listener, with
 * a fixed width, a dark translucent background and focus. The constructor inflates the layout and
 * wires up the list, then configures the window. Overriding dismiss lets an optional listener hear
 * about every close, including one triggered by a touch outside the popup.
 */
package com.belrero.zhbz.myview.Dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belrero.zhbz.R;

/**
 * @describe PopuWindow
 */
public class VolunteerPopupWindow extends PopupWindow
{

    private Context context;
    private View mMenuView;
    private ListView listview;
    private OnOutSideListener outSideListener;

    /**
     * 
     * 
     * @param baseAdapter
     *            ListVeiw 适配器
     * @param IdLayout
     *            popuwindow的布局
     * @param onitemclick
     *            选项点击的监听
     */
    public VolunteerPopupWindow(Context context, BaseAdapter baseAdapter, int IdLayout, AdapterView.OnItemClickListener onitemclick)
    {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(IdLayout, null);
        // The supplied layout must contain a ListView with id listView_area, or the next line
        // fails on null.
        listview = (ListView) mMenuView.findViewById(R.id.listView_area);
        listview.setOnItemClickListener(onitemclick);
        listview.setAdapter(baseAdapter);
        initPopWindow();
    }

    @SuppressWarnings("deprecation")
    private void initPopWindow()
    {
        // 设置popuwindow的布局
        this.setContentView(mMenuView);
        // 设置popu可见窗口的宽度和高度
        this.setWidth(200);
        // The width set above is 200 pixels regardless of content, while the height follows the
        // list's measured content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popuwindow是可点击的
        this.setFocusable(true);
        // Focusable together with outside-touchable lets the window take key events and close when
        // the user touches outside it.
        this.setOutsideTouchable(true);
        // 设置popu的背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 将背景设置成此颜色
        this.setBackgroundDrawable(dw);

        // Logs each key event and returns false, so the event is not consumed and default handling
        // continues.
        mMenuView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                Log.e("OnKeyListener", "OnKeyListener");
                return false;
            }
        });
    }

    @Override
    public void dismiss()
    {
        // Notifies before super.dismiss, so the listener runs while the popup is still showing;
        // with no listener set, the popup simply closes.
        if (outSideListener != null)
        {
            outSideListener.OnoutSideListener();
        }
        super.dismiss();
    }

    public interface OnOutSideListener
    {
        public void OnoutSideListener();
    }

    public void setOutSideListener(OnOutSideListener outSideListener)
    {
        this.outSideListener = outSideListener;
    }

}
