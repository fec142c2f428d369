/*
 * Carries a computed route between a start and a stop keyword: the route Polyline plus its ordered
 * list of direction steps, passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the four fields in the same order: start keyword, stop
 * keyword, path, directions.
 */
package com.mellelin.mmap.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.esri.core.geometry.Polyline;

import java.util.ArrayList;
import java.util.List;

public class ShortPathT implements Parcelable {
	private String _startkeyword;
	private String _stopkeyword;
	private Polyline _paths;
	private List<ShortPathDirectionT> _directions;
	
	public void setStartKeyWord(String keyword){
		_startkeyword=keyword;
	}
	public String getStartKeyWord(){
		return _startkeyword;
	}
	public void setStopKeyWord(String keyword){
		_stopkeyword=keyword;
	}
	public String getStopKeyWord(){
		return _stopkeyword;
	}
	
	public void setPaths(Polyline paths){
		_paths=paths;
	}
	public Polyline getPaths(){
		return _paths;
	}
	
	public void setDirections(List<ShortPathDirectionT> directions){
		_directions=directions;
	}
	public List<ShortPathDirectionT> getDirections(){
		return _directions;
	}
	@Override
	public int describeContents() {
		
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_startkeyword);
		dest.writeString(_stopkeyword);
		// The Polyline goes through Java serialization. writeList stores each ShortPathDirectionT
		// as a Serializable value, since that class is not Parcelable.
		dest.writeSerializable(_paths);
		dest.writeList(_directions);
	}

	public static final  Parcelable.Creator<ShortPathT> CREATOR = new Creator<ShortPathT>() {
		
		@Override
		public ShortPathT[] newArray(int size) {
			return new ShortPathT[size];
		}
		
		@Override
		public ShortPathT createFromParcel(Parcel source) {
			ShortPathT shortPathT=new ShortPathT();
			shortPathT._startkeyword=source.readString();
			shortPathT._stopkeyword=source.readString();
			
			shortPathT._paths=(Polyline) source.readSerializable();
			
			// readList adds into an existing list, so a fresh ArrayList is created first. The
			// Creator's own class loader resolves the ShortPathDirectionT class while reading.
			shortPathT._directions=new ArrayList<ShortPathDirectionT>();
			source.readList(shortPathT._directions, getClass().getClassLoader());
			
			return shortPathT;
		}
	};
	
}
