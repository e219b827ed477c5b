/*
 * Drives BleService through the IRemoteService binder it returns, with a BikeLock answering over
 * Robolectric's Bluetooth and a MockWebServer receiving trip-record uploads. Callbacks become
 * strings in events and each upload body is kept as JSON. Tests wait on these with
 * BikeLock.idleUntil and then assert on them. setUp leaves every test with the service connected
 * and the lock already read. The tests then open the lock through the service and close it from
 * the lock's side.
 */
package com.galtavia.smartlocker.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.belralio.dc.base.db.RecordDaoImpl;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.server.RentalServer;
import com.galtavia.smartlocker.ble.interfaces.IRemoteCallback;
import com.galtavia.smartlocker.ble.interfaces.IRemoteService;
import com.galtavia.smartlocker.ble.util.BleConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Renting and returning through BleService, against the lock's stand-in and a trip-record server. */
@RunWith(RobolectricTestRunner.class)
public class LockProtocolTest {

    private static final String PHONE = "+48500100200";
    /**
     * setUp waits for this callback string, and a refused open waits for it again once the service
     * has read the lock anew.
     */
    private static final String GOT_BIKE = "getBike 1154 1A2B3C01 LEG000001 4.10";
    private static final int SERVER_TIME = 1700000000;
    private static final int KEY = 77;
    /**
     * Derived from the lock's key serial, the server time and KEY, and passed with them to
     * openLock.
     */
    private static final String KEYS = RentalServer.lockKeys("1A2B3C01", SERVER_TIME, KEY);

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because callbacks may write while the test's idleUntil predicates read.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<JSONObject> uploads = Collections.synchronizedList(new ArrayList<>());
    private ServiceController<BleService> controller;
    private IRemoteService ble;
    private BikeLock lock;

    @Before
    public void setUp() throws Exception {
        // These BleConfig flags are static and would otherwise carry over from the previous test.
        BleConfig.rent = BleConfig.open = BleConfig.isConnected = false;
        BleConfig.complete = null;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each request body must be JSON. The request path is stored in it under "path" so
                // tests can check the endpoint, and every upload is answered with result 0.
                try {
                    uploads.add(new JSONObject(request.getBody().readUtf8()).put("path", request.getPath()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return new MockResponse().setBody("{\"result\":0}");
            }
        });
        server.start();
        // Set before the service is built, so its uploads reach the mock server.
        System.setProperty("rental.server", server.url("/").toString());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The stored user's country code and number together make PHONE, the number passed to
        // refreshUserInfo below.
        UserDaoImpl.getInstance(app).addUserModel(new UserModel("+48", "500100200"));
        lock = new BikeLock("C0:00:00:00:00:01", "LEG000001", "1A2B3C01");

        controller = Robolectric.buildService(BleService.class).create();
        ble = IRemoteService.Stub.asInterface(controller.get().onBind(new Intent()));
        // Registered first, so no callback from the steps below is missed.
        ble.registerCallback(callback);
        ble.refreshUserInfo(PHONE);
        lock.advertise(-60);
        ble.refreshBikeState(false, "");
        ble.setSpecAddr("");
        ble.setHighMode();
        ble.resumeBleIfNeed();
        // setUp returns only once the lock has been connected and read, so tests can open it right
        // away.
        BikeLock.idleUntil(() -> events.contains(GOT_BIKE));
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        server.shutdown();
        UserDaoImpl.getInstance(app).release();
        RecordDaoImpl.getInstance(app).release();
    }

