/*
 * Carousel container whose constructors all go through initview. That method inflates the
 * newbanner layout into this LinearLayout and finds the frame and the ViewPager inside it.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrero.zhbz.R;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 首页轮播Banner
 * 
 */
public class NewBanner extends LinearLayout
{
    private View rootview;
    private FrameLayout frameLayout;
    private ViewPager viewPager;
    private List<ImageView> imageViews;

    private List<View> dots;

    private int currentItem = 0;

    private ScheduledExecutorService scheduledExecutorService;

    public NewBanner(Context context)
    {
        super(context);
        initview();
    }

    public NewBanner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initview();
    }

    public NewBanner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initview();
    }

    private void initview()
    {
        // Passing this as root attaches the layout's children directly to the banner, and the call
        // returns the banner itself, so rootview is this view.
        rootview = LayoutInflater.from(getContext()).inflate(R.layout.newbanner, this);
        frameLayout = (FrameLayout) rootview.findViewById(R.id.main_news_scroll_layout);

        // Both lookups return null if the layout lacks the ids main_news_scroll_layout or
        // ViewPager.
        viewPager = (ViewPager) rootview.findViewById(R.id.ViewPager);

    }
}
