// Stand-in for ArcGIS Runtime for Android's Graphic: a point with the picture marker drawn there.
package com.esri.core.map;

import com.esri.core.geometry.Point;
import com.esri.core.symbol.PictureMarkerSymbol;

public class Graphic {
	private final Point geometry;
	private final PictureMarkerSymbol symbol;

	/**
	 * This stub takes only a Point and a PictureMarkerSymbol, unlike ArcGIS's Graphic, which takes
	 * any Geometry and Symbol.
	 */
	public Graphic(Point geometry, PictureMarkerSymbol symbol) {
		this.geometry = geometry;
		this.symbol = symbol;
	}

	public Point getGeometry() {
		return geometry;
	}

	public PictureMarkerSymbol getSymbol() {
		return symbol;
	}
}
