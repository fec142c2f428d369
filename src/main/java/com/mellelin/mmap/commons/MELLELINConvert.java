/*
 * Static helpers that turn an Envelope, an image-format enum value and an ARGB color int into the
 * text forms that the dynamic map code puts into request URL query parameters.
 */
package com.mellelin.mmap.commons;

import android.graphics.Color;

import com.esri.core.geometry.Envelope;
import com.mellelin.mmap.map.MELLELINMap;

public class MELLELINConvert {

	public MELLELINConvert() {
		super();
	}

	public static String boundingBox2String(Envelope boundingbox) {
		String str = String.format("{'xmin':%s,'ymin':%s,'xmax':%s,'ymax':%s}",
				boundingbox.getXMin(), 
				boundingbox.getYMin(), 
				boundingbox.getXMax(), 
				boundingbox.getYMax());
		return str;
	}
	
	public static String imageFormat2String(MELLELINMap.MELLELINMapImageFormat imageformat) {
		String str = "";
		switch (imageformat) {
		case MELLELINMapImagePNG:
			str = "image/png";
			break;
		case MELLELINMapImageJPEG:
			str = "image/jpeg";
			break;
		// Any other enum value leaves the result as an empty string.
		default:
			break;
		}
		return str;
	}
	
	public static String uiColor2HexString(int intcolor) {
		
		if (intcolor == Color.WHITE) {
			return "";
		}
		
		// Masks off the alpha byte so only RGB stays, e.g. 0xFF336699 gives "0x336699".
		String hexString = String.format("0x%06X", (0xFFFFFF & intcolor));
		return hexString;
	}
}
