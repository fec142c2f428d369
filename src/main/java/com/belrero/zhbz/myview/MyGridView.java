/*
 * Gives GridView an AT_MOST height of Integer.MAX_VALUE >> 2, a size that still fits a
 * MeasureSpec, so every row is measured and the grid takes their total height.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures all its cells, so that it shows them all inside a ScrollView or
 * another list's row.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
