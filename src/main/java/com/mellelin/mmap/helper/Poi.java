/*
 * Plain serializable record of a map point with short text fields and coordinates, where drawType
 * holds one of the DRAWTYPE constants (0 to 4) to choose how the point is drawn.
 */
package com.mellelin.mmap.helper;

import java.io.Serializable;

public class Poi implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public static final int DRAWTYPE_POI=0;
	public static final int DRAWTYPE_FAV=1;
	public static final int DRAWTYPE_MYLOCATION=2;
	
	/**
	 * 0-poi
	 * 1-fav
	 */
	public int drawType=DRAWTYPE_POI;

	public static final int DRAWTYPE_START=3;
	public static final int DRAWTYPE_END=4;
	
	public String qc;
	public String mc;
	public String dh;
	public String qx;
	public String dz;
	public String gid;

	public double x;
	public double y;
	public float accu;
	
	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		if (o != null) {
			Poi pt = (Poi) o;
			// Only the coordinates decide equality, compared exactly, so two points with different
			// text but identical x and y are equal.
			if (x == pt.x && y == pt.y) {
				equal = true;
			}
		}
		
		return equal;
	}
	
	@Override
	public String toString() {
		// Produces multi-line debug text, for example "qc=A\nmc=B\ncoordinates=1.0,2.0".
		StringBuilder sb=new StringBuilder();
		sb.append("qc=").append(qc)
		.append("\nmc=").append(mc)
		.append("\ncoordinates=").append(x).append(",").append(y);
		return sb.toString();
	}

	public String type;
	public String dq;
}
