/*
 * Holds one position as public mutable fields, lontitude, latitude and a float accuracy, with no
 * accessors or checks.
 */
package com.belralio.dc.model;

public class LocationModel {
    public double lontitude;
    public double latitude;
    public float accuracy;

    /**
     * Longitude comes before latitude here, so callers must pass them in that order.
     */
    public LocationModel(double lontitude, double latitude, float accuracy) {
        this.lontitude = lontitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
    }
}
