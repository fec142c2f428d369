/*
 * Marks each image URI on its first completed load and fades only that display in over 500 ms;
 * later loads of a marked URI show without animation.
 */
package com.belrero.zhbz.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片第一次显示时淡入；同一地址以后再显示时不再动画
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/** Shared by every listener, so an image fades in once per process. */
	private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns false for a URI already in the set, so the test and the marking are one
		// step; a null bitmap never marks its URI.
		if (loadedImage != null && displayedImages.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
