// Stand-in for Google Maps' PatternItem (Play services can't be had here): one piece of a dashed line's pattern.
package com.google.android.gms.maps.model;

public class PatternItem {

    /** In pixels; 0 for a dot. */
    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
