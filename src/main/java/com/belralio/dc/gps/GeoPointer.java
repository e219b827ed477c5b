/*
 * Base coordinate in degrees, extended by GCJPointer, with equality after rounding to six decimals
 * and a great-circle distance in metres.
 */
package com.belralio.dc.gps;

import java.text.DecimalFormat;

public class GeoPointer {
	
	/**
	 * Shared by equals and hashCode, so both round to the same six decimal places.
	 */
	static DecimalFormat df = new DecimalFormat("0.000000"); 
	/**
	 * Package-private, so subclass constructors in this package assign these fields directly.
	 */
	double latitude;	//纬度
	double longitude;	//经度
	
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double lng) {
		this.longitude = lng;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double lat) {
		this.latitude = lat;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		// Any GeoPointer subtype matches, so points of different subclasses with the same numbers
		// are equal.
		if (obj instanceof GeoPointer) {
			// Equality compares the rounded strings, so values on either side of a rounding
			// boundary differ. For example, 30.1234564 and 30.1234566 format as 30.123456 and
			// 30.123457.
			GeoPointer p = (GeoPointer) obj;
			
			// Points closer than about 0.0000005 degrees on both axes count as equal, and hashCode
			// matches.
			if(df.format(this.latitude).equals(df.format(p.latitude)) 
					&& df.format(this.longitude).equals(df.format(p.longitude)))
			{
				return true;
			}
			else{
				return false;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Built from the same rounded strings that equals compares, so equal points hash alike.
		return 31 * df.format(latitude).hashCode() + df.format(longitude).hashCode();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("latitude:" + latitude);
		builder.append(" longitude:" + longitude);
		return builder.toString();
	}
	
	 //返回两点间的球面距离（米）
    public double distance(GeoPointer position)
    {
        double Radius = 6371000; // radius of earth in metres
        
      //将角度转为狐度
        double radLat1 = latitude*Math.PI/180.0;
        double radLat2 = position.getLatitude()*Math.PI/180.0;
        // Spherical law of cosines: s is the cosine of the central angle between the two points.
        double s = (Math.cos(radLat1)*Math.cos(radLat2)*Math.cos((longitude - position.getLongitude())* 
        		Math.PI/180.0)+Math.sin(radLat1)*Math.sin(radLat2));
        // Rounding can push s just past ±1, where Math.acos returns NaN. Identical points can give
        // s slightly above 1, which is clamped so the distance comes out as 0.
        if (s > 1.0)
        	s = 1.0;
        if (s < -1.0)
        	s = -1.0;
           
        return Math.acos(s) *Radius;
    }
}
