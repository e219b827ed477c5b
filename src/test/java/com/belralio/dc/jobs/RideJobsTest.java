package com.belralio.dc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.app.Notification;
import android.app.NotificationManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.activity.CaptureActivity;
import com.belralio.dc.activity.FeedbackActivity;
import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.activity.ManagerActivity;
import com.belralio.dc.activity.ProfileActivity;
import com.belralio.dc.activity.SplashActivity;
import com.belralio.dc.activity.StationActivity;
import com.belralio.dc.activity.WebActivity;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.server.PushService;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.service.GotoMsgService;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.StringHelper;
import com.galtavia.smartlocker.ble.BikeLock;
import com.galtavia.smartlocker.ble.BleService;
import com.galtavia.smartlocker.ble.util.BleConfig;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bikes on the map, rides with the lock's stand-in, stations and docks, trips, feedback, notifications. */
public class RideJobsTest extends JobTest {

    private ServiceController<BleService> ble;
    private BikeLock lock;

    /** The phone's Bluetooth on, location allowed, the lock library's service there to bind, a lock near. */
    private void bluetooth() {
        BleConfig.rent = BleConfig.open = BleConfig.isConnected = false;
        BleConfig.complete = null;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ble = Robolectric.buildService(BleService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                ble.get().onBind(new Intent()));
        lock = new BikeLock("C0:00:00:00:00:01", "LEG000001", "1A2B3C01");
    }

    @After
    public void unbind() {
        if (ble != null) {
            ble.destroy();
        }
        Globals.bleService = null;
    }

