/*
 * Holds one map bike's position, status and number as text, with getters only. Nothing in the
 * class sets these fields, so they stay null unless filled from outside, for example by
 * reflection.
 */
package com.belralio.dc.beans;

/**
 * A bike on the map.
 */
public class BikeLoc {
    private String latitude;
    private String longitude;
    private String bikeStatus;
    private String bikeno;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBikeStatus() {
        return bikeStatus;
    }

    public String getBikeno() {
        return bikeno;
    }
}
