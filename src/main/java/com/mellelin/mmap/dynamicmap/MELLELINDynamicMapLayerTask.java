/*
 * Standalone AsyncTask that fetches a theme map image as a Bitmap in the background and hands it
 * to a MELLELINDynamicMapLayerTaskCompleted listener on the UI thread. getThemeMap builds the same
 * getthemeMap URL as the factory and the inner task in MELLELINDynamicMapGetThemeMapLayer. It asks
 * HttpRequest for a Bitmap rather than raw bytes, so listeners receive a Bitmap or null.
 */
package com.mellelin.mmap.dynamicmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.esri.core.geometry.Envelope;
import com.mellelin.mmap.commons.HttpRequest;
import com.mellelin.mmap.commons.MELLELINConvert;
import com.mellelin.mmap.dynamicmap.MELLELINDynamicMapLayerTaskFactory.MELLELINDynamicMapGetMapParams;
import com.mellelin.mmap.dynamicmap.MELLELINDynamicMapLayerTaskFactory.MELLELINDynamicMapGetMapParamsParent;
import com.mellelin.mmap.dynamicmap.MELLELINDynamicMapLayerTaskFactory.MELLELINDynamicMapTaskType;
import com.mellelin.mmap.map.MELLELINMap;

/**
 * The task type given to the constructor decides the work. Only MELLELINDynamicMapGetThemeMap
 * produces a result; every other type completes with null.
 */
public class MELLELINDynamicMapLayerTask extends AsyncTask<MELLELINDynamicMapGetMapParamsParent, Void, Object> {
	
	/**
	 * Chooses the branch in doInBackground; set once in the constructor.
	 */
	private MELLELINDynamicMapTaskType mapTaskType;
	private MELLELINDynamicMapLayerTaskCompleted taskCompleted;
	
	
	public MELLELINDynamicMapLayerTask(MELLELINDynamicMapLayerTaskCompleted listener, MELLELINDynamicMapTaskType tasktype) {
		taskCompleted = listener;
		mapTaskType = tasktype;
	}
	
	/**
	 * Copies each field from params, converts the bounding box, format and color with
	 * MELLELINConvert, and formats them into the request URL; any exception from the request
	 * yields null.
	 */
	private Object getThemeMap(MELLELINDynamicMapGetMapParams params) {
		Bitmap ret = null;
	
		int layers = params.layers;
		String baseUrlStr = params.urlStr;
		String token = params.token;
		Envelope boundingBox = params.boundingBox;
		int imageWidth = params.imageWidth;
		int imageHeight = params.imageHeight;
		MELLELINMap.MELLELINMapImageFormat imageFormat = params.imageFormat;
		int imageBackgroundColor = params.imageBackgroundColor;
		boolean isTransparent = params.isTransparent;
	
		String bboxstr = MELLELINConvert.boundingBox2String(boundingBox);
		String imageformatstr = MELLELINConvert.imageFormat2String(imageFormat);
		String bgcolorstr = MELLELINConvert.uiColor2HexString(imageBackgroundColor);		
	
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
			ret = HttpRequest.getBitmapFromGet(urlStr);
		} catch (Exception e) {
			ret = null;
		}
		
		return ret;
	}

	@Override
	protected void onPostExecute(Object result) {

		super.onPostExecute(result);
		// Runs on the UI thread; the listener gets null when the request failed or the task type
		// has no branch.
		taskCompleted.onTaskCompleted(result);
	}

	@Override
	protected Object doInBackground(MELLELINDynamicMapGetMapParamsParent... params) {
		Object ret = null;
		// A null task type makes this switch throw NullPointerException.
		switch (mapTaskType) {
		case MELLELINDynamicMapGetThemeMap:	
		{
			// For this type, params[0] must be MELLELINDynamicMapGetMapParams, or the cast throws.
			MELLELINDynamicMapGetMapParams getmapparams = (MELLELINDynamicMapGetMapParams) params[0];
			ret = getThemeMap(getmapparams);
		}
			break;
		default:
			break;
		}
		
		return ret;

	}
}
