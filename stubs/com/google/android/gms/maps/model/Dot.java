// Stand-in for Google Maps' Dot (Play services can't be had here): a dot in a line pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {

    public Dot() {
        super(0);
    }
}
