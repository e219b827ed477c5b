/*
 * Holds a latitude and longitude in degrees. It provides equality to six decimal places and
 * great-circle distance in metres; GCJPointer extends it.
 */
package com.belralio.dc.base.gps;

import java.text.DecimalFormat;

/**
 * 地理坐标点
 *
 */
public class GeoPointer {

    double longitude; // 经度

    double latitude; // 纬度

    /**
     * Rounds to six decimals. Both equals and hashCode format through it, which keeps the two
     * consistent.
     */
    static DecimalFormat df = new DecimalFormat("0.000000");

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares formatted strings, so 30.1234564 and 30.1234561 both become 30.123456 and are
        // equal. The concrete class is not compared, so any two GeoPointer instances with matching
        // coordinates are equal.
        if (o instanceof GeoPointer) {
            GeoPointer p = (GeoPointer) o;
            if (!df.format(latitude).equals(df.format(p.latitude))) {
                return false;
            }
            if (!df.format(longitude).equals(df.format(p.longitude))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * df.format(latitude).hashCode() + df.format(longitude).hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("latitude:").append(latitude)
                .append(" longitude:").append(longitude).toString();
    }

    private static final double EARTH_RADIUS = 6371000; // m

    /**
     * Uses the spherical law of cosines on a sphere of radius EARTH_RADIUS, giving metres. A null
     * poi throws NullPointerException.
     */
    public double distance(GeoPointer poi) {
        double lng1 = longitude;
        double lat1 = latitude;
        double lng2 = poi.longitude;
        double lat2 = poi.latitude;
        double radLat1 = lat1 * Math.PI / 180.0;
        double radLat2 = lat2 * Math.PI / 180.0;
        double b = (lng1 - lng2) * Math.PI / 180.0;
        double s = Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(b) + Math.sin(radLat1) * Math.sin(radLat2);
        // Rounding can push the cosine slightly past 1 or -1, where Math.acos returns NaN. For two
        // identical points the clamp yields acos(1), which is 0 metres.
        if (s > 1) {
            s = 1;
        }
        if (s < -1) {
            s = -1;
        }
        s = Math.acos(s) * EARTH_RADIUS;
        return s;
    }
}
