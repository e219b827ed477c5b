/*
 * Computes the latitude and longitude offsets that the point classes use to convert coordinates.
 * It also tests whether a point lies in the rectangle where those offsets are applied.
 */
package com.belralio.dc.base.gps;

public class TransformUtil {

    // 长半轴
    private static final double A = 6378245.0;
    // 偏心率平方
    private static final double EE = 0.006693421622965943;

    /**
     * A polynomial plus a sine series in coordinates that delta has already shifted by 105 and 35
     * degrees; the longitude comes first here. delta treats the result as a length in metres.
     */
    public static double transformLat(double lon, double lat) {
        double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1
                * lon * lat + 0.2 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * Math.PI) + 20.0 * Math.sin(2.0 * lon * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(double lon, double lat) {
        double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * Math.PI) + 20.0 * Math.sin(2.0 * lon * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lon * Math.PI) + 40.0 * Math.sin(lon / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lon / 12.0 * Math.PI) + 300.0 * Math.sin(lon / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Takes latitude, then longitude, and returns the latitude offset and the longitude offset in
     * degrees. The metre lengths are divided by the meridian radius of curvature
     * A(1-EE)/(1-EE·sin²φ)^1.5 and by the prime-vertical radius A/√(1-EE·sin²φ) times cos φ, then
     * converted from radians to degrees.
     */
    public static double[] delta(double lat, double lon) {
        double[] mars = new double[2];

        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);

        mars[0] = dLat;
        mars[1] = dLon;

        return mars;

    }

    /**
     * Uses a bounding box in degrees. For example, latitude 40, longitude 10 is out because the
     * longitude is below 72.004; points exactly on the bounds count as inside.
     */
    public static boolean outOfChina(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }
}
