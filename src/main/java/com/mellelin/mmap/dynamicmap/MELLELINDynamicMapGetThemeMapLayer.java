/*
 * Shows a server-rendered theme map image as a single picture marker on a MapView. The initial
 * method adds a GraphicsLayer and starts a background request, and the update method starts
 * another request. Each finished request calls onTaskCompleted on the UI thread, which wraps the
 * bytes in a PictureMarkerSymbol at the map's current center. It adds the graphic for the first
 * result after initialisation and replaces the stored graphic after that. The _isinitial flag and
 * _graphicid carry state between these calls, so the initial method must run before any update;
 * clear() empties the layer and resets both fields.
 */
package com.mellelin.mmap.dynamicmap;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.mellelin.mmap.commons.HttpRequest;
import com.mellelin.mmap.commons.MELLELINConvert;
import com.mellelin.mmap.commons.Util;
import com.mellelin.mmap.dynamicmap.MELLELINDynamicMapLayerTaskFactory.MELLELINDynamicMapGetMapParams;
import com.mellelin.mmap.map.MELLELINMap;

public class MELLELINDynamicMapGetThemeMapLayer implements MELLELINDynamicMapLayerTaskCompleted {

	/**
	 * Written by the background task with the last downloaded bytes; onTaskCompleted works from
	 * the result passed to it.
	 */
	private byte[] _imageData;
	private boolean _isinitial;
	private MapView _mapview;
	private GraphicsLayer _graphicsLayer;
	/**
	 * Id returned by addGraphic; -1 means no graphic has been added since construction or clear().
	 */
	private int _graphicid;
	
	public MELLELINDynamicMapGetThemeMapLayer(MapView mapview) {
		_mapview = mapview;
		_isinitial = false;
		_graphicid = -1;
	}
	
	public void initialMELLELINDynamicMapThemeMapLayer(MELLELINDynamicMapGetMapParams params) {
		_isinitial = true;
		// Each call adds a new GraphicsLayer to the map view.
		_graphicsLayer = new GraphicsLayer();
		_mapview.addLayer(_graphicsLayer);
		
		MELLELINDynamicMapLayerTask task = new MELLELINDynamicMapLayerTask(this);
		task.execute(params);
	}
	
	public void updateMELLELINDynamicMapThemeMapLayer(MELLELINDynamicMapGetMapParams params) {
		MELLELINDynamicMapLayerTask task = new MELLELINDynamicMapLayerTask(this);
		task.execute(params);
	}
	
	/**
	 * Removes the graphics but leaves the GraphicsLayer on the map.
	 */
	public void clear() {
		if (_graphicsLayer != null) {
			_graphicsLayer.removeAll();
		}
		
		_isinitial = false;
		_graphicid = -1;
	}
	
	@Override
	public void onTaskCompleted(Object result) {
		// The result is null when the request threw in doInBackground.
		byte[] imagedata = (byte[]) result;
		
		Drawable image = new BitmapDrawable(Util.Bytes2Bimap(imagedata));
		PictureMarkerSymbol markersymbol = new PictureMarkerSymbol(image);
		
		// The marker uses the map center when the result arrives, not when the request started, so
		// panning during a download moves where the image is drawn.
		Point point = _mapview.getCenter();
		
		try {
			Graphic g = new Graphic(point, markersymbol);
			// _isinitial stays set until a result has added the graphic, so an update called
			// before the initial result arrives does not make that result an update of id -1.
			if (_isinitial) {
				_graphicid = _graphicsLayer.addGraphic(g);
				_isinitial = false;
			} else {
				_graphicsLayer.updateGraphic(_graphicid, g);
			}		
		} catch (Exception ex) {
			
		}
		
	}
	
	/**
	 * Inner AsyncTask: doInBackground builds the request URL and downloads the image off the UI
	 * thread, then onPostExecute passes the bytes back to the listener on the UI thread.
	 */
	private class MELLELINDynamicMapLayerTask extends AsyncTask<MELLELINDynamicMapGetMapParams, Void, Object> {
		private MELLELINDynamicMapLayerTaskCompleted taskCompetedListener;

		private int layers;
		private String baseUrlStr;
		private String token;
		private Envelope boundingBox;
		private int imageWidth;
		private int imageHeight;
		private MELLELINMap.MELLELINMapImageFormat imageFormat;
		private int imageBackgroundColor;
		private boolean isTransparent;
		
		public MELLELINDynamicMapLayerTask(MELLELINDynamicMapLayerTaskCompleted listener) {
			taskCompetedListener = listener;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			taskCompetedListener.onTaskCompleted(result);
		}

		@Override
		protected Object doInBackground(MELLELINDynamicMapGetMapParams... params) {
			Object ret = null;
			
			// Only params[0] is read; calling execute with no arguments would throw here.
			layers = params[0].layers;
			baseUrlStr = params[0].urlStr;
			token = params[0].token;
			boundingBox = params[0].boundingBox;
			imageWidth = params[0].imageWidth;
			imageHeight = params[0].imageHeight;
			imageFormat = params[0].imageFormat;
			imageBackgroundColor = params[0].imageBackgroundColor;
			isTransparent = params[0].isTransparent;
			
			String bboxstr = MELLELINConvert.boundingBox2String(boundingBox);
			String imageformatstr = MELLELINConvert.imageFormat2String(imageFormat);
			// Gives an empty bgcolor value when the color is exactly white.
			String bgcolorstr = MELLELINConvert.uiColor2HexString(imageBackgroundColor);		
			
			// E.g. base "B" with layers 3 yields
			// "B/getthemeMap?LAYERS=3&BBOX={'xmin':...}&width=...", with the BBOX text inserted
			// without URL encoding.
			String urlStr = String.format("%s/%s?LAYERS=%s&BBOX=%s&width=%d&height=%d&format=%s&bgcolor=%s&transparent=%s&token=%s&onlyreturnmyfeature=true", 
					baseUrlStr, 
					"getthemeMap", 
					layers,
					bboxstr,
					imageWidth,
					imageHeight,
					imageformatstr,
					bgcolorstr,
					isTransparent ? "true" : "false",
					token);
			
			try {
				// Stores the bytes in both the return value and the outer field; any exception
				// yields null instead.
				ret = _imageData = HttpRequest.getImageFromGet(urlStr);
			} catch (Exception e) {
				ret = null;
			}
			
			return ret;

		}

	}
}
