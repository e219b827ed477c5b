/*
 * Holds a station code and name and implements Parcelable, so instances can be written to an
 * Android Parcel and rebuilt from it through CREATOR.
 */
package com.belralio.dc.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class StationBean implements Parcelable{

	public static final Creator<StationBean> CREATOR = new Creator<StationBean>() {

		// Rebuilds the object through the protected Parcel constructor.
		@Override
		public StationBean createFromParcel(Parcel source) {
			return new StationBean(source);
		}

		@Override
		public StationBean[] newArray(int size) {
			return new StationBean[size];
		}
	};

	private String stationCode;
	private String stationName;

	/**
	 * Leaves both fields null.
	 */
	public StationBean(){}

	public StationBean(String stationCode, String stationName){
		this.stationCode = stationCode;
		this.stationName = stationName;
	}

	public String getStationCode() {
		return stationCode;
	}

	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor, code then name;
		// swapping one side swaps the fields on arrival.
		dest.writeString(stationCode);
		dest.writeString(stationName);
	}

	protected StationBean(Parcel in){
		this.stationCode = in.readString();
		this.stationName = in.readString();
	}
}
