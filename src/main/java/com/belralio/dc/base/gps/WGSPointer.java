package com.belralio.dc.base.gps;

/**
 * A point in WGS-84, the GPS datum.
 */
public class WGSPointer extends GeoPointer {

    public WGSPointer() {

    }

    public WGSPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Outside the China box the point is returned unshifted; inside, the GCJ-02 offset is added.
     */
    public GCJPointer toGCJPointer() {
        if (TransformUtil.outOfChina(latitude, longitude)) {
            return new GCJPointer(latitude, longitude);
        }
        double[] delta = TransformUtil.delta(latitude, longitude);
        return new GCJPointer(latitude + delta[0], longitude + delta[1]);
    }
}
