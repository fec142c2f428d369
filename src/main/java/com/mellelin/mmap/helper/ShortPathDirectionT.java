/*
 * Immutable step of a route: a description, the step length, the running total up to this step and
 * the map Point where it happens. toString renders these as JSON-shaped text.
 */
package com.mellelin.mmap.helper;

import com.esri.core.geometry.Point;

import java.io.Serializable;

public class ShortPathDirectionT implements Serializable {
	private static final long serialVersionUID = -213221189192962074L;
	/**
	 * 方向描述
	 */
	private String _decription;
	/**
	 * 方向距离
	 */
	private double _length;
	/**
	 * 累计距离
	 */
	private double _cumulativeLength;
	/**
	 * 方向位置
	 */
	private Point _dircetionLocation;
	
	public String getDescription(){
		return _decription;
	}
	public double getLenth(){
		return _length;
	}
	public double getCumulativelength(){
		return _cumulativeLength;
	}
	public Point geteDirectionLocation(){
		return _dircetionLocation;
	}
	
	public ShortPathDirectionT(String decription, double length,double cumulativelength,Point dircetionlocation){
		_decription=decription;
		_length=length;
		_cumulativeLength=cumulativelength;
		_dircetionLocation=dircetionlocation;
	}
	
	public String toString(){
		// The location must be non-null here because its X and Y are read. Values are inserted as
		// they are, so a description "left" yields "decription":left, and dircetionLine is always
		// written as null.
		return String.format("{\"decription\":%s,\"length\":%s,\"cumulativeLength\":%s,\"dircetionLocation\":{\"x\":%s,\"y\":%s},\"dircetionLine\":null}",_decription,String.valueOf(_length),String.valueOf(_cumulativeLength),String.valueOf(_dircetionLocation.getX()),String.valueOf(_dircetionLocation.getY()));
	}
}
