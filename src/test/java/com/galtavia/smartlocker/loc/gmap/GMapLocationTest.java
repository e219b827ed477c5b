/*
 * Checks under Robolectric that GMapLocation passes each simulated GPS fix to the listener given
 * to its constructor, copies the coordinates into BleConfig's static latitude and lontitude
 * fields, and delivers nothing after stopLocation. The main looper is idled after each step so
 * that work posted to it runs before the assertions.
 */
package com.galtavia.smartlocker.loc.gmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.galtavia.smartlocker.ble.util.BleConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GMapLocationTest {

    @Test
    public void fixesReachTheListenerUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // Android requires ACCESS_FINE_LOCATION for GPS updates, so it is granted before the
        // request is made.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        List<Location> fixes = new ArrayList<>();
        GMapLocation location = new GMapLocation(app, fixes::add);

        location.startLocation();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).simulateLocation(fix(52.4012660, 20.9685745));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals(52.4012660, fixes.get(0).getLatitude(), 0);
        // BleConfig's fields are static, so these values stay set for any test that runs later in
        // the same process.
        assertEquals(52.4012660, BleConfig.latitude, 0);
        assertEquals(20.9685745, BleConfig.lontitude, 0);

        location.stopLocation();
        // The coordinates differ from the first fix, so a delivery after stopping would show up as
        // a second entry.
        shadowOf(manager).simulateLocation(fix(52.41, 20.95));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(15);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
