/*
 * Adds no behaviour of its own; only the constructor used for layout inflation is given.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same list as MyListView: it shows all its rows inside a ScrollView.
 */
public class NewMyListView extends MyListView {

	public NewMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
