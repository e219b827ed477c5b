// Stand-in for Google Maps' Dash (Play services can't be had here): a dash in a line pattern, of a length in pixels.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {

    public Dash(float length) {
        super(length);
    }
}
