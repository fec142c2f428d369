/*
 * Shared constants: integer map-type codes and the image format enum that the dynamic layer turns
 * into a request parameter.
 */
package com.mellelin.mmap.map;

public final class MELLELINMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_SATELLETE_MAP = 3;
    
    public enum MELLELINMapImageFormat {
    	MELLELINMapImagePNG,
    	MELLELINMapImageJPEG
	};
}
