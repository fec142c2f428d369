// Stand-in for the ViewPagerFixed of com.king.photo.zoom: the support-v4 ViewPager the galleries
// page their photos with.
package com.king.photo.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
