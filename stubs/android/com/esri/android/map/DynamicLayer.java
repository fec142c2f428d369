// Stand-in for ArcGIS Runtime for Android's DynamicLayer: a layer whose picture of the map's
// extent at the view's size comes from getImage, which the stand-in MapView calls off the main
// thread. A layer is drawn once initLayer has run.
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

import java.util.concurrent.atomic.AtomicLong;

public abstract class DynamicLayer {
	private static final AtomicLong handles = new AtomicLong();

	private final String url;
	private SpatialReference defaultSpatialReference;
	private Envelope fullExtent;
	boolean initialized;
	/** The layer's handle; 0 until create() has given one. */
	protected long nativeHandle;

	public DynamicLayer(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public long getID() {
		return nativeHandle;
	}

	/** Hands out a new handle, unique in the process. */
	protected long create() {
		return handles.incrementAndGet();
	}

	protected void initLayer() {
		initialized = true;
	}

	protected void setDefaultSpatialReference(SpatialReference spatialReference) {
		defaultSpatialReference = spatialReference;
	}

	protected void setFullExtent(Envelope extent) {
		fullExtent = extent;
	}

	/** The extent a map shows when it has been given none. */
	Envelope getFullExtent() {
		return fullExtent;
	}

	/** The picture (PNG or JPEG bytes) of extent at width x height pixels, or null for none. */
	protected abstract byte[] getImage(int width, int height, Envelope extent) throws Exception;
}
