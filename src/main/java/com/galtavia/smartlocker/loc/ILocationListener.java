/*
 * Callback that receives each new device location from a provider.
 */
package com.galtavia.smartlocker.loc;

import android.location.Location;

public interface ILocationListener {

    public void onLocationChange(Location location);
}