    /** Read the lock, open it, upload and delete the rent record; close it, the same with the return record. */
    @Test
    public void rentAndReturnRoundTrip() throws Exception {
        assertTrue(events.contains("connected LEG000001"));

        ble.openLock(PHONE, SERVER_TIME, KEYS, KEY);
        // recordCount() reaching 0 shows the rent record was read, uploaded and deleted from the
        // lock, not just that the lock opened.
        BikeLock.idleUntil(() -> events.contains("remote") && lock.recordCount() == 0);
        assertTrue(events.contains("reply 66"));
        assertTrue(lock.isOpen());
        assertEquals(1, uploads.size());
        JSONObject rent = uploads.get(0);
        assertEquals("/trade/record", rent.getString("path"));
        assertEquals("BikeTradeRecord", rent.getString("method"));
        JSONObject p = rent.getJSONObject("params");
        // The trade number is eight hex digits of the server time followed by the bike number:
        // 1700000000 gives 6553F100LEG000001.
        String tradeNo = String.format(Locale.ROOT, "%08X", SERVER_TIME) + "LEG000001";
        assertEquals(PHONE, p.getString("phone"));
        assertEquals(tradeNo, p.getString("bikeTno"));
        assertEquals(String.valueOf(SERVER_TIME), p.getString("timestamp"));
        assertEquals("01", p.getString("transType"));
        assertEquals("01", p.getString("index"));
        assertEquals("0", p.getString("cap"));
        assertEquals("4.10", p.getString("vol"));
        // 32 hex characters, that is 16 bytes.
        assertEquals(32, p.getString("mackey").length());

        // The return starts from the lock side. The service must notice it, read the return record
        // and upload it.
        lock.closeLock();
        BikeLock.idleUntil(() -> events.contains("returned true"));
        assertEquals(2, uploads.size());
        p = uploads.get(1).getJSONObject("params");
        assertEquals(tradeNo, p.getString("bikeTno"));
        assertEquals("02", p.getString("transType"));
        assertEquals("02", p.getString("index"));
        assertEquals("1200", p.getString("cap"));
        // The return record carries the closing time, so it only needs to be no earlier than the
        // rent time.
        assertTrue(Long.parseLong(p.getString("timestamp")) >= SERVER_TIME);
        assertEquals(0, lock.recordCount());
        // After the return, both flags are cleared again.
        assertFalse(BleConfig.rent || BleConfig.open);
    }

    /** Each status a lock refuses an open with (ManagerActivity's -1 .. -6) reaches the app as an open error, with its own message. */
    @Test
    public void openRefusedWithEachStatus() throws Exception {
        HashSet<String> messages = new HashSet<>();
        for (int status = -1; status >= -6; status--) {
            // Cleared each pass so the wait and the search below see only this attempt's events.
            events.clear();
            lock.failNextOpen(status);
            ble.openLock(PHONE, SERVER_TIME, KEYS, KEY);
            // the service rescans and reads the lock again
            BikeLock.idleUntil(() -> events.contains(GOT_BIKE));
            // get() throws if no open error was reported, which fails the test.
            String error = events.stream().filter(e -> e.startsWith("error 66 ")).findFirst().get();
            messages.add(error);
            assertFalse(events.contains("reply 66"));
        }
        // Six distinct strings show that each refusal status maps to its own message.
        assertEquals(6, messages.size());
        assertFalse(lock.isOpen());
        assertEquals(0, lock.recordCount());
        assertTrue(uploads.isEmpty());
    }

    /**
     * Only the callbacks these tests assert on are logged into events, each as a fixed string.
     */
    private final IRemoteCallback.Stub callback = new IRemoteCallback.Stub() {
        public void bleSupportFeature(boolean isBleFeature) {
        }

        public void bleStatus(boolean isBleStatus, String macAdress) {
        }

        public void bleCmdError(int errorCode, String msg) {
            events.add("error " + errorCode + " " + msg);
        }

        public void bleGetBike(String version, String keySerial, String mac, String vol) {
            events.add("getBike " + version + " " + keySerial + " " + mac + " " + vol);
        }

        public void bleGetRecord(String a, String b, String c, String d, String e, String f, String g, String h) {
        }

        public void bleCmdReply(int code) {
            events.add("reply " + code);
        }

        public void beginScan() {
        }

        public void beginConnect() {
        }

        public void connectFail() {
        }

        public void connectSuccess(String bikeNo) {
            events.add("connected " + bikeNo);
        }

        public void beginReturn() {
        }

        public void refreshInitStatus() {
        }

        public void refreshLocalStatus() {
        }

        public void refreshRemoteStatus() {
            events.add("remote");
        }

        public void refreshReturningBike() {
        }

        public void refreshReturnBike(boolean isSuccess) {
            events.add("returned " + isSuccess);
        }

        public void refreshBikeNo(String bikeNo) {
        }

        public void onLocationChange(double longitude, double latitude, float accuracy) {
        }
    };
}
