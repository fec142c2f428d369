/*
 * Holds one named place with coordinates, phone and district text, and moves it between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must use the same
 * field order: ID, X, Y, then the six strings. The CREATOR rebuilds objects by reading those
 * values back by position. equals matches two places by name, region, county and address text,
 * ignoring case, and by closeness of coordinates rather than exact equality.
 */
package com.mellelin.mmap.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellelin.mmap.commons.Util;

public class AddressT implements Parcelable {
	private double _X;
	private double _Y;
	private String _Name;
	private String _PhoneNumber;
	private String _County;
	private String _Region;
	private String _AddressName;
	private String _Type;
	private int _ID;

	/**
	 * Each text field goes through String.valueOf, so a null on both sides compares as equal
	 * instead of throwing. A difference only in case, such as "Park" against "PARK", still
	 * matches. Type, phone number and ID take no part in the comparison.
	 */
	public boolean equals(Object o) {
		AddressT other = (AddressT) o;
		if (other == null) {
			return false;
		} else if (String.valueOf(_Name).equalsIgnoreCase(String.valueOf(other.get_Name())) == false) {
			return false;
		} else if (String.valueOf(_Region).equalsIgnoreCase(String.valueOf(other.get_Region())) == false) {
			return false;
		} else if (String.valueOf(_County).equalsIgnoreCase(String.valueOf(other.get_County())) == false) {
			return false;
		} else if (String.valueOf(_AddressName).equalsIgnoreCase(String.valueOf(other.get_AddressName())) == false) {
			return false;
		} else if (Util.Distance(this._X, this._Y, other._X, other._Y) > 3) {
			return false;
		}
		return true;
	}

	public void set_ID(int id) {
		_ID = id;
	}

	public int get_ID() {
		return _ID;
	}

	public void set_X(double _X) {
		this._X = _X;
	}

	public double get_X() {
		return _X;
	}

	public void set_Y(double _Y) {
		this._Y = _Y;
	}

	public double get_Y() {
		return _Y;
	}

	public void set_Name(String _Name) {
		this._Name = _Name;
	}

	public String get_Name() {
		return _Name;
	}

	public void set_Type(String _Type) {
		this._Type = _Type;
    }
    
	public String get_Type() {
		return _Type;
	};

	public void set_Region(String _Region) {
		this._Region = _Region;
	}

	public String get_Region() {
		return _Region;
	}

	public void set_County(String _County) {
		this._County = _County;
	}

	public String get_County() {
		return _County;
	}

	public void set_PhoneNumber(String _PhoneNumber) {
		this._PhoneNumber = _PhoneNumber;
	}

	public String get_PhoneNumber() {
		return _PhoneNumber;
	}

	public void set_AddressName(String _AddressName) {
		this._AddressName = _AddressName;
	}

	public String get_AddressName() {
		return _AddressName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public AddressT() {
		
	}
	
	/**
	 * The parameter order differs from the field order: type comes before region and county, and
	 * the phone number comes before the address.
	 */
	public AddressT(int id, double x, double y, String name, String type,
			String region, String county, String phonenum, String address) {
		_ID = id;
		_X = x;
		_Y = y;
		_Name = name;
		_Type = type;
		_Region = region;
		_County = county;
		_PhoneNumber = phonenum;
		_AddressName = address;
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them, so a new field must be added at
	 * the same position in both methods.
	 */
	private AddressT(Parcel source){
		   this._ID = source.readInt();  
		   this._X = source.readDouble();   
		   this._Y = source.readDouble();    
		   this._Name = source.readString();  
		   this._Type = source.readString(); 
		   this._Region = source.readString();
		   this._County =source.readString(); 
		   this._PhoneNumber = source.readString();
		   this._AddressName = source.readString();
	   }
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {   
        dest.writeInt(this._ID);   
        dest.writeDouble(this._X);
        dest.writeDouble(this._Y);
        dest.writeString(this._Name);   
        dest.writeString(this._Type);   
        dest.writeString(this._Region);
        dest.writeString(this._County);
        dest.writeString(this._PhoneNumber);
        dest.writeString(this._AddressName);
    }  
	
	/**
	 * Android looks up this static field by name to recreate AddressT instances, and arrays of
	 * them, from a Parcel.
	 */
	public static final Parcelable.Creator<AddressT> CREATOR = new Parcelable.Creator<AddressT>() {   

	    	   public AddressT createFromParcel(Parcel source) {   
	    	       return new AddressT(source);   
	    	   }   

			@Override
			public AddressT[] newArray(int size) {
				
				return new AddressT[size];
			}   

	     };
}
