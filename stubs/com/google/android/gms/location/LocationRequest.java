// Stand-in for Play services' LocationRequest (Play services can't be had here): how often fixes are wanted.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval = 3600000;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** The stand-in takes fixes from every location provider, whatever the priority. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
