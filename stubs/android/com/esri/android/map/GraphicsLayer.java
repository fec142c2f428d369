// Stand-in for ArcGIS Runtime for Android's GraphicsLayer: graphics kept by id, drawn by the
// MapView the layer was added to, which is redrawn on every change.
package com.esri.android.map;

import com.esri.core.map.Graphic;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphicsLayer {
	private final Map<Integer, Graphic> graphics = new LinkedHashMap<Integer, Graphic>();
	private int nextId = 1;
	MapView map;

	public int addGraphic(Graphic graphic) {
		int id = nextId++;
		graphics.put(id, graphic);
		changed();
		return id;
	}

	/**
	 * Replaces the graphic of an id this layer handed out; an unknown id changes nothing.
	 */
	public void updateGraphic(int id, Graphic graphic) {
		if (graphics.containsKey(id)) {
			graphics.put(id, graphic);
			changed();
		}
	}

	public void removeAll() {
		graphics.clear();
		changed();
	}

	Iterable<Graphic> getGraphics() {
		return graphics.values();
	}

	private void changed() {
		if (map != null) {
			map.postInvalidate();
		}
	}
}
