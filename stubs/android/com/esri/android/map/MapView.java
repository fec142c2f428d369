// Stand-in for ArcGIS Runtime for Android's MapView: a View holding its layers and an extent. It
// asks each DynamicLayer for a picture of the extent at the view's size off the main thread and
// draws the bytes it gets, then draws each GraphicsLayer's picture markers at their points, the
// extent being mapped linearly onto the view (x to the right, y upwards).
package com.esri.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends View {
	private final List<DynamicLayer> dynamicLayers = new ArrayList<DynamicLayer>();
	private final List<GraphicsLayer> graphicsLayers = new ArrayList<GraphicsLayer>();
	private final Map<DynamicLayer, Bitmap> images = new HashMap<DynamicLayer, Bitmap>();
	private Envelope extent;
	/** Hands fetched pictures back to the thread that made the view. */
	private final Handler handler = new Handler();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The first layer with a full extent sets the extent of a map that has none. */
	public void addLayer(DynamicLayer layer) {
		dynamicLayers.add(layer);
		if (extent == null && layer.getFullExtent() != null) {
			extent = layer.getFullExtent();
		}
		requestImage(layer);
	}

	public void addLayer(GraphicsLayer layer) {
		graphicsLayers.add(layer);
		layer.map = this;
		invalidate();
	}

	public void setExtent(Envelope extent) {
		this.extent = extent;
		requestImages();
	}

	/** Moves the extent, keeping its size, so that point is in the middle. */
	public void centerAt(Point point) {
		extent = new Envelope(point, extent.getWidth(), extent.getHeight());
		requestImages();
	}

	public Point getCenter() {
		return extent.getCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		requestImages();
	}

	private void requestImages() {
		for (DynamicLayer layer : dynamicLayers) {
			requestImage(layer);
		}
		invalidate();
	}

	/**
	 * Fetches the layer's picture on its own thread; a picture is kept only if the extent and size
	 * it was asked for are still the map's when it arrives.
	 */
	private void requestImage(final DynamicLayer layer) {
		final Envelope asked = extent;
		final int width = getWidth();
		final int height = getHeight();
		if (!layer.initialized || asked == null || width == 0 || height == 0) {
			return;
		}
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] bytes = layer.getImage(width, height, asked);
					if (bytes != null) {
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap image = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (asked == extent && width == getWidth() && height == getHeight()) {
							images.put(layer, image);
							invalidate();
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (extent == null) {
			return;
		}
		Rect whole = new Rect(0, 0, getWidth(), getHeight());
		for (DynamicLayer layer : dynamicLayers) {
			Bitmap image = images.get(layer);
			if (image != null) {
				canvas.drawBitmap(image, null, whole, null);
			}
		}
		for (GraphicsLayer layer : graphicsLayers) {
			for (Graphic graphic : layer.getGraphics()) {
				Drawable picture = graphic.getSymbol().getDrawable();
				int x = (int) ((graphic.getGeometry().getX() - extent.getXMin()) / extent.getWidth() * getWidth());
				int y = (int) ((extent.getYMax() - graphic.getGeometry().getY()) / extent.getHeight() * getHeight());
				int w = Math.max(picture.getIntrinsicWidth(), 0);
				int h = Math.max(picture.getIntrinsicHeight(), 0);
				picture.setBounds(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
				picture.draw(canvas);
			}
		}
	}
}
