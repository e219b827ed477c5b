/*
 * Lifecycle contract for a location source that starts, stops and releases updates.
 */
package com.galtavia.smartlocker.loc;

public interface IMapLocation {

    public void startLocation();

    public void stopLocation();

    public void destroyLocation();

}
