/*
 * Runs the main map screen of a bike-rental app. It shows bikes, fixed station markers and a
 * polygon on a Google map, tracks the user's current rental, and relays Bluetooth lock events from
 * a bound BleService. Lock events arrive on mCallback, are wrapped as model objects, pass through
 * BleHandler and come back to onBleCallbackListener, while network replies requested through
 * mEnvData come back to onHttpResponseListener. Rental state is shared through static fields of
 * MyApplication and Globals (bType, oType, bikeCode, lockCode, beginTime, bleService, currentLoc)
 * and is saved into the account's UserModel after trade-status replies and in onDestroy. The
 * rental timer posts TIME_RUN ticks to iHandler, which redraws the elapsed time, and onResume
 * decides on each return whether to query the rental status again.
 */
package com.belralio.dc.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.base.db.UserDao;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.base.utils.PreferenceUtils;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.beans.AccountBalance;
import com.belralio.dc.beans.BikeLoc;
import com.belralio.dc.beans.ICBean;
import com.belralio.dc.beans.Rent;
import com.belralio.dc.beans.SiteLoc;
import com.belralio.dc.beans.UserTradeStatus;
import com.belralio.dc.db.StationDao;
import com.belralio.dc.db.StationDaoImpl;
import com.belralio.dc.fragment.LockFragment;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RBikeList;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RGetICBinding;
import com.belralio.dc.http.rdata.RGetUserTradeStatus;
import com.belralio.dc.http.rdata.RGetVirtualStatus;
import com.belralio.dc.http.rdata.RHasIDCheck;
import com.belralio.dc.http.rdata.RRent;
import com.belralio.dc.http.rdata.RRentCaptcha;
import com.belralio.dc.http.rdata.RRentRequest;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.model.BleErrorData;
import com.belralio.dc.model.BleGetBike;
import com.belralio.dc.model.BleGetRecord;
import com.belralio.dc.model.BleReply;
import com.belralio.dc.model.LocationModel;
import com.belralio.dc.model.RefreshView;
import com.belralio.dc.receiver.RegistReveiver;
import com.belralio.dc.server.PushService;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.IntentUtil;
import com.belralio.dc.utils.LOG;
import com.belralio.dc.utils.OnMapAndViewReadyListener;
import com.belralio.dc.utils.SensorEventHelper;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.UiHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.luopingelec.permission.PermissionsManager;
import com.luopingelec.permission.PermissionsResultAction;
import com.galtavia.smartlocker.ble.BleService;
import com.galtavia.smartlocker.ble.interfaces.IRemoteCallback;
import com.galtavia.smartlocker.ble.interfaces.IRemoteService;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends ExActivity implements
        GoogleMap.OnMarkerClickListener,
        OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener,
        View.OnClickListener,
        OnMapReadyCallback,
        LocationSource,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnPolygonClickListener {

    /**
     * Request codes for startActivityForResult and showActivityForResult; onActivityResult
     * switches on SCANNIN_GREQUEST_CODE, Navi_CODE, STATION_RENT_CODE and BLE_CODE.
     */
    private static final int BIKEINFO_CODE = 2;
    private static final int STATION_RENT_CODE = 3;
    private static final int CHARGE_CODE = 4;
    private static final int BLE_CODE = 5;
    private static final int Navi_CODE = 6;
    private static final int SCANNIN_GREQUEST_CODE = 1;

    private static final int COLOR_BLACK_ARGB = 0xff000000;
    private static final int COLOR_WHITE_ARGB = 0xffffffff;
    private static final int COLOR_GREEN_ARGB = 0xff388E3C;
    private static final int COLOR_PURPLE_ARGB = 0xff81C784;
    private static final int COLOR_ORANGE_ARGB = 0xffF57F17;
    private static final int COLOR_BLUE_ARGB = 0xffF9A825;
    /**
     * What-code of the rental timer tick: the TimerTask in bikeTime posts it, the handler built in
     * addMessageHandler consumes it, and stopBikeTime, bikeTime and onDestroy remove pending ones.
     */
    private static final int TIME_RUN = 101;

    private final int duartion = 250;
    /**
     * Zoom used at map setup, on the first location fix after each resume, and by the
     * go-to-location button.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 15.5f;
    private static final String TAG = HomeActivity.class.getSimpleName();

    private static final float MIN_DISTANCE = 5;

    private static final long MIN_TIME = 1000;

    /**
     * Labels of the test dialog opened by tapping the title; onTestListener maps index 0, 1 and 2
     * to CleanBalance, RevokeIdentityCheck and UnbindIC.
     */
    private static final String[] TEST = {"清除余额相关", "清除认证", "解除绑定"};

    /**
     * Accuracy circle around the first fix; addCircle returns early while this is non-null, and
     * nothing here resets it, so at most one circle is added per activity instance.
     */
    private Circle mCircle;
    /**
     * Set by the first LocationModel handled while the screen is visible and reset in onPause, so
     * each resume recenters the camera once.
     */
    private boolean isFirstLoc = false;// 是否首次定位
    /**
     * Becomes true once an UpdateToken reply reports result 0.
     */
    private boolean isSuccess = false;
    /**
     * False between onResume and onPause; location fixes move the camera only while it is false,
     * so fixes before the first onResume are only stored.
     */
    public boolean isHidden = true;
    /**
     * True when the rental lookup fell back from the virtual-status query to the trade-status
     * query; onResume rechecks the rental status only while this is true.
     */
    private boolean isBleBike = false;
    /**
     * Set by onNewIntent for a Crop intent and cleared at the end of onResume, so the resume that
     * follows such an intent skips the status recheck.
     */
    private boolean isNewIntent = false;
    /**
     * Marks that the initial status lookup has run or that no service will bind; onResume's
     * recheck requires it, and clearData resets it.
     */
    private AtomicBoolean init = new AtomicBoolean(false);
    private MapView mMapView;
    private GoogleMap mMap;
    private LocationSource.OnLocationChangedListener mListener;
    private RelativeLayout layRent;

    private LinearLayout layReturn;
    private TextView tvRentTime;
    private TextView tvBikeLockCode;
    private TextView tv_distancetime0;
    private TextView tv_distancetime;
    private TextView tv_timeunit;
    private TextView tvStartLoc;
    private TextView tvEndLoc;
    private TextView tvNavi;
    private RelativeLayout layBle;
    private ImageView btnGoLoc;
    private ImageView btnGoNav;
    /**
     * Latest bikes from an RBikeList reply; replaced only when a reply carries a non-empty list.
     */
    private List<BikeLoc> bikeList;
    private List<SiteLoc> siteList;
    private List<Marker> markerList;

    private String version = "";

    /**
     * Created in onMapReady only when a location permission is held; while it is null,
     * onRequestPermissionsResult knows map setup has not run yet.
     */
    private SensorEventHelper mSensorHelper;
    /**
     * User-position marker; addMarkerToMap(double, double) adds one only while this is null, and
     * onCameraIdle nulls it after clearing the map so it gets redrawn.
     */
    private Marker mLocMarker;
    /**
     * Created in initData on the thread that runs onCreate, so BleHandler.handleMessage runs there
     * rather than on the thread that calls mCallback.
     */
    private BleHandler mHandler;
    private BleServiceConnection mConn;
    private RegistReveiver regist;
    /**
     * Rental timer; bikeTime replaces it, while stopBikeTime and onDestroy cancel and null it.
     */
    private Timer timer2;
    /**
     * Last Rent from a Rent reply; its server time, keys and encryption key are passed to
     * openLock.
     */
    private Rent rent;
    private StationDao stationDao;
    private UserDao userDao;
    /**
     * Title given to every station marker; onInfoWindowClickListener compares marker titles with
     * it to tell stations from bikes, whose titles come from home_bike_no.
     */
    private String STATION_TITLE = "";
    /**
     * Lock MAC from the last BleGetBike that led to a Rent request; the RRent reply stores it as
     * MyApplication.bikeCode.
     */
    private String mac = "";
    /**
     * tradeId comes from RRentRequest, and stationCode and lockId from the scanned code;
     * onCodeConfirmListener sends all three with the entered code.
     */
    private String tradeId = "";
    private String stationCode = "";
    private String lockId = "";
    /**
     * Elapsed rental seconds shown in the timer views: seeded from server replies, recomputed in
     * bikeTime, and incremented by one on each TIME_RUN tick.
     */
    private long timeRun = 0;

    /**
     * Wraps any event object in a what-1 message for mHandler, which hands it on from the
     * handler's own thread. Locking on the activity makes concurrent callbacks take turns around
     * obtainMessage and sendMessage.
     */
    private void sendMsg(Object obj) {
        synchronized (this) {
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Binder callback registered with the BLE service in onServiceConnected and called from the
     * service, possibly on a binder thread. Each method turns its arguments into one object
     * (Boolean, BleErrorData, BleGetBike, BleGetRecord, BleReply, RefreshView or LocationModel)
     * and posts it with sendMsg. Each status callback builds its RefreshView with a distinct code.
     */
    IRemoteCallback.Stub mCallback = new IRemoteCallback.Stub() {

        @Override
        public void bleSupportFeature(boolean isBleFeature) throws RemoteException {
            // Stored straight into Globals; isBleEnable reads this flag to choose between
            // Bluetooth checks and the ble_error alert.
            Globals.isBleFeature = isBleFeature;
        }

        @Override
        public void bleStatus(boolean isBleStatus, String macAdress) throws RemoteException {
            Globals.isBleConnected = isBleStatus;
            // The address is kept only on connect, so a disconnect leaves the last address in
            // Globals.BLE_ADDRESS. The Boolean is posted either way, and onBleCallbackListener
            // acts only on false, by hiding the return view.
            if (isBleStatus) {
                Globals.BLE_ADDRESS = macAdress;
            }
            sendMsg(isBleStatus);
        }


        @Override
        public void bleCmdError(int errorCode, String msg) throws RemoteException {
            LOG.E(TAG, "bleCmdError :" + errorCode + " msg:" + msg);
            BleErrorData data = new BleErrorData(errorCode, msg);
            sendMsg(data);
        }


        @Override
        public void bleGetBike(String version, String keySerial, String mac,
                               String vol) throws RemoteException {
            LOG.E(TAG, "bleGetBike version:" + version + " keySerial:" + keySerial + " mac:" + mac + " vol:" + vol);
            // Posted so onBleCallbackListener can keep the version and start a Rent request
            // through doCMD41 with this mac and keySerial.
            BleGetBike data = new BleGetBike(version, keySerial, mac, vol);
            sendMsg(data);

        }

        @Override
        public void bleGetRecord(String keySerial, String uTime, String mileage,
                                 String beginTime, String endTime, String startSite, String endSite, String keyNumber) throws RemoteException {
            LOG.E(TAG, "bleGetRecord");
            BleGetRecord data = new BleGetRecord(keySerial, uTime, mileage, beginTime, endTime, startSite, endSite, keyNumber);
            sendMsg(data);
        }


        @Override
        public void bleCmdReply(int code) throws RemoteException {
            LOG.E(TAG, "bleCmdReply :" + code);
            // onBleCallbackListener treats a reply as an opened bike only when BleReply.isOpenBike
            // is true.
            BleReply data = new BleReply(code);
            sendMsg(data);
        }

        @Override
        public void beginScan() throws RemoteException {
            RefreshView view = new RefreshView(7);
            sendMsg(view);
        }

        @Override
        public void beginConnect() throws RemoteException {
            RefreshView view = new RefreshView(8);
            sendMsg(view);
        }


        @Override
        public void connectFail() throws RemoteException {
            RefreshView view = new RefreshView(9);
            sendMsg(view);
        }

        @Override
        public void connectSuccess(String bikeNo)
                throws RemoteException {
            RefreshView view = new RefreshView(10);
            view.setBikeNo(bikeNo);
            sendMsg(view);
        }


        @Override
        public void beginReturn() throws RemoteException {
            RefreshView view = new RefreshView(11);
            sendMsg(view);
        }


        @Override
        public void refreshInitStatus() throws RemoteException {
            RefreshView view = new RefreshView(0);
            sendMsg(view);
        }


        @Override
        public void refreshLocalStatus() throws RemoteException {
            RefreshView view = new RefreshView(1);
            sendMsg(view);
        }


        @Override
        public void refreshRemoteStatus() throws RemoteException {
            RefreshView view = new RefreshView(2);
            sendMsg(view);
        }


        @Override
        public void refreshReturningBike() throws RemoteException {
            RefreshView view = new RefreshView(3);
            sendMsg(view);
        }


        @Override
        public void refreshReturnBike(boolean isSuccess) throws RemoteException {
            // Success and failure are posted with different RefreshView codes.
            RefreshView view = null;
            if (isSuccess) {
                view = new RefreshView(4);
            } else {
                view = new RefreshView(5);
            }
            sendMsg(view);
        }


        @Override
        public void refreshBikeNo(String bikeNo) throws RemoteException {
            RefreshView view = new RefreshView(6);
            view.setBikeNo(bikeNo);
            sendMsg(view);
        }

        @Override
        public void onLocationChange(double longitude, double latitude, float accuracy) throws RemoteException {
            // Location fixes from the service travel the same path as lock events;
            // onBleCallbackListener stores them in Globals.currentLoc.
            LocationModel model = new LocationModel(longitude, latitude, accuracy);
            sendMsg(model);
        }
    };
    /**
     * Colors of the accuracy circle: a mostly opaque blue stroke (alpha 180 of 255) and a faint
     * fill (alpha 10 of 255).
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private static final int PATTERN_DASH_LENGTH_PX = 20;
    private static final int PATTERN_GAP_LENGTH_PX = 20;
    private static final PatternItem DOT = new Dot();
    private static final PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);
    private static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    /**
     * All camera and marker listeners, and the polygon, are set up only when a location permission
     * is already granted. Otherwise permission is requested with code 123, and
     * onRequestPermissionsResult repeats this setup once it is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Registers this activity as the map's location source; activate and deactivate then hold
        // or drop the listener the map supplies.
        mMap.setLocationSource(this);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);


        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.setOnCameraIdleListener(this);
            mMap.setOnCameraMoveStartedListener(this);
            mMap.setOnCameraMoveListener(this);
            mMap.setOnCameraMoveCanceledListener(this);
            mSensorHelper = new SensorEventHelper(this);
            mSensorHelper.registerSensorListener();
            // The zoom is set before any fix arrives; the first fix then animates to its position
            // at the same zoom.
            mMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM_LEVEL));
            mMap.setOnMarkerClickListener(onMarkerClickListener);
            mMap.setOnInfoWindowClickListener(onInfoWindowClickListener);
            mMap.setOnMapClickListener(onMapClickListener);
            addPolygonOverlay();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    123);
        }
    }

    /**
     * Adds a fixed outline with a translucent blue fill (alpha 30 of 255) and a red stroke whose
     * width comes from R.dimen.polygon_stroke_width. The last point repeats the first, closing the
     * ring. onCameraIdle calls this after mMap.clear(), which removes every overlay, so the
     * outline is redrawn on each camera stop.
     */
    private void addPolygonOverlay() {
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(52.3842432, 20.9239425));
        points.add(new LatLng(52.3820953, 20.9274616));
        points.add(new LatLng(52.3969716, 20.9473743));
        points.add(new LatLng(52.3909484, 20.9549274));
        points.add(new LatLng(52.4002710, 20.9750118));
        points.add(new LatLng(52.4026275, 20.9716644));
        points.add(new LatLng(52.4012660, 20.9685745));
        points.add(new LatLng(52.4110577, 20.9581890));
        points.add(new LatLng(52.4088063, 20.9556140));
        points.add(new LatLng(52.4117383, 20.9473743));
        points.add(new LatLng(52.4189627, 20.9468593));
        points.add(new LatLng(52.4248775, 20.9298648));
        points.add(new LatLng(52.4221034, 20.9274616));
        points.add(new LatLng(52.4238307, 20.9222259));
        points.add(new LatLng(52.4166071, 20.9177627));
        points.add(new LatLng(52.4207953, 20.9052326));
        points.add(new LatLng(52.4079162, 20.8974208));
        points.add(new LatLng(52.3842432, 20.9239425));
        int fillColor = ColorUtils.setAlphaComponent(Color.BLUE, 30);

        float strokeWidth = getResources().getDimensionPixelSize(R.dimen.polygon_stroke_width);
        PolygonOptions po = new PolygonOptions().addAll(points).fillColor(fillColor).strokeColor(Color.RED).strokeWidth(strokeWidth);
        mMap.addPolygon(po);
    }

    /**
     * Toggles the info window and returns true, which marks the click as consumed so the map skips
     * its default marker handling. onMapReady registers this field, not the activity's own
     * onMarkerClick.
     */
    private GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
            return true;
        }
    };

    /**
     * A tap on the map closes the navigation view when isNaviShow reports it open.
     */
    private GoogleMap.OnMapClickListener onMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (isNaviShow()) {
                hideNavi();
            }
        }
    };


    /**
     * Only station markers, recognized by STATION_TITLE, open screen 13 with STATION_RENT_CODE;
     * onActivityResult then queries the virtual rental status again.
     */
    private GoogleMap.OnInfoWindowClickListener onInfoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {

        @Override
        public void onInfoWindowClick(Marker marker) {
            String title = marker.getTitle();
            if (STATION_TITLE.equals(title)) {
                UiCommon.INSTANCE.showActivityForResult(13, null, STATION_RENT_CODE);
            }
        }
    };


    /**
     * initData runs first so mHandler and iHandler exist before any service callback or timer tick
     * is posted; initMap comes last and starts the asynchronous map load that ends in onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_home);
        initData();
        initView();
        initReceiver();
        requestPushPermission();
        initMap(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        if (intent.getBooleanExtra("Crop", false)) {
            isNewIntent = true;
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                int size = intent.getIntExtra("size", 1);
                doCMD41(size);
            } else if ("2".equals(type)) {
                String extra = intent.getStringExtra("extra");
                Log.e(TAG, "onNewIntent type: " + type + " extra:" + extra);
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    Log.e(TAG, "#$#$#$还车成功");
                    isUP = true;
                    isBleBike = false;
                    // optString gives an empty string when bikeId is absent, so bikeCode does not
                    // become null here.
                    MyApplication.bikeCode = jsonObject.optString("bikeId");
                    MyApplication.bType = 0;
                    // With bType 0, initBikeView hides the rent panel, stops the timer and makes
                    // layBle clickable.
                    initBikeView();
                } catch (JSONException e) {
                    // malformed extra is ignored
                }
            } else if ("3".equals(type)) {
                String extra = intent.getStringExtra("extra");
                Log.e(TAG, "onNewIntent type: " + type + " extra:" + extra);
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    Log.e(TAG, "#$#$#$租车成功");
                    isUP = true;
                    isBleBike = false;
                    MyApplication.bikeCode = jsonObject.optString("bikeId");
                    MyApplication.bType = 1;
                    // With bType 1, initBikeView shows the rent panel and starts bikeTime from
                    // MyApplication.beginTime.
                    initBikeView();
                } catch (JSONException e) {
                    // malformed extra is ignored
                }
            }
        } else {
            isNewIntent = false;
        }

    }

    @Override
    protected void onInitRequestData() {
        try {
            if (StringHelper.isEmpty(MyApplication.user.getForegift())) {
                mEnvData.GetBalance(viewId);
            }
            if (ObjectUtil.isNull(MyApplication.user.getIdBean())) {
                mEnvData.HasIDCheck(viewId);
            }
            mEnvData.GetICBinding(viewId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addMessageHandler installs iHandler, which the rental timer posts to, so it exists before
     * any rental view can start the timer.
     */
    private void initData() {
        mHandler = new BleHandler();
        userDao = UserDaoImpl.getInstance(this);
        stationDao = StationDaoImpl.getInstance(this);
        addMessageHandler();
        STATION_TITLE = getString(R.string.home_station_title);
    }


    /**
     * Binds the header buttons and the rent, return, timer and location views; layBle gets its
     * click listener later, in initBikeView, and only when no bike is rented.
     */
    private void initView() {
        ImageView titleView = (ImageView) findViewById(R.id.tvTitle);
        titleView.setOnClickListener(this);
        findViewById(R.id.btnScan).setOnClickListener(this);
        ImageView leftBtn = (ImageView) findViewById(R.id.btnLeft);
        leftBtn.setOnClickListener(this);
        ImageView rightBtn = (ImageView) findViewById(R.id.btnRight);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        layRent = (RelativeLayout) findViewById(R.id.layRent);
        layReturn = (LinearLayout) findViewById(R.id.layReturn);

        tvRentTime = (TextView) findViewById(R.id.tvRentTime);
        tvBikeLockCode = (TextView) findViewById(R.id.tvBikeLockCode);
        tv_distancetime0 = (TextView) findViewById(R.id.tv_distancetime0);
        tv_distancetime = (TextView) findViewById(R.id.tv_distancetime);
        tv_timeunit = (TextView) findViewById(R.id.tv_timeunit);
        tvStartLoc = (TextView) findViewById(R.id.tvStartLoc);
        tvEndLoc = (TextView) findViewById(R.id.tvEndLoc);
        tvNavi = (TextView) findViewById(R.id.tvNavi);
        layBle = (RelativeLayout) findViewById(R.id.layBle);

        btnGoLoc = (ImageView) findViewById(R.id.btnGoLoc);
        btnGoLoc.setOnClickListener(this);
        tvEndLoc.setOnClickListener(this);
        tvNavi.setOnClickListener(this);
    }


    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MAPVIEW_BUNDLE_KEY");
        }
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this);
    }


    /**
     * 上传推送token
     */
    public void initDeviceRegistTask() {

        if (!StringHelper.isEmpty(Globals.GET_CLIENTID)) {

            String country = IntentUtil.getLanguage();
            String version = IntentUtil.getVersionName(HomeActivity.this);
            String fw = IntentUtil.getModel();
            String os = IntentUtil.getOSVersion();
            try {
                JSONObject json = new JSONObject();
                json.put("language", country);
                json.put("appVersion", version);
                json.put("hardware", fw);
                json.put("software", os);
                mEnvData.UpdateToken(viewId, Globals.GET_CLIENTID,
                        json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * radius is the accuracy of the fix, used directly as the circle radius, which Google Maps
     * measures in meters.
     */
    private void addCircle(LatLng latlng, double radius) {
        if (mCircle != null) {
            return;
        }
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = mMap.addCircle(options);
    }

    /**
     * 往地图上添加marker
     */
    private void addMarkerToMap(double lat, double lng) {
        if (mLocMarker != null) {
            return;
        }
        mLocMarker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng)).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.navi_map_gps_locked)));
    }


    /**
     * Adds one bike marker. Numbers starting with SGH get the bikes_sgh icon; other bikes get
     * bikes_under_service when status is "3" and bikes otherwise. The list position becomes the
     * zIndex, so later bikes draw above earlier ones.
     */
    private Marker addMarkerToMap(String status, int postion, String bikeNo, double lat, double lng) {
        Marker marker = null;
        if (bikeNo != null && bikeNo.startsWith("SGH")) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bikes_sgh))
                    .position(new LatLng(lat, lng))
                    .zIndex(postion)
                    .title(getString(R.string.home_bike_no, bikeNo))
                    .draggable(true);
            marker = mMap.addMarker(markerOption);
        } else {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource("3".equals(status) ? R.drawable.bikes_under_service : R.drawable.bikes))
                    .position(new LatLng(lat, lng))
                    .zIndex(postion)
                    .title(getString(R.string.home_bike_no, bikeNo))
                    .draggable(true);
            marker = mMap.addMarker(markerOption);
        }
        return marker;
    }


    /**
     * 打开蓝牙后台服务
     */
    private void initService() {
        Intent intent = new Intent(this, BleService.class);
        startService(intent);
        if (mConn == null) {
            mConn = new BleServiceConnection();
            bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        }
    }


    /**
     * Push starts only after the storage and phone-state permissions are granted. On denial, the
     * dialog offers onSettingClick, which opens the permission settings through
     * IntentUtil.goPermissionSetting.
     */
    private void requestPushPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE},
                new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        initPush();
                    }

                    @Override
                    public void onDenied(String permission) {
                        String permissionName = getString(R.string.message_push);
                        String message = String.format(Locale.getDefault(),
                                getString(R.string.message_denied), permission,
                                permissionName);
                        UIHelper.showPermissionDialog(HomeActivity.this, message, onSettingClick);
                    }
                });

    }


    /**
     * Registers RegistReveiver for the registdevice action; onDestroy unregisters it.
     */
    private void initReceiver() {
        regist = new RegistReveiver();
        UiHelper.RegistBroadCast(this, regist,
                "com.belralio.dc.action.registdevice");
    }

    /**
     * Binding the BLE service waits for coarse location and storage permissions. msgId names the
     * feature in the denial message, for example message_ble from startBleScan or message_location
     * from the location button.
     */
    private void requestLocationPermission(final int msgId) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        initService();
                    }

                    @Override
                    public void onDenied(String permission) {
                        String message = getString(msgId);
                        String permissionName = String.format(Locale.getDefault(),
                                getString(R.string.message_denied), permission, message);
                        UIHelper.showPermissionDialog(HomeActivity.this, permissionName, onSettingClick);
                    }
                });

    }

    /**
     * Starts a rental for a lock reported by the service. Without a mac or key serial it only asks
     * the service to resume. Otherwise it stores the mac for the RRent reply and sends Rent with
     * the current time in whole seconds, e.g. 12345678 ms becomes 12345.
     */
    private void doCMD41(String version, String mac, String keySerial) {
        Log.e(TAG, "---#$#$#$$#$ doCMD41");
        if (StringHelper.isEmpty(mac) || StringHelper.isEmpty(keySerial)) {
            doBLE();
        } else {
            UiCommon.INSTANCE.closeDialog();
            UIHelper.showProgress(this, R.string.home_lock_open);
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            try {
                this.mac = mac;
                mEnvData.Rent(viewId, version, mac, keySerial, timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed connection only hides the return view.
     */
    private void doCMD40() {
        showReturnView(false);
    }

    /**
     * Status text for the BLE dialog while the service scans.
     */
    private void doCMD300() {
        String msg = getString(R.string.ble_scan_run);
        UiCommon.INSTANCE.updateBleDialog(this, msg);
    }


    /**
     * Status text for the BLE dialog while the service connects.
     */
    private void doCMD301() {
        String msg = getString(R.string.ble_scan_connect_start);
        UiCommon.INSTANCE.updateBleDialog(this, msg);
    }

    private void doCMD400() {
        showReturnView(false);
        UIHelper.showToast(this, R.string.ble_scan_connect_error);
    }

    /**
     * Shown when the service reports that a return has begun.
     */
    private void doCMD402() {
        showReturnView(true);
    }

    /**
     * Asks a bound service to resume Bluetooth work if needed; with no service bound it does
     * nothing.
     */
    private void doBLE() {
        if (Globals.bleService != null) {
            try {
                Globals.bleService.resumeBleIfNeed();
            } catch (RemoteException e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Overload fed with the size extra of a type-1 Crop intent; UiCommon picks the dialog text for
     * that code.
     */
    private void doCMD41(int resultCode) {
        showReturnView(false);
        UiCommon.INSTANCE.updateBleDialog(this, resultCode);
    }

    /**
     * Puts the connected bike number into the BLE dialog text.
     */
    private void doCMD412(String bikeNo) {
        String msg = getString(R.string.ble_scan_connect, bikeNo);
        UiCommon.INSTANCE.updateBleDialog(this, msg);
    }


    /**
     * Runs when the lock confirms opening. It marks the rental active (oType and bType 1) and
     * resets type to 0, so a later BLE tap takes the rented branch of bleInit. bikeTime runs
     * before the start time is shown because it sets beginTime when it was still 0.
     */
    private void openBikeSuccess() {
        UIHelper.dismiss();
        UIHelper.showToast(this, R.string.home_lock_open_success);
        type = 0;
        MyApplication.oType = 1;
        MyApplication.bType = 1;
        layRent.setVisibility(View.VISIBLE);
        bikeTime();
        tvRentTime.setText(StringHelper.formartTime(MyApplication.beginTime));
        tvBikeLockCode.setText(MyApplication.lockCode != null ? MyApplication.lockCode : "N/A");
    }

    /**
     * Set when onNewIntent delivers a rent or return result; refreshStatus and a failed opening
     * clear it. While it is true, onResume skips the status recheck.
     */
    private boolean isUP = false;

    /**
     * Reverts to no rental; stopBikeTime also zeroes beginTime and timeRun.
     */
    private void openBikeFail() {

        MyApplication.oType = 0;
        MyApplication.bType = 0;
        layRent.setVisibility(View.GONE);
        stopBikeTime();
    }


    /**
     * When MyApplication.isGps is false, offers the location settings screen; declining resumes
     * BLE work through doBLE. With GPS on, nothing happens.
     */
    private void doCMD45() {
        if (!MyApplication.isGps) {
            UIHelper.showAlertDialog(this, getString(R.string.gps_tip), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                    dialog.cancel();
                }

            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    doBLE();
                }

            });

        }

    }


    /**
     * Disconnects the lock through the bound service. Used when a BLE dialog is cancelled, a scan
     * returns no result, a Rent request fails, or the BLE dialog is still open at onStop.
     */
    private void closeBLE() {
        if (Globals.bleService != null) {
            try {
                Globals.bleService.disconnectLock();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void showReturnView(boolean isShow) {
        if (isShow) {
            layReturn.setVisibility(View.VISIBLE);
        } else {
            layReturn.setVisibility(View.GONE);
        }
    }


    /**
     * Scan mode read by bleInit: 0 for a plain BLE tap or after a lock opened, 1 once the camera
     * permission for code scanning is granted.
     */
    private int type = 0;
    /**
     * Non-station scan result; bleInit passes it to setSpecAddr when type is 1, while type-0 scans
     * pass an empty address.
     */
    private String specAddr = "";
    /**
     * Each choice sends one reset request; a result-0 reply shows a matching toast in
     * onHttpResponseListener.
     */
    private DialogInterface.OnClickListener onTestListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0: {
                    try {
                        mEnvData.CleanBalance(viewId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1: {
                    try {
                        mEnvData.RevokeIdentityCheck(viewId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 2: {
                    try {
                        mEnvData.UnbindIC(viewId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * Needs a bound Globals.bleService, which each caller checks first. With BLE support and
     * Bluetooth on it goes to bleInit; with Bluetooth off it asks the user to enable it under
     * BLE_CODE, and onActivityResult calls this again on RESULT_OK. Without BLE support it shows
     * ble_error.
     */
    private void isBleEnable() throws RemoteException {
        if (Globals.isBleFeature) {
            if (Globals.bleService.isBleEnable()) {
                bleInit();
            } else {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, BLE_CODE);

            }
        } else {
            UIHelper.showAlertDialog(this, R.string.ble_error);
        }
    }

    /**
     * Chooses the service action from type and MyApplication.bType. With type 0 and a rental, it
     * reconnects only when not connected or when the version is empty or not long-connect: to the
     * saved address if there is one, else by a high-mode scan. With type 0 and no rental, it scans
     * and shows the BLE dialog. With type 1 and no rental, it scans for specAddr and shows the
     * second dialog; with type 1 and a rental, nothing happens.
     */
    private void bleInit() {
        if (type == 0) {
            if (MyApplication.bType == 1) {
                if (!Globals.isBleConnected || StringUtils.isEmpty(version) || !StringUtils.isLongConnect(version)) {
                    String address = PreferenceUtils
                            .getAddress(this);
                    if (StringHelper.isNotEmpty(address)) {
                        if (Globals.bleService != null) {
                            try {
                                // The specific address is cleared and any current link dropped
                                // before connectLock is called with the saved address.
                                Globals.bleService.setSpecAddr("");
                                Globals.bleService.disconnectLock();
                                Globals.bleService.connectLock(address);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Globals.bleService.setSpecAddr("");
                            Globals.bleService.setHighMode();
                            Globals.bleService.resumeBleIfNeed();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    Globals.bleService.setSpecAddr("");
                    Globals.bleService.setHighMode();
                    Globals.bleService.resumeBleIfNeed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Cancelling this dialog runs onCancelListener, which disconnects the lock.
                UiCommon.INSTANCE.showBleDialog(this, onCancelListener);
            }

        } else if (type == 1) {
            if (MyApplication.bType != 1) {

                try {
                    Globals.bleService.setSpecAddr(specAddr);
                    Globals.bleService.setHighMode();
                    Globals.bleService.resumeBleIfNeed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                UiCommon.INSTANCE.showBleDialog2(this, onCancelListener);
            }
        }

    }


    /**
     * Shared by all permission-denied dialogs; opens the app's permission settings.
     */
    private DialogInterface.OnClickListener onSettingClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            IntentUtil.goPermissionSetting(getAppContext());
        }
    };

    /**
     * After the user enters the lock code, sends RentCaptcha with the scanned stationCode and
     * lockId and the tradeId from RRentRequest; the RRentCaptcha reply dismisses the progress and
     * shows lock_code_success.
     */
    private LockFragment.OnCodeConfirmListener onCodeConfirmListener = new LockFragment.OnCodeConfirmListener() {
        @Override
        public void onCodeConfirm(String code) {
            try {
                UIHelper.showProgress(HomeActivity.this, R.string.lock_code_request);
                mEnvData.RentCaptcha(viewId, stationCode, lockId, code, tradeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the return view and a progress dialog; recordBikeSuccess or recordBikeError hide the
     * view afterwards, and refreshStatus dismisses the progress.
     */
    private void returnBike() {
        LOG.D(TAG, "returnBike");
        showReturnView(true);
        UIHelper.showProgress(this, R.string.bike_returning, false);

    }

    private void recordBikeError() {
        LOG.D(TAG, "recordBikeError");
        showReturnView(false);
        UIHelper.showToast(this, R.string.home_upload_error);
    }

    /**
     * Users whose role is "1" get neither the success dialog nor a trade-status refresh.
     */
    private void recordBikeSuccess() {
        LOG.D(TAG, "recordBikeSuccess hidden:" + isHidden);

        showReturnView(false);
        if (MyApplication.user != null && !"1".equals(MyApplication.user.getUserrole())) {
            UiCommon.INSTANCE.showDialog(this, getString(R.string.returncarsuccess), null, null,
                    R.string.confirm);
            try {
                mEnvData.GetUserTradeStatus(viewId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the initial status lookup: the GetVirtualStatus reply either shows a virtual rental
     * or falls back to GetUserTradeStatus.
     */
    private void refreshInitStatus() {
        LOG.D(TAG, "refreshInitStatus");
        init.set(true);
        try {
            mEnvData.GetVirtualStatus(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears isUP so later resumes may recheck, and reloads the trade status for users whose role
     * is not "1".
     */
    private void refreshStatus() {
        LOG.D(TAG, "refreshStatus");
        UIHelper.dismiss();
        showReturnView(false);
        isUP = false;
        if (MyApplication.user != null
                && !"1".equals(MyApplication.user.getUserrole())) {
            try {
                mEnvData.GetUserTradeStatus(viewId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bleClose() {
        showReturnView(false);
    }

    /**
     * Renders MyApplication.bType. A value of 1 shows the rent panel, restarts the timer and shows
     * the start time and lock code ("N/A" when null). Any other value hides the panel, stops the
     * timer and makes layBle start a BLE scan on tap.
     */
    private void initBikeView() {

        if (MyApplication.bType == 1) {
            layRent.setVisibility(View.VISIBLE);
            bikeTime();
            tvRentTime.setText(StringHelper.formartTime(MyApplication.beginTime));
            tvBikeLockCode.setText(MyApplication.lockCode != null ? MyApplication.lockCode : "N/A");

        } else {
            layRent.setVisibility(View.GONE);
            stopBikeTime();
            layBle.setOnClickListener(this);
        }
    }

    /**
     * Adds a marker for each bike whose two coordinates are both non-null; the loop index is
     * passed as the position, which becomes that marker's zIndex.
     */
    private void showBike() {
        if (ObjectUtil.isEmpty(bikeList)) {
            return;
        }
        for (int i = 0; i < bikeList.size(); i++) {
            BikeLoc bikeLoc = bikeList.get(i);
            if (ObjectUtil.isNotNull(bikeLoc.getLatitude())
                    && ObjectUtil.isNotNull(bikeLoc.getLongitude())) {
                System.out.println("Bike loc: " + bikeLoc.getLatitude() + " , " + bikeLoc.getLongitude());
                addMarkerToMap(bikeLoc.getBikeStatus(), i, bikeLoc.getBikeno(), Double.valueOf(bikeLoc.getLatitude()).doubleValue(), Double
                        .valueOf(bikeLoc.getLongitude()).doubleValue());
            }

        }
    }

    private void showSite() {
        if (ObjectUtil.isEmpty(siteList)) {
            return;
        }
        for (int i = 0; i < siteList.size(); i++) {
            SiteLoc siteLoc = siteList.get(i);
        }

    }

    /**
     * The map hands its listener here after setLocationSource(this); deactivate drops it.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * After each camera stop, clears every overlay and rebuilds. It requests bikes around the new
     * camera target (longitude, latitude, current time in seconds), redraws the user marker from
     * Globals.currentLoc and re-adds the polygon. Station and bike markers come back with the
     * RBikeList reply.
     */
    @Override
    public void onCameraIdle() {

        if (mMap != null) {
            // Nulled before clear() so addMarkerToMap(double, double) adds the position marker
            // again instead of returning early.
            mLocMarker = null;
            mMap.clear();
        }
        LatLng latlng = mMap.getCameraPosition().target;
        float zoom = mMap.getCameraPosition().zoom;

        try {
            mEnvData.GetBike(viewId, "" + latlng.longitude, "" + latlng.latitude, System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Globals.currentLoc != null) {
            addMarkerToMap(Globals.currentLoc.latitude, Globals.currentLoc.lontitude);
            // mSensorHelper is non-null here because this listener is registered only in the
            // branch of onMapReady that creates the helper.
            mSensorHelper.setCurrentMarker(mLocMarker);
        }

        addPolygonOverlay();
        System.out.println("Camera idle");
    }

    /**
     * Tells the service whether a bike is rented (bType 1) and which bikeCode it has.
     */
    private void refreshBikeState() {
        try {
            if (Globals.bleService != null) {
                Globals.bleService.refreshBikeState(MyApplication.bType == 1, MyApplication.bikeCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's phone number, formatted with its country code, to the service; skipped when
     * no service is bound, the user is null or the phone is empty.
     */
    private void setBleUserInfo() {
        if (Globals.bleService != null && ObjectUtil.isNotNull(MyApplication.user)
                && !StringUtils.isEmpty(MyApplication.user.getAccountid().getPhone())) {
            try {
                Globals.bleService.refreshUserInfo(StringUtils.formatPhoneNumberWithCountryCode(MyApplication.user
                        .getAccountid().getCountryCode(), MyApplication.user.getAccountid().getPhone()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after every trade-status reply. It marks init done, pushes the rental and user to the
     * service, and for an active rental continues into isBleEnable to reach the lock.
     */
    private void refreshBleState() {
        init.set(true);
        refreshBikeState();
        setBleUserInfo();
        if (MyApplication.bType == 1) {
            if (Globals.bleService != null) {
                try {
                    isBleEnable();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same toggle as onMarkerClickListener; onMapReady registers that field rather than this
     * method.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return true;
    }


    /**
     * Otto subscriber whose item carries the same object types that mCallback posts. A false
     * Boolean hides the return view. RefreshView predicates pick a dialog text, status refresh or
     * return step, and BleGetBike starts a rental. BleReply and BleErrorData settle an opening
     * attempt, and LocationModel updates the stored position.
     */
    @Subscribe
    public void onBleCallbackListener(BaseState.BleCallbackListener listener) {
        Object obj = listener.item;
        if (obj instanceof Boolean) {
            if (!(Boolean) obj) {
                bleClose();
            }
        } else if (obj instanceof RefreshView) {
            RefreshView view = (RefreshView) obj;
            if (view.isRefreshBeginScan()) {
                doCMD300();
            } else if (view.isRefreshBeginConnect()) {
                doCMD301();
            } else if (view.isRefreshConnectFail()) {
                doCMD40();
            } else if (view.isRefreshConnectSuccess()) {
                doCMD412(view.getBikeNo());
            } else if (view.isRefreshBeginReturn()) {
                doCMD402();
            } else if (view.isRefreshInit()) {
                refreshInitStatus();
            } else if (view.isRefreshLocal()) {
                // Restores bType and oType saved in the account's UserModel before rendering; with
                // no saved model the current values stay.
                UserModel model = userDao.getUerModel(MyApplication.user.getAccountid());
                if (model != null) {
                    MyApplication.bType = model.bType;
                    MyApplication.oType = model.oType;
                }
                initBikeView();
            } else if (view.isRefreshRemote()) {
                refreshStatus();
            } else if (view.isRefreshReturningBike()) {
                returnBike();
            } else if (view.isRefreshReturnBikeSuccess()) {
                recordBikeSuccess();
            } else if (view.isRefreshReturnBikeFail()) {
                recordBikeError();
            }
        } else if (obj instanceof BleGetBike) {
            BleGetBike data = (BleGetBike) obj;
            // The version is kept for bleInit's long-connect check.
            version = data.getVersion();
            doCMD41(data.getVersion(), data.getMac(), data.getKeySerial());
        } else if (obj instanceof BleReply) {
            BleReply data = (BleReply) obj;
            if (data.isOpenBike()) {
                openBikeSuccess();
            }
        } else if (obj instanceof BleErrorData) {
            BleErrorData data = (BleErrorData) obj;
            UIHelper.showToast(this, data.getMsg());
            // Only an error about opening the bike drops the rental state; other errors just show
            // their message.
            if (data.isOpenBike()) {
                isUP = false;
                openBikeFail();
            }
        } else if (obj instanceof LocationModel) {
            System.out.println(listener);
            LocationModel model = (LocationModel) obj;
            System.out.println("Location changed, started");
            // Every fix is stored, even while hidden, so the location button and onCameraIdle use
            // the latest one.
            Globals.currentLoc = model;
            LOG.D("MapLocation", "MyLocation: " + model.lontitude + "&&" + model.latitude + "&&" + model.accuracy);
            LatLng latLng = new LatLng(model.latitude, model.lontitude);
            if (!isHidden) {
                // Only the first fix after a resume, with the map ready, moves the camera and adds
                // the circle and marker; later fixes only update Globals.currentLoc.
                if (mMap != null && !isFirstLoc) {
                    isFirstLoc = true;
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL));
                    addCircle(latLng, model.accuracy);
                    addMarkerToMap(model.latitude, model.lontitude);
                    if (mSensorHelper != null) {
                        mSensorHelper.setCurrentMarker(mLocMarker);
                    }
                }
            }
        }
    }


    /**
     * Otto subscriber for network replies. RData replies tagged with another viewId are ignored;
     * the rest dispatch on their class. RetData carries a result code, where 0 is success and any
     * other value becomes a message. Typed replies update MyApplication.user, the rental state or
     * the map.
     */
    @Subscribe
    public void onHttpResponseListener(final BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        Object obj = event.item;
        if (obj instanceof RData) {
            int tagId = ((RData) obj).getViewId();
            if (tagId != viewId) {
                return;
            }
        }
        if (obj instanceof RetData) {
            RetData data = (RetData) obj;
            if (data.getResult() == 0) {
                if (data.getReqCode() == HttpRequest.req_UpdateToken) {
                    isSuccess = true;
                } else if (data.getReqCode() == HttpRequest.req_CleanBalance) {
                    UIHelper.showToast(this, "余额等清除成功");
                } else if (data.getReqCode() == HttpRequest.req_RevokeIdentityCheck) {
                    UIHelper.showToast(this, "认证清除成功");
                } else if (data.getReqCode() == HttpRequest.req_UnbindIC) {
                    UIHelper.showToast(this, "解除绑定清除成功");
                }
            } else {

                // codeResolver turns the result code into an R.string field name, which is looked
                // up by reflection; getInt(null) works because the field is static. A name with no
                // such field throws NoSuchFieldException, which this method declares.
                String msg = getString(R.string.class.getField(codeResolver.resolveCode(data.getResult())).getInt(null));
                // A failed trade-status query still renders the last known rental state.
                if (data.getReqCode() == HttpRequest.req_GetUserTradeStatus) {
                    initBikeView();
                } else if (data.getReqCode() == HttpRequest.req_GetVirtualStatus) {
                    // A failed virtual-status query is handled like no virtual rental: the flow
                    // falls back to the trade-status query.
                    isBleBike = true;
                    init.set(true);
                    try {
                        mEnvData.GetUserTradeStatus(viewId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (data.getReqCode() == HttpRequest.req_Rent) {
                    UIHelper.dismiss();
                    UIHelper.showAlertDialog(HomeActivity.this, msg);
                    closeBLE();
                } else {
                    UIHelper.dismiss();
                    UIHelper.showToast(this, msg);
                }
            }
        } else if (obj instanceof RGetBalance) {
            RGetBalance info = (RGetBalance) obj;
            AccountBalance tmp = info.getInfo();
            // Copies the balance reply into the shared user; onInitRequestData stops asking for it
            // once the deposit value is non-empty.
            MyApplication.user.setBalance(tmp.getBalance());
            MyApplication.user.setForegift(tmp.getForegift());
            MyApplication.user.setDiscount(tmp.getDiscount());
            MyApplication.user.setVoucher(tmp.getVoucher());
            MyApplication.user.setDepositFree(tmp.isDepositFree());
            MyApplication.user.setPackageInfo(tmp.getPackageinfo());
        } else if (obj instanceof RGetICBinding) {
            RGetICBinding info = (RGetICBinding) obj;
            RGetICBinding.ResultBean bean = info.getInfo();
            // Only status 1 with a non-empty card list stores a card, and only the first one.
            if (bean != null && bean.getStatus() == 1) {
                List<ICBean> cardlist = bean.getCardlist();
                if (!ObjectUtil.isEmpty(cardlist)) {
                    MyApplication.user.setIcBean(cardlist.get(0));
                }
            }
        } else if (obj instanceof RHasIDCheck) {

            RHasIDCheck info = (RHasIDCheck) obj;

            MyApplication.user.setIdBean(info.getInfo());
        } else if (obj instanceof RGetUserTradeStatus) {
            com.belralio.dc.http.rdata.RGetUserTradeStatus info = (com.belralio.dc.http.rdata.RGetUserTradeStatus) obj;
            UserTradeStatus tempInfo = info.getInfo();
            // Null becomes an empty string so the compareTo below has a receiver.
            if (MyApplication.lastTradeTime == null) {
                MyApplication.lastTradeTime = "";
            }
            // A reply counts as newer when its lastTradeTime is empty or compares greater, as a
            // string, than the stored one. Example: after clearData the stored value is "", so any
            // non-empty time compares greater and the reply is applied in full.
            if (tempInfo != null && (StringHelper.isEmpty(tempInfo.getLastTradeTime())
                    || tempInfo.getLastTradeTime() != null
                    && tempInfo.getLastTradeTime().compareTo(MyApplication.lastTradeTime) > 0)) {
                // An active trade (status 1) sets bType 1 and seeds timeRun from usingTime ("0"
                // when absent), which bikeTime folds into beginTime when no start time is known.
                // The bike and lock codes are replaced only when a bike number is given.
                if (tempInfo.getUserTradeStatus() == 1) {
                    if (StringHelper.isNotEmpty(tempInfo.getBikeNo())) {
                        MyApplication.bikeCode = tempInfo.getBikeNo();
                        MyApplication.lockCode = tempInfo.getBikeLockCode();
                    }
                    MyApplication.bType = 1;
                    timeRun = Long.valueOf(tempInfo.getUsingTime() != null ? tempInfo.getUsingTime() : "0");
                } else {
                    // Any other status clears the bike code and copies the status into bType;
                    // since it is not 1, initBikeView hides the rent panel.
                    MyApplication.bikeCode = "";
                    MyApplication.lockCode = tempInfo.getBikeLockCode();
                    MyApplication.bType = tempInfo.getUserTradeStatus();
                }
                MyApplication.lastTradeTime = tempInfo.getLastTradeTime();
            } else if (tempInfo != null && tempInfo.getUserTradeStatus() == 1) {
                MyApplication.bType = 1;
                if (StringHelper.isNotEmpty(tempInfo.getBikeNo())) {
                    MyApplication.bikeCode = tempInfo.getBikeNo();
                    MyApplication.lockCode = tempInfo.getBikeLockCode();
                }
            }
            Log.e(TAG, "^*^*^*^*" + MyApplication.bType);
            initBikeView();
            // Saves the resolved state in the account's UserModel, which the isRefreshLocal branch
            // of onBleCallbackListener reads back.
            UserModel model = userDao.getUerModel(MyApplication.user.getAccountid());
            if (model != null) {
                model.bType = MyApplication.bType;
                model.oType = MyApplication.oType;
                model.bikeCode = MyApplication.bikeCode;
                model.lastTradeTime = MyApplication.lastTradeTime;
                model.beginTime = String.valueOf(MyApplication.beginTime);
                userDao.updateUserModel(model);
            }
            refreshBleState();

        } else if (obj instanceof RGetVirtualStatus) {
            RGetVirtualStatus info = (RGetVirtualStatus) obj;
            RGetVirtualStatus.ResultBean tmpInfo = info.getInfo();
            // Status 1 means an active virtual rental: not a BLE bike, with bike id and rent time
            // taken from the reply. Anything else is treated as a BLE rental, and the trade status
            // is queried.
            if (tmpInfo != null && tmpInfo.getStatus() == 1) {
                isBleBike = false;
                MyApplication.bikeCode = tmpInfo.getBikeId();
                MyApplication.bType = 1;
                timeRun = Long.valueOf(tmpInfo.getRentTime() != null ? tmpInfo.getRentTime() : "0");
                initBikeView();
            } else {
                isBleBike = true;
                try {
                    mEnvData.GetUserTradeStatus(viewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            init.set(true);
        } else if (obj instanceof RBikeList) {
            RBikeList info = (RBikeList) obj;
            RBikeList.InfoBean infoBean = info.getInfo();
            // Station markers are re-added with every bike list because onCameraIdle clears the
            // map before requesting it.
            showSGHStations();
            showRedBullStations();
            if (ObjectUtil.isNotNull(infoBean)) {
                if (!ObjectUtil.isEmpty(infoBean.getBikeList())) {
                    bikeList = infoBean.getBikeList();
                    showBike();
                }
                if (!ObjectUtil.isEmpty(infoBean.getSiteList())) {
                    siteList = infoBean.getSiteList();
                    showSite();
                }
            }
        } else if (obj instanceof RRent) {
            RRent info = (RRent) obj;
            rent = info.getRent();
            // The stored lock mac becomes bikeCode for this rental.
            MyApplication.bikeCode = mac;
            MyApplication.lockCode = info.getRent().getBikeLockCode();
            try {
                // openLock receives the formatted phone number and the reply's server time, keys
                // and encryption key; onBleCallbackListener handles any later BleReply or
                // BleErrorData about opening.
                Globals.bleService.openLock(StringUtils.formatPhoneNumberWithCountryCode(MyApplication.user
                                .getAccountid().getCountryCode(), MyApplication.user.getAccountid().getPhone()),
                        rent.getServerTime(), rent.getKeys(), rent.getEncryptionKey());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (obj instanceof RRentRequest) {
            UIHelper.dismiss();

            RRentRequest info = (RRentRequest) obj;
            com.belralio.dc.http.rdata.RRentRequest.InfoBean infoBean = info.getInfo();
            // The code-entry fragment opens only when the reply has info; tradeId is kept for
            // RentCaptcha.
            if (infoBean != null) {
                tradeId = infoBean.getTradeId();
                LockFragment fragment = LockFragment.newInstance(lockId);
                fragment.setOnCodeConfirmListener(onCodeConfirmListener);
                fragment.show(getSupportFragmentManager(), "lock");
            }
        } else if (obj instanceof RRentCaptcha) {
            UIHelper.dismiss();

            RRentCaptcha info = (RRentCaptcha) obj;
            info.getInfo();

            UIHelper.showAlertDialog(this, R.string.lock_code_success);
        } else if (obj instanceof ErrorData) {
            // ErrorData for the two status queries follows the same fallbacks as a failed RetData;
            // any other request shows the error text.
            ErrorData info = (ErrorData) obj;
            if (info.getReqCode() == HttpRequest.req_GetUserTradeStatus) {
                initBikeView();
            } else if (info.getReqCode() == HttpRequest.req_GetVirtualStatus) {
                isBleBike = true;
                init.set(true);
                try {
                    mEnvData.GetUserTradeStatus(viewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                UIHelper.dismiss();
                UIHelper.showToast(this, info.getInfo());
            }
        }


    }

    /**
     * Adds three fixed station markers titled STATION_TITLE, so their info windows open the
     * station rental screen; zIndex counts up from 0.
     */
    private void showRedBullStations() {
        String[][] pois = {{"54.762330", "18.497369"}, {"54.694752", "18.678707"}, {"54.770184", "18.478014"}};
        int i = 0;
        for (String[] poi : pois) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.redbull_station))
                    .title(STATION_TITLE)
                    .position(new LatLng(Double.valueOf(poi[0]), Double.valueOf(poi[1])))
                    .zIndex(i++)
                    .draggable(true);
            mMap.addMarker(markerOption);
        }
    }

    /**
     * Same as the method above, with eight fixed points and the sgh_station icon.
     */
    private void showSGHStations() {
        String[][] pois = {{"52.209683", "21.008720"},
                {"52.209403", "21.008238"},
                {"52.208476", "21.009601"},
                {"52.203469", "21.010400"},
                {"52.205520", "21.020650"},
                {"52.204144", "21.016139"},
                {"52.205318", "21.015549"},
                {"52.204730", "21.008763"}};
        int i = 0;
        for (String[] poi : pois) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.sgh_station))
                    .title(STATION_TITLE)
                    .position(new LatLng(Double.valueOf(poi[0]), Double.valueOf(poi[1])))
                    .zIndex(i++)
                    .draggable(true);
            mMap.addMarker(markerOption);
        }

    }


    /**
     * Forwards results to PermissionsManager so its pending PermissionsResultAction callbacks
     * fire. For request 123 it reruns onMapReady once a location permission is held; the
     * mSensorHelper null check keeps map setup from running twice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        android.util.Log.i(TAG, "notifyPermissionsChange");
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (requestCode == 123 && mMap != null && mSensorHelper == null
                && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            onMapReady(mMap);
        }
    }

    /**
     * The title opens the test dialog, btnLeft and btnRight open screens 11 and 7, and btnScan
     * asks for the camera. layBle starts a plain scan with type 0. btnGoLoc requests location
     * permission when no fix is stored; otherwise it animates to the fix with zoom 15.5, bearing 0
     * and tilt 25.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                UIHelper.showListDialog(this, "测试", TEST, onTestListener);
                break;
            case R.id.btnLeft:
                UiCommon.INSTANCE.showActivity(11, null);
                break;
            case R.id.btnRight:
                UiCommon.INSTANCE.showActivity(7, null);
                break;
            case R.id.btnScan:
                requestCameraPermission();
                break;
            case R.id.layBle:
                type = 0;
                startBleScan();
                break;
            case R.id.btnGoLoc:
                if (Globals.currentLoc == null) {
                    requestLocationPermission(R.string.message_location);
                } else {
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(
                            Globals.currentLoc.latitude, Globals.currentLoc.lontitude)).zoom(DEFAULT_ZOOM_LEVEL).bearing(0)
                            .tilt(25).build()));
                }
                break;

            case R.id.tvNavi:
                startNavi();
                break;
            default:
                break;
        }
    }

    private void showNavi() {
        layRent.setVisibility(View.GONE);
        tvStartLoc.setText(R.string.home_current_loc);
    }

    private void startNavi() {
    }

    private void hideNavi() {
    }


    @Override
    public void onCameraMove() {
    }

    /**
     * On grant, type 1 marks the scan as code-driven and screen 4 opens under
     * SCANNIN_GREQUEST_CODE, whose result onActivityResult handles.
     */
    private void requestCameraPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{android.Manifest.permission.CAMERA},
                new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        type = 1;
                        UiCommon.INSTANCE.showActivityForResult(4, null, SCANNIN_GREQUEST_CODE);
                    }

                    @Override
                    public void onDenied(String permission) {
                        String message = getString(R.string.message_camera);
                        String permissionName = String.format(Locale.getDefault(),
                                getString(R.string.message_denied), permission, message);
                        UIHelper.showPermissionDialog(HomeActivity.this, permissionName, onSettingClick);
                    }
                });

    }

    @Override
    public void onCameraMoveStarted(int reason) {
    }

    @Override
    public void onCameraMoveCanceled() {
    }

    @Override
    public void onPolygonClick(Polygon arg0) {
    }

    /**
     * With a bound service, checks Bluetooth and continues into bleInit. Otherwise it requests the
     * permissions that lead to binding the service, and the scan does not go on by itself after
     * binding.
     */
    private void startBleScan() {
        try {
            if (Globals.bleService != null) {
                isBleEnable();
            } else {
                requestLocationPermission(R.string.message_ble);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling either BLE dialog disconnects the lock.
     */
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            closeBLE();

        }
    };

    /**
     * Resumes the map and sensor, clears leftover progress and the return view, and marks the
     * screen visible. Then it tells a bound service not to close, binds one if location permission
     * is held, or marks init done when none can bind. Last, it rechecks the rental status only
     * when no rent or return result is pending, the last lookup fell back to a BLE rental, this
     * resume did not follow a Crop intent and init is set.
     */
    @Override
    protected void onResume() {
        super.onResume();


        Log.e(TAG, "onResume");
        mMapView.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        UIHelper.dismiss();
        showReturnView(false);
        isHidden = false;
        if (Globals.bleService != null) {
            try {
                Globals.bleService.setCloseFlag(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            if (PermissionsManager.getInstance().hasPermission(HomeActivity.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                initService();
            } else {
                // Without the permission no service will bind, so init is set to let the check
                // below go through GetVirtualStatus.
                init.set(true);
            }
        }

        Log.e(TAG, "isUP:" + isUP + "&isBleBike:" + isBleBike + "&isNewIntent:" + isNewIntent + "&init:" + init.get());
        if (!isUP && isBleBike
                && !isNewIntent && init.get()) {
            Log.i(TAG, "#$#$#$取租车状态");
            if (Globals.bleService != null) {
                try {
                    // With a bound service the check goes through checkQueue; without one, the
                    // server is asked for the virtual status.
                    Globals.bleService.checkQueue();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    mEnvData.GetVirtualStatus(viewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared here so only the resume right after onNewIntent skips the check.
        isNewIntent = false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String scanResult;
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                LOG.E(TAG, "scan");
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    scanResult = bundle.getString("result");
                    LOG.E(TAG, "scan address:" + scanResult);
                    // A station code is split on "_" into station code and lock id, e.g. "S1_4"
                    // gives stationCode "S1" and lockId "4", and a rent request follows; any other
                    // text is taken as a lock address for a BLE scan.
                    if (StringHelper.isStationCode(scanResult)) {
                        String[] tmpArr = scanResult.split("_");
                        stationCode = tmpArr[0];
                        lockId = tmpArr[1];
                        try {
                            UIHelper.showProgress(HomeActivity.this, R.string.lock_rent_request);
                            mEnvData.RentRequest(viewId, stationCode, lockId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        specAddr = scanResult;
                        startBleScan();
                    }
                } else {
                    // A cancelled or empty scan result disconnects the lock.
                    LOG.E(TAG, "scan 2");
                    closeBLE();
                }
                break;

            case Navi_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        startNavi();
                    }
                }
                break;
            // Any return from the station rental screen, whatever the result code, queries the
            // virtual rental status again.
            case STATION_RENT_CODE:
                isBleBike = false;
                try {
                    mEnvData.GetVirtualStatus(viewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BLE_CODE:
                // After the user enables Bluetooth, checks again and continues into bleInit.
                if (resultCode == RESULT_OK) {
                    if (Globals.bleService != null)
                        try {
                            isBleEnable();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                }
                break;

        }
    }


    /**
     * Builds iHandler, which formats timeRun on each TIME_RUN tick. A tick first adds one second,
     * then picks units: below 60 it shows seconds, up to 3599 whole minutes, and from 3600 hours
     * in tv_distancetime0 plus the leftover minutes. Examples: 45 shows "45" seconds, 125 shows
     * "2" minutes, and 3725 shows hour "1" with "2" minutes, since (3725 % 3600) / 60 = 2.
     */
    private void addMessageHandler() {
        iHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == TIME_RUN) {
                        timeRun = timeRun + 1;
                        String distanceRun = "" + timeRun;
                        String timeunit = getString(R.string.second);
                        String hour = "";
                        if (timeRun > 59) {
                            timeunit = getString(R.string.minute);
                            distanceRun = "" + timeRun / 60;
                            if (timeRun > 3599) {
                                hour = getString(R.string.hour);
                                hour = "" + (timeRun / 3600);
                                distanceRun = "" + (timeRun % 3600) / 60;
                            }
                        }
                        tv_distancetime0.setText(hour);
                        tv_distancetime.setText(distanceRun);
                        tv_timeunit.setText(timeunit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.handleMessage(msg);
            }
        };
    }


    /**
     * For an active rental or open state, sets the close flag before unregistering mCallback. It
     * then clears the shared service reference, so later code that checks it skips the service,
     * and unbinds.
     */
    private void stopService() {
        try {
            if (Globals.bleService != null) {
                if (MyApplication.oType == 1 || MyApplication.bType == 1) {
                    Globals.bleService.setCloseFlag(true);
                }
                Globals.bleService.unregisterCallback(mCallback);
                Globals.bleService = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (mConn != null) {
            unbindService(mConn);
        }
    }


    /**
     * Resets isFirstLoc so the next resume recenters on the first fix, and marks the screen hidden
     * so fixes are only stored meanwhile; the sensor stops and drops its marker.
     */
    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        UIHelper.cancelAlertDialog();
        UIHelper.dismiss();
        super.onPause();
        UIHelper.dismiss();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
        }
        mMapView.onPause();
        isHidden = true;
        isFirstLoc = false;
        showReturnView(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * A BLE dialog still open at stop disconnects the lock; dialogs are then closed.
     */
    @Override
    protected void onStop() {
        Log.e(TAG, "onStop");
        UIHelper.cancelPermissionDialog();
        if (Globals.bleService != null) {
            if (UiCommon.INSTANCE.isBleDialogShow()) {
                closeBLE();
            }
        }
        UiCommon.INSTANCE.closeDialog();

        super.onStop();
    }

    /**
     * Resets the shared session state. It zeroes beginTime and empties lastTradeTime and the user,
     * so onDestroy saves the rental fields into UserModel before calling it.
     */
    private void clearData() {
        init.set(false);
        Globals.tempStr = "";
        Globals.currentLoc = null;
        MyApplication.lastTradeTime = "";
        MyApplication.beginTime = 0;
        MyApplication.user.clear();
        MyApplication.updating = false;
    }

    /**
     * The order matters. The service is released first, the timer cancelled, and iHandler emptied
     * and nulled so late ticks are dropped. Rental state is saved while MyApplication.user still
     * holds the account, and clearData runs last.
     */
    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");

        stopService();
        if (mSensorHelper != null) {
            mSensorHelper = null;
        }
        UiHelper.UnRegistBroadCast(this, regist);
        UIHelper.dismiss();
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }

        iHandler.removeMessages(0);
        iHandler.removeMessages(TIME_RUN);
        iHandler = null;
        UserModel model = userDao.getUerModel(MyApplication.user.getAccountid());
        if (model != null) {
            model.bType = MyApplication.bType;
            model.oType = MyApplication.oType;
            model.bikeCode = MyApplication.bikeCode;
            model.lastTradeTime = MyApplication.lastTradeTime;
            model.beginTime = String.valueOf(MyApplication.beginTime);
            userDao.updateUserModel(model);
        }
        mMapView.onDestroy();
        mMapView = null;
        mMap = null;

        clearData();
        super.onDestroy();

    }


    /**
     * Starts or restarts the one-second rental timer after settling MyApplication.beginTime;
     * initBikeView and openBikeSuccess call it whenever a rental is shown.
     */
    private void bikeTime() {
        // Cancelling the old timer and removing queued ticks keeps two timers from counting the
        // same seconds.
        if (timer2 != null) {
            timer2.cancel();
        }
        iHandler.removeMessages(TIME_RUN);
        // startKnown is read before beginTime may be set to now, so it reflects the stored start.
        boolean startKnown = MyApplication.beginTime != 0;
        if (!startKnown) {
            MyApplication.beginTime = System.currentTimeMillis();
        }
        // A server-reported elapsed time (timeRun > 0) is folded back into beginTime only when no
        // timer has existed yet and no start was known. Example: timeRun 120 at now T gives
        // beginTime T - 120000 ms. On a restart, timeRun is instead recomputed from the stored
        // beginTime.
        if (timeRun > 0 && timer2 == null && !startKnown) {
            MyApplication.beginTime = MyApplication.beginTime - (timeRun * 1000);
        } else {
            timeRun = (System.currentTimeMillis() - MyApplication.beginTime) / 1000;
        }
        // A beginTime later than the clock gives a negative difference, which is clamped to 0.
        if (timeRun < 0) {
            timeRun = 0;
        }
        timer2 = new Timer();
        // The first tick runs at once (delay 0) and then every 1000 ms. Each tick adds one second
        // by posting TIME_RUN, so timeRun and the views are updated only on iHandler's
        // thread.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                // A new Message per tick, since a message cannot be queued twice.
                Message message = new Message();
                message.what = TIME_RUN;
                // iHandler is set to null in onDestroy, so it is read once and checked.
                Handler handler = iHandler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }, 0, 1000);
    }

    /**
     * Zeroing beginTime makes the next bikeTime treat the start as unknown and take it from the
     * current time or from a server-supplied timeRun.
     */
    private void stopBikeTime() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        MyApplication.beginTime = 0;
        timeRun = 0;
        iHandler.removeMessages(TIME_RUN);
    }

    private void initPush() {
        PushService.start(this);
    }

    /**
     * Drops messages with no object or when getState() returns null; otherwise hands the object to
     * getState().notifyBleCallback on the thread that created this handler.
     */
    private class BleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj == null || getState() == null) {
                return;
            }
            getState().notifyBleCallback(obj);
        }
    }

    /**
     * On connect, stores the service interface in Globals, registers mCallback, clears the close
     * flag, checks the queue and starts location updates, which reach onBleCallbackListener as
     * LocationModel. On disconnect, unregisters mCallback and clears the reference.
     */
    private class BleServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LOG.D(TAG, "onServiceConnected");
            try {
                Globals.bleService = IRemoteService.Stub.asInterface(service);
                Globals.bleService.registerCallback(mCallback);
                Globals.bleService.setCloseFlag(false);
                Globals.bleService.checkQueue();
                Globals.bleService.startLocation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            LOG.D(TAG, "onServiceDisconnected");
            try {
                if (Globals.bleService != null) {
                    Globals.bleService.unregisterCallback(mCallback);
                    Globals.bleService = null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    /**
     * A second press within 2000 ms of the toast finishes the app; a later press shows the toast
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (isNaviShow()) {
            hideNavi();
            return;
        }
        if ((System.currentTimeMillis() - mExitTime) > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            UIHelper.showToast(HomeActivity.this, R.string.exit);
            mExitTime = System.currentTimeMillis();

        } else {
            UiCommon.INSTANCE.finishAppNow();
        }
    }

    private boolean isNaviShow() {

        return false;
    }
}
