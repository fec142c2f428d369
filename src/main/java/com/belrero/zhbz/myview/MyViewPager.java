/*
 * Adds nothing to ViewPager; only the two-argument constructor used for layout inflation is given.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The image banner's ViewPager (used in list headers).
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
