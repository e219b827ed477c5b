/*
 * Represents a point in the coordinate system named in the class comment and converts it back to
 * WGS coordinates. The conversion is either one step using TransformUtil.delta or a search for the
 * WGS point whose forward conversion lands on this one.
 */
package com.belralio.dc.base.gps;

/**
 * 国测局、高德、腾讯坐标系
 */
public class GCJPointer extends GeoPointer {

    public GCJPointer() {

    }

    public GCJPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Points outside TransformUtil's bounding box are returned unchanged. Inside it, the offset is
     * evaluated at this point rather than at the unknown WGS point, so the result is approximate.
     */
    public WGSPointer toWGSPointer() {
        if (TransformUtil.outOfChina(latitude, longitude)) {
            return new WGSPointer(latitude, longitude);
        }
        double[] deltawgs = TransformUtil.delta(latitude, longitude);
        double lat = latitude - deltawgs[0];
        double lon = longitude - deltawgs[1];

        return new WGSPointer(lat, lon);
    }

    /**
     * Bisects latitude and longitude independently inside a box of plus or minus 0.01 degrees, for
     * up to 30 rounds. It stops once the round trip through toGCJPointer is within 1e-6 degrees on
     * both axes. The 0.02 box width halves each round, to about 1.9e-11 after 30. If no match is
     * found, the last midpoint is returned.
     */
    public WGSPointer toExactWGSPointer() {
        double lowLat = latitude - 0.01;
        double lowLon = longitude - 0.01;
        double highLat = latitude + 0.01;
        double highLon = longitude + 0.01;

        WGSPointer lastPointer = null;
        int MAX = 30;
        int count = 0; // 计算次数
        while (count < MAX) {
            double midLat = (lowLat + highLat) / 2;
            double midLon = (lowLon + highLon) / 2;
            WGSPointer wgs = new WGSPointer(midLat, midLon);
            lastPointer = wgs;

            GCJPointer pointer2 = wgs.toGCJPointer();
            double diffLat = pointer2.getLatitude() - this.getLatitude();
            double diffLon = pointer2.getLongitude() - this.getLongitude();
            if (Math.abs(diffLat) < 1e-6 && Math.abs(diffLon) < 1e-6) { // 控制精度
                return wgs;
            }
            // 结果偏大，缩小区间
            System.out.println(diffLat + ":" + diffLon);
            // A positive difference means the guess maps too far north or east, so that upper
            // bound moves down. This relies on the forward conversion rising with each coordinate
            // inside the box.
            if (diffLat > 0) {
                highLat = midLat;
            } else {
                lowLat = midLat;
            }
            if (diffLon > 0) {
                highLon = midLon;
            } else {
                lowLon = midLon;
            }
            count++;
        }

        // 可能逆向系统无解
        return lastPointer;
    }

}
