/*
 * Holds the request parameter classes and the task-type enum used by the dynamic map classes, plus
 * a getThemeMap that builds the getthemeMap URL and downloads image bytes on the calling thread.
 * The parent parameter class carries the layer number, service base URL and token. The subclass
 * adds the bounding box, image size, format, background color and transparency that the theme map
 * request formats into its query string.
 */
package com.mellelin.mmap.dynamicmap;

import com.esri.core.geometry.Envelope;
import com.mellelin.mmap.commons.HttpRequest;
import com.mellelin.mmap.commons.MELLELINConvert;
import com.mellelin.mmap.map.MELLELINMap;

public class MELLELINDynamicMapLayerTaskFactory {

	/**
	 * Base request parameters; theme map requests put layers, urlStr and token into the URL.
	 */
	public static class MELLELINDynamicMapGetMapParamsParent {
		public int layers = 0;
		public String urlStr = "";	
		public String token = "";
		public String userid = "";
		public String password = "";
	}

	/**
	 * With the defaults the format is "image/png" and the color 0, which is not white, so the
	 * bgcolor value is "0x000000".
	 */
	public static class MELLELINDynamicMapGetMapParams extends MELLELINDynamicMapGetMapParamsParent {
		/**
		 * Must be set before a request, since boundingBox2String calls getters on it and a null
		 * box throws.
		 */
		public Envelope boundingBox = null;
		public int imageWidth = 0;
		public int imageHeight = 0;
		public MELLELINMap.MELLELINMapImageFormat imageFormat = MELLELINMap.MELLELINMapImageFormat.MELLELINMapImagePNG;
		public int imageBackgroundColor = 0;
		public boolean isTransparent = false;	
	}
	
	public enum MELLELINDynamicMapTaskType {
		MELLELINDynamicMapMeta,
		MELLELINDynamicMapGetMap,
		MELLELINDynamicMapIdentify,
		MELLELINDynamicMapSearch,
		MELLELINDynamicMapSearchCount,
		MELLELINDynamicMapBufferSearch,
		MELLELINDynamicMapBufferSearchCount,
		MELLELINDynamicMapGetThemeMap,
		MELLELINDynamicMapThemeIdentify
	}

	public static Object runMELLELINDynamicMapTaskT(MELLELINDynamicMapTaskType tasktype) {
		Object ret = null;
		
		switch (tasktype) {
		case MELLELINDynamicMapMeta:
			break;
		
		case MELLELINDynamicMapGetMap:
			break;
			
		case MELLELINDynamicMapIdentify:
			break;
			
		case MELLELINDynamicMapSearch:
			break;
			
		case MELLELINDynamicMapSearchCount:		
			break;
			
		case MELLELINDynamicMapBufferSearch:	
			break;
			
		case MELLELINDynamicMapBufferSearchCount:	
			break;
			
		case MELLELINDynamicMapGetThemeMap:	
			break;
			
		case MELLELINDynamicMapThemeIdentify:	
			break;
			
		default:
			break;
		}
		
		return ret;
	}
	
	/**
	 * Runs the request on the calling thread, unlike the AsyncTask classes, and returns null if
	 * the request throws.
	 */
	public static byte[] getThemeMap(MELLELINDynamicMapGetMapParams params) {

		byte[] imageData = null;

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
		String imageformatstr = MELLELINConvert
				.imageFormat2String(imageFormat);
		String bgcolorstr = MELLELINConvert
				.uiColor2HexString(imageBackgroundColor);

		// LAYERS uses %s with an int, which prints its decimal text, e.g. 3 becomes "3".
		String urlStr = String
				.format("%s/%s?LAYERS=%s&BBOX=%s&width=%d&height=%d&format=%s&bgcolor=%s&transparent=%s&token=%s&onlyreturnmyfeature=true",
						baseUrlStr, "getthemeMap", layers, bboxstr,
						imageWidth, imageHeight, imageformatstr,
						bgcolorstr, isTransparent ? "true" : "false",
						token);

		try {
			imageData = HttpRequest.getImageFromGet(urlStr);
		} catch (Exception e) {
			imageData = null;
		}

		return imageData;
	}	
	
}
