// Stand-in for the PhotoView of com.king.photo.zoom: the ImageView each gallery page shows.
package com.king.photo.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
