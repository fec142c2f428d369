/*
 * Compound view that inflates a layout holding two grids into itself and exposes setters for their
 * adapters and item-click listeners. The first grid's adapter comes either from a caller through
 * setAreaAdapter or from init, which builds one from the address data cached in MainApplication.
 * The second grid gets only a click listener from this class.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belrero.zhbz.Adapter.AreaSecAdapter;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.custom.MainApplication;

import java.util.List;

/**
 * 二级菜单，包含gridView1,gridView2
 * 
 * 
 */
public class AreaBanner extends LinearLayout
{

    /**
     * rootView is inflated into the banner itself; the two grids are looked up inside it.
     */
    private View rootView;
    private GridView gridview_area, gridview_more;
    private AreaSecAdapter mAdapter, mAdapter_more;
    private List<AddressBean.DATA> list_area;

    /**
     * Every constructor runs initview, so the grids exist as soon as the view is built, whether it
     * is created in code or inflated from XML.
     */
    public AreaBanner(Context context)
    {
        super(context);
        initview();
    }

    public AreaBanner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initview();
    }

    public AreaBanner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initview();
    }

    private void initview()
    {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.area_banner, this);

        // Both ids must exist in area_banner; otherwise findViewById returns null and the later
        // setters on that grid would throw.
        gridview_area = (GridView) rootView.findViewById(R.id.grid_area);
        gridview_more = (GridView) rootView.findViewById(R.id.grid_area_more);

    }

    private void init()
    {
        // With no address data loaded yet, the method returns before creating any adapter, so
        // mAdapter stays null.
        if (MainApplication.getInstance().getAddressBean() == null)
        {
            return;
        }
        list_area = MainApplication.getInstance().getAddressBean().getData();

        mAdapter = new AreaSecAdapter(getContext(), list_area);
        gridview_area.setAdapter(mAdapter);
    }

    /**
     * Only stores the list; the grid is not refreshed here and no adapter is built from the list.
     */
    public void setArea(List<AddressBean.DATA> list_area)
    {
        this.list_area = list_area;
    }

    /**
     * The adapter goes straight to the grid and is not stored in mAdapter, so getAreaAdapter still
     * returns the one built by init, or null.
     */
    public void setAreaAdapter(AreaSecAdapter mAdapter)
    {
        this.gridview_area.setAdapter(mAdapter);
    }

    public AreaSecAdapter getAreaMoreAdapter()
    {
        return mAdapter_more;
    }

    public AreaSecAdapter getAreaAdapter()
    {
        return mAdapter;
    }

    /**
     * 设置gridView0的适配器点击监听
     * 
     * @param onItemListener
     */
    public void setGridOnItemListenner(AdapterView.OnItemClickListener onItemListener)
    {
        gridview_area.setOnItemClickListener(onItemListener);
    }

    /**
     * 设置gridView1的适配器点击监听
     * 
     * @param onItemListenner
     */
    public void setGridMoreOnItemListenner(AdapterView.OnItemClickListener onItemListenner)
    {
        gridview_more.setOnItemClickListener(onItemListenner);

    }

}
