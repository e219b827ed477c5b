package com.belralio.dc.utils;

import com.google.android.gms.maps.GoogleMap;

/**
 * Waits for both the map and the layout of its view.
 */
public class OnMapAndViewReadyListener {

    /**
     * Told once the map is ready and its view has been laid out.
     */
    public interface OnGlobalLayoutAndMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }
}
