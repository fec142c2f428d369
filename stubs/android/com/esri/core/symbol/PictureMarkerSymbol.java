// Stand-in for ArcGIS Runtime for Android's PictureMarkerSymbol: a marker drawn as a picture,
// centred on its point by the stand-in MapView.
package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

public class PictureMarkerSymbol {
	private final Drawable drawable;

	public PictureMarkerSymbol(Drawable drawable) {
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
