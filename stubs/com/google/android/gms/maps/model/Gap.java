// Stand-in for Google Maps' Gap (Play services can't be had here): a gap in a line pattern, of a length in pixels.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public Gap(float length) {
        super(length);
    }
}
