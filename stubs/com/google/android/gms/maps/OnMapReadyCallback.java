// Stand-in for Google Maps' OnMapReadyCallback (Play services can't be had here): told when a MapView's map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