    private static GoogleMap map(HomeActivity home) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) home.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Home, with the phone's position from the location service in Legionowo. */
    private GoogleMap located(HomeActivity home) {
        GoogleMap map = map(home);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.4010);
        fix.setLongitude(20.9300);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        waitFor(() -> {
            shadowOf(locations).simulateLocation(fix);  // until the service listens
            return Globals.currentLoc != null;
        });
        return map;
    }

    /** My position from the location service moves the map there; the service's bikes near it become markers, also when location is first allowed at Home's request. */
    @Test
    public void bikesNearMe() throws Exception {
        registered();
        bluetooth();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).denyPermissions(location);
        HomeActivity home = start(HomeActivity.class);
        map(home);
        shadowOf(app).grantPermissions(location);
        home.onRequestPermissionsResult(123, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pauseAndResume(home);  // back from the permission dialog
        GoogleMap map = located(home);
        waitFor(() -> titles(map).contains(app.getString(R.string.home_bike_no, "LEG000002")));
        assertEquals(52.4010, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(titles(map).contains(app.getString(R.string.home_bike_no, "LEG000003")));
        assertTrue(!titles(map).contains(app.getString(R.string.home_bike_no, "WAW000001")));
        assertEquals(1, map.getPolygons().size());
    }

    /** A station's info window opens the stations near me; a lock needs a card first (-15), then its dock code (of the last request) rents it. */
    @Test
    public void rentAtAStation() throws Exception {
        RentalServer.User user = registered();
        user.foregift = "99";
        bluetooth();
        HomeActivity home = start(HomeActivity.class);
        GoogleMap map = located(home);
        waitFor(() -> titles(map).contains(app.getString(R.string.home_station_title)));
        for (Marker marker : map.getMarkers()) {
            if (app.getString(R.string.home_station_title).equals(marker.getTitle())) {
                map.performMarkerClick(marker);
                map.performInfoWindowClick(marker);
                break;
            }
        }
        StationActivity station = next(StationActivity.class);
        GridView locks = station.findViewById(R.id.gridview);
        waitFor(() -> text(station, R.id.tvPosition).equals("Legionowo Dworzec"));
        assertEquals(2, locks.getAdapter().getCount());
        station.requestDataRefresh();  // pulled down: the same station is asked again
        waitFor(() -> !station.isRequestDataRefresh());

        locks.performItemClick(null, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnBind) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBind).performClick();
        View bind = dialog(station, "bind");
        type(bind, R.id.etName, "Jan Kowalski");
        type(bind, R.id.etIC, "ABC123456");
        type(bind, R.id.etCardNo, "44051401359");
        bind.findViewById(R.id.btnOK).performClick();
        waitFor(() -> !user.cards.isEmpty());

        locks.performItemClick(null, 0, 0);
        dialog(station, "lock").findViewById(R.id.btnCancel).performClick();
        waitFor(() -> station.getSupportFragmentManager().findFragmentByTag("lock") == null);
        locks.performItemClick(null, 0, 0);  // asked again: the dock shows the new request's code
        View code = dialog(station, "lock");
        String shown = server.dockCode("LEG010000000000001");
        for (int i = 0; i < 4; i++) {
            type(code, new int[]{R.id.etNum1, R.id.etNum2, R.id.etNum3, R.id.etNum4}[i], shown.substring(i, i + 1));
        }
        waitFor(() -> alertShows(app.getString(R.string.lock_code_success)));
        assertEquals("LEG010000000000001", user.ride.bikeNo);
        assertEquals(null, server.dockCode("LEG010000000000001"));
    }

    /** Home's Bluetooth button finds the lock, the service rents it, the lock opens; closing it returns the bike. */
    @Test
    public void rentAndReturnOverBluetooth() throws Exception {
        RentalServer.User user = registered();
        user.foregift = "99";
        bluetooth();
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.layBle).hasOnClickListeners());  // not riding
        lock.advertise(-60);
        click(home, R.id.layBle);
        waitFor(() -> lock.isOpen() && home.findViewById(R.id.layRent).getVisibility() == View.VISIBLE);
        assertEquals(user.ride.lockCode, text(home, R.id.tvBikeLockCode));
        assertEquals("LEG000001", user.ride.bikeNo);
        waitFor(() -> lock.recordCount() == 0);

        lock.closeLock();
        waitFor(() -> user.ride == null && lock.recordCount() == 0);
        assertEquals(1, user.trips.size());
        assertEquals("LEG000001", user.trips.get(0).bikeNo);
        waitFor(() -> home.findViewById(R.id.layRent).getVisibility() == View.GONE);
        waitFor(() -> {
            Dialog done = ShadowDialog.getLatestDialog();
            TextView tip = done == null ? null : done.findViewById(R.id.tvTip);
            return tip != null && tip.getText().toString().equals(app.getString(R.string.returncarsuccess));
        });
    }

    /** A ride the service has kept for the user since minutes ago. */
    private static RentalServer.Ride riding(RentalServer.User user, int minutes) {
        user.ride = new RentalServer.Ride();
        user.ride.tradeId = "7";
        user.ride.bikeNo = "LEG000001";
        user.ride.lockCode = "4321";
        user.ride.start = System.currentTimeMillis() / 1000 - minutes * 60L;
        user.ride.lat = 52.4012;
        user.ride.lng = 20.9265;
        user.lastTradeTime = "2024-05-01 10:00:00";
        return user.ride;
    }

    /** After a restart Home asks the service, shows the ride with its lock code, start and time, and tells the lock library the bike. */
    @Test
    public void rideInProgressAfterARestart() throws Exception {
        RentalServer.Ride ride = riding(registered(), 20);
        UserModel row = UserDaoImpl.getInstance(app).getUerModel(new AccountId.AccountIdBuilder()
                .countryCode("+48").phone(PHONE.substring(3)).build());
        row.beginTime = String.valueOf(ride.start * 1000);  // kept on the phone at the rent
        UserDaoImpl.getInstance(app).updateUserModel(row);
        bluetooth();
        start(SplashActivity.class);
        HomeActivity home = next(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.layRent).getVisibility() == View.VISIBLE
                && text(home, R.id.tv_distancetime).equals("20"));
        assertEquals(StringHelper.formartTime(ride.start * 1000), text(home, R.id.tvRentTime));
        assertEquals("4321", text(home, R.id.tvBikeLockCode));
        assertEquals(app.getString(R.string.minute), text(home, R.id.tv_timeunit));
        assertEquals("LEG000001", BleConfig.bikeCode);
        assertTrue(BleConfig.rent);
        assertEquals(1, UserDaoImpl.getInstance(app).getUerModel(new AccountId.AccountIdBuilder()
                .countryCode("+48").phone(PHONE.substring(3)).build()).bType);
    }

    /** A return while the service can't be reached stays stored, and goes up when the lock library starts again; the lock's copy, read at the next ride, counts once. */
    @Test
    public void returnWhileOfflineIsUploadedLater() throws Exception {
        RentalServer.User user = registered();
        user.foregift = "99";
        bluetooth();
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.layBle).hasOnClickListeners());
        lock.advertise(-60);
        click(home, R.id.layBle);
        waitFor(() -> lock.isOpen() && lock.recordCount() == 0);

        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        lock.closeLock();
        waitForToast(R.string.home_upload_error);
        assertEquals(1, lock.recordCount());

        server.start(port);
        ble.destroy();
        ble = Robolectric.buildService(BleService.class).create();
        waitFor(() -> user.ride == null);
        assertEquals(1, user.trips.size());

        // the next ride on that bike, from a new Home on the restarted service: the lock sends its copy of the return again
        close(home);
        Globals.bleService = null;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                ble.get().onBind(new Intent()));
        HomeActivity again = start(HomeActivity.class);
        waitFor(() -> again.findViewById(R.id.layBle).hasOnClickListeners());
        lock.advertise(-60);
        click(again, R.id.layBle);
        waitFor(() -> lock.isOpen() && lock.recordCount() == 0);
        assertEquals(1, user.trips.size());
        assertEquals("LEG000001", user.ride.bikeNo);
    }

    /** Home's scan: the camera's preview shows the QR code (NV21, the code in its luminance); the result goes back to Home. */
    private void scan(HomeActivity home, String code) throws Exception {
        click(home, R.id.btnScan);
        Intent scan = nextIntent();
        CaptureActivity capture = next(CaptureActivity.class, scan);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = matrix.get(x, y) ? 16 : (byte) 235;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(capture::isFinishing);
        shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The message of the app's auto-closing alert now showing. */
    private static boolean alertShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tvMsg);
        return text != null && text.getText().toString().equals(message);
    }

    /** Home's scan reads a dock's QR code; the service asks for the dock's code, which rents the lock. */
    @Test
    public void rentAtADockByItsQrCode() throws Exception {
        RentalServer.User user = registered();
        user.foregift = "99";
        user.identitycheck = "1";
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = start(HomeActivity.class);
        scan(home, "LEG01_LEG010000000000001");

        View code = dialog(home, "lock");
        String shown = server.dockCode("LEG010000000000001");
        for (int i = 0; i < 4; i++) {
            type(code, new int[]{R.id.etNum1, R.id.etNum2, R.id.etNum3, R.id.etNum4}[i], shown.substring(i, i + 1));
        }
        waitFor(() -> alertShows(app.getString(R.string.lock_code_success)));
        assertEquals("LEG010000000000001", user.ride.bikeNo);
        assertTrue(user.ride.dock);
    }

    /** A12, a bike's code: Home looks for that bike's lock over Bluetooth and rents it. */
    @Test
    public void rentABikeByItsQrCode() throws Exception {
        RentalServer.User user = registered();
        user.foregift = "99";
        bluetooth();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.layBle).hasOnClickListeners());
        lock.advertise(-60);
        scan(home, "LEG000001");
        waitFor(() -> lock.isOpen() && user.ride != null);
        assertEquals("LEG000001", user.ride.bikeNo);
    }

    /** Home's right button opens the feedback; the chosen problems, bike and remark reach the service. */
    @Test
    public void feedbackOnABike() throws Exception {
        registered();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btnRight);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        GridView problems = feedback.findViewById(R.id.gridview);
        for (int problem : new int[]{0, 2}) {
            problems.performItemClick(problems.getAdapter().getView(problem, null, problems), problem, problem);
        }
        type(feedback, R.id.etLockId, "LEG000002");
        type(feedback, R.id.etMark, "front tyre");
        shadowOf(feedback).clickMenuItem(R.id.menu_confirm);
        waitFor(() -> alertShows(app.getString(R.string.feedback_commit_hint)));
        assertEquals(1, server.feedback.size());
        assertEquals("LEG000002", server.feedback.get(0).get("bikeNo"));
        assertEquals("1;3", server.feedback.get(0).get("problems"));
        assertEquals("front tyre", server.feedback.get(0).get("remark"));
    }

    /** With its permissions Home starts the push client, whose client id reaches the rental service; its messages are notified, a tap opens the page. */
    @Test
    public void deviceRegistrationAndNotification() throws Exception {
        RentalServer.User user = registered();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        start(HomeActivity.class);
        waitFor(() -> Globals.GET_CLIENTID != null && user.deviceTokens.contains(Globals.GET_CLIENTID));

        PushService.message(app, "Repairs", "Station closed", "https://help.example/repairs");
        PushService.message(app, "News", "Ride free on Sunday", "https://help.example/news");
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));  // behind the next frame
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());  // one id: the newest replaces the last
        assertEquals("News", shadowOf(posted.get(0)).getContentTitle());
        posted.get(0).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GotoMsgService.class, tapped).create().startCommand(0, 1);
        WebActivity web = next(WebActivity.class);
        assertEquals("https://help.example/news", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A manager's profile shows the manager page; its open button finds the lock and opens it as a rent does. */
    @Test
    public void managerOpensALock() throws Exception {
        RentalServer.User user = registered();
        user.userrole = "1";
        user.foregift = "99";
        bluetooth();
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.layBle).hasOnClickListeners());
        MyApplication.user.setUserrole("1");
        click(home, R.id.btnLeft);
        ProfileActivity profile = next(ProfileActivity.class);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layIManager).getVisibility());
        click(profile, R.id.layManager);
        ManagerActivity manager = next(ManagerActivity.class);
        lock.advertise(-60);
        click(manager, R.id.btnOpen);
        waitFor(() -> lock.isOpen() && user.ride != null);
        assertEquals("LEG000001", user.ride.bikeNo);
    }
}
