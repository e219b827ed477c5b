// Stand-in for Play services' fused LocationListener (Play services can't be had here): receives location fixes.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
