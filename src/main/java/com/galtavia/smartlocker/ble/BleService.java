/*
 * Runs as a foreground Android service that scans for Bluetooth LE locks, connects to one, sends
 * lock commands and relays every result to bound clients. Scan results enter scanCallbackListener,
 * which picks a device according to BleConfig.rent, BleConfig.bikeCode and specAddr.
 * startConnectBle then posts a delayed ConnectTask that opens a GATT connection.
 * gattCallbackListener hands the gatt and write characteristic to BleSend and fires the first
 * command, while BleRead parses replies and broadcasts them through mCallbacks; read outcomes feed
 * TradeRecordManager, whose listener decides whether to rescan, stay idle or close. closeBLE
 * resets all scan and connection state, and resumeCheck runs it before choosing between stopping
 * the service, staying idle or scanning again; remote clients reach all of this through
 * LocalBinder.
 */
package com.galtavia.smartlocker.ble;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.belralio.dc.base.db.UserDao;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.http.OkHttpConfig;
import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.BikeRecordBean;
import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.base.utils.LOG;
import com.belralio.dc.base.utils.PreferenceUtils;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.utils.PreferenceUtil;
import com.galtavia.smartlocker.ble.http.TradeRecordManager;
import com.galtavia.smartlocker.ble.interfaces.IRemoteCallback;
import com.galtavia.smartlocker.ble.interfaces.IRemoteService;
import com.galtavia.smartlocker.ble.util.BleConfig;
import com.galtavia.smartlocker.ble.util.VerifyUtil;
import com.galtavia.smartlocker.loc.IMapLocation;
import com.galtavia.smartlocker.loc.MapLocation;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

/**
 * 蓝牙service
 */
public class BleService extends Service {

    /**
     * Id of the foreground notification posted in onCreate.
     */
    public static final int SERVICE_ID = 200;

    private static final String CHANNEL_ID = "com.belralio.dc";

    /**
     * Milliseconds ScanCertainBleTask waits before choosing the strongest device collected in
     * devMap.
     */
    private static final int SCAN_TIME = 1000;

    /**
     * Milliseconds a ConnectTimeOutTask waits before treating a connection that is still in
     * progress as failed.
     */
    private static final int CONNECT_TIME = 20000;

    /**
     * connectBleDelay waits this long before connecting; a second request inside the window
     * cancels the first, so only the last address is connected.
     */
    private static final int CONNECT_DELAY = 300;

    /**
     * Zero, so the first command after service discovery runs on the Timer thread as soon as it is
     * scheduled.
     */
    private static final int SEND_DELAY = 0;

    private final String TAG = BleService.class.getSimpleName();

    /**
     * Tag compared with StringUtils.getBikeTag(name) in the specAddr mode that only reports bike
     * numbers.
     */
    private static final String TAG_K = "K";

    private ScanCertainBleTask scanCertainBleTask;

    private Timer timerScan;

    private Timer bleTimer;

    private BroadcastReceiver mReceiver;

    /**
     * resumeBleIfNeed treats any nonzero value as healthy and skips recovery; isBleEnable resets
     * it to 0.
     */
    private int isOK = 0;

    private Handler mHandler;

    /**
     * True while the adapter is known to be on; set by isBleEnable and the STATE_ON broadcast,
     * cleared on STATE_OFF. onReConnect reconnects only while it is true.
     */
    private AtomicBoolean init = new AtomicBoolean(false);

    private BluetoothAdapter btAdapter;

    /**
     * Set when a scan starts and cleared by closeBLE; isBleScaning reports it only together with
     * init.
     */
    private AtomicBoolean searchFlag = new AtomicBoolean(false);

    private BluetoothGatt bluetoothGatt;

    /**
     * Claims the single connection slot: connectBle sets it with compareAndSet, and onConnect,
     * onReConnect, onClose, onServiceFail and closeBLE release it. While it is set, a second
     * connectBle is reported as a failure.
     */
    private AtomicBoolean isCB = new AtomicBoolean(false);

    private BleScan mBleScan;

    private BleGattCallback mLeGattCallback;

    private ConnectTask connectTask;

    private ConnectTimeOutTask connectTimeOutTask;

    private BluetoothDevice currentDevice;

    private BluetoothGattCharacteristic writeCharacteristic;

    private BleSend mBleSend;

    private BleRead mBleRead;

    private static final int WRITE_TIME = 1000 * 20;

    private ResetTask writeTimeOutTask;

    /**
     * Last command code taken from BleSend: -1 after a reset, 99 after a reply is handled or a
     * timeout fires. onWrite uses 11 and 21 to send a second part.
     */
    private int cmd = -1;

    private long timeWrite = 0;

    private OkHttpClient okHttpClient;

    /**
     * Set remotely through setCloseFlag; when compareCloseFlag is true, resumeCheck stops the
     * service instead of rescanning.
     */
    private AtomicBoolean closeFlag = new AtomicBoolean(false);

    /**
     * When true, the next resumeCheck consumes it and stays idle instead of scanning; set after an
     * upload outcome and cleared by setSpecAddr.
     */
    private AtomicBoolean tradeFlag = new AtomicBoolean(false);

    private TradeRecordManager recordManager;

    private UserDao userDao;

    /**
     * Empty means the device is chosen automatically; otherwise it is a name fragment or K-mode
     * value that controls scanCallbackListener. It is cleared after a successful open.
     */
    private String specAddr = "";

    /**
     * Gate that lets exactly one scan result start a connection: the first caller flips it from
     * true to false. closeBLE and a miss in doBleData2 reopen it.
     */
    private AtomicBoolean scanFlag = new AtomicBoolean(true);

    /**
     * Latest RSSI per device seen while specAddr is set, with one entry per address.
     * ScanCertainBleTask reads it, and closeBLE clears it.
     */
    private ArrayMap<BluetoothDevice, Integer> devMap = new ArrayMap<>();

    private IMapLocation mapLocation;

    private MyConn conn;

    private long startTime = 0;

    private String bleAddress = "";//当前连接的地址

    /**
     * Registered remote clients; BleRead and MapLocation broadcast through this list, and
     * onDestroy kills it.
     */
    private RemoteCallbackList<IRemoteCallback> mCallbacks = new RemoteCallbackList<>();

    /**
     * Handles each advertisement in one of four modes. With specAddr empty and renting, it
     * connects only to a name containing bikeCode. With specAddr empty and not renting, it
     * connects to any device at -70 dBm or stronger. In spec-K mode it only broadcasts bike
     * numbers. Otherwise it records RSSI and, for a valid spec, looks for a name match.
     */
    private BleScan.ScanCallbackListener scanCallbackListener = new BleScan.ScanCallbackListener() {
        @Override
        public void onBleData(BluetoothDevice device, String name, int rssi, long time) {
            LOG.D(TAG, "name = " + name + " rssi: " + rssi + " bType: " + BleConfig.rent + " bikeCode: " + BleConfig.bikeCode + " specAddr: " + specAddr);
            if (StringUtils.isEmpty(specAddr)) {
                //还车
                if (BleConfig.rent) {
                    if (!StringUtils.isEmpty(BleConfig.bikeCode) && name.contains(BleConfig.bikeCode)) {
                        if (scanFlag.compareAndSet(true, false)) {
                            doBleData(device, 1);
                        }
                    }
                } else {
                    // Strict comparison: -71 is dropped and -70 passes.
                    if (rssi < -70) return;
                    if (scanFlag.compareAndSet(true, false)) {
                        doBleData(device, 1);
                    }
                }
            } else {
                // In this mode nothing is connected; tagged devices at -80 dBm or stronger only
                // refresh the bike number shown to clients.
                if (StringUtils.isValidSpecK(specAddr)) {
                    if (rssi < -80) return;
                    String tag = StringUtils.getBikeTag(name);
                    if (TAG_K.equals(tag)) {
                        String bikeNo = StringUtils.getBikeName(name);
                        if (mBleRead != null) mBleRead.broadcastRefreshBikeNo(bikeNo);
                    }
                } else {
                    // devMap keys are device objects, so duplicates are found by comparing
                    // addresses and the stored RSSI is overwritten in place.
                    boolean flag = false;
                    for (Map.Entry<BluetoothDevice, Integer> entry : devMap.entrySet()) {
                        if (entry.getKey().getAddress().equals(device.getAddress())) {
                            entry.setValue(rssi);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        devMap.put(device, rssi);
                    }
                    // The gate is taken before the map is searched, so concurrent results cannot
                    // start two searches; doBleData2 reopens it on a miss.
                    if (StringUtils.isValidSpec(specAddr)) {
                        if (scanFlag.compareAndSet(true, false)) {
                            doBleData2(devMap.keySet());
                        }
                    }
                }
            }
        }
    };

    private void doBleData(BluetoothDevice device, int size) {
        startConnectBle(device, size);
    }

    /**
     * Connects to the first seen device whose advertised name contains specAddr and reports the
     * number of devices seen so far as the size.
     */
    private void doBleData2(Set<BluetoothDevice> devSet) {
        boolean result = false;
        for (BluetoothDevice device : devSet) {
            // getName() can be null for devices that advertise no name; such devices are skipped.
            if (device.getName() != null && device.getName().contains(specAddr)) {
                startConnectBle(device, devSet.size());
                result = true;
                break;
            }
        }
        // No match: reopen the gate so the next advertisement triggers another search.
        if (!result) scanFlag.set(true);
    }

    /**
     * 连接设备，并通知开始用车或还车
     */
    private void startConnectBle(BluetoothDevice device, int size) {
        // The connection is only scheduled here; it runs CONNECT_DELAY later. Rent mode sends an
        // app-wide broadcast carrying the candidate count, and return mode notifies bound clients
        // instead.
        connectBleDelay(device.getAddress());
        if (!BleConfig.rent) {
            Bundle bundle = new Bundle();
            bundle.putInt("size", size);
            sendBroadcast("com.belralio.dc.action.rent", bundle);
        } else {
            if (mBleRead != null) mBleRead.broadcastBleBeginReturn();
        }
    }

    /**
     * The binder keeps only a soft reference to this service, so each remote call checks that the
     * service still exists.
     */
    private final IRemoteService.Stub mBinder = new LocalBinder(this);

    /**
     * 搜索操作
     */
    private void cancelScanCertainTime() {
        // Clearing both the task and the timer lets a new scan window start from scratch.
        if (scanCertainBleTask != null) {
            scanCertainBleTask.cancel();
            scanCertainBleTask = null;
        }
        if (timerScan != null) {
            timerScan.cancel();
            timerScan = null;
        }
    }

    /**
     * Announces a scan, replaces any pending window, and after SCAN_TIME lets ScanCertainBleTask
     * choose from whatever devMap has collected by then.
     */
    private void scanCertainTime() {
        if (mBleRead != null) mBleRead.broadcastBleBeginScan();
        cancelScanCertainTime();
        timerScan = new Timer();
        scanCertainBleTask = new ScanCertainBleTask();
        timerScan.schedule(scanCertainBleTask, SCAN_TIME);
    }

    /**
     * Walks RSSIs in map order and keeps the index of the highest value, with ties going to the
     * later entry. For example, -80, -60, -60 picks index 2 and reports size 3, since index ends
     * as the last position. max starts at -100, so a device must report at least -100 dBm to be
     * chosen.
     */
    private class ScanCertainBleTask extends TimerTask {
        @Override
        public void run() {
            LOG.D(TAG, "ScanCertainBleTask");
            Iterator<Integer> iterator = devMap.values().iterator();
            int index = -1;
            int arrayItem = -1;
            int max = -100;
            while (iterator.hasNext()) {
                int item = iterator.next();
                index++;
                if (item >= max) {
                    max = item;
                    arrayItem = index;
                }
            }
            // An empty map leaves arrayItem at -1, so nothing is connected.
            if (arrayItem >= 0) {
                BluetoothDevice device = devMap.keyAt(arrayItem);
                doBleData(device, index + 1);
            }
        }
    }

    private void cancelSend() {
        if (bleTimer != null) {
            bleTimer.cancel();
            bleTimer = null;
        }
    }

    /**
     * Runs the opening command on a fresh Timer thread: in return mode it reads the lock record,
     * otherwise it requests lock status with the stored coordinates.
     */
    private void sendAfterConnect() {
        cancelSend();
        bleTimer = new Timer();
        bleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (BleConfig.rent) {
                    if (mBleSend != null) mBleSend.getBikeRecord();
                } else {
                    if (mBleSend != null)
                        mBleSend.getBike(BleConfig.lontitude, BleConfig.latitude);
                }
            }
        }, SEND_DELAY);
    }

    private final BleGattCallback.GattCallbackListener gattCallbackListener = new BleGattCallback.GattCallbackListener() {
        @Override
        public void onConnect() {
            // A successful link ends the connect timeout and frees isCB, and BleSend gets the live
            // gatt before clients hear about success.
            cancelConnectTimeOut();
            isCB.set(false);
            cmd = -1;
            if (bluetoothGatt != null) mBleSend.setBleGatt(bluetoothGatt);
            String name = "";
            if (currentDevice != null) {
                name = StringUtils.getBikeName(currentDevice.getName());
            }
            if (mBleRead != null) mBleRead.broadcastBleConnectSuccess(name);
        }

        @Override
        public void onReConnect() {
            // The old gatt is disconnected and closed before reconnecting, and any thread waiting
            // on a command is released.
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
            releaseLock();
            if (mBleRead != null) mBleRead.broadcastBleStatus(false, "");
            LOG.E(TAG, "currentDevice = " + currentDevice);
            // isCB is cleared first so the delayed connectBle can claim the slot again; nothing
            // happens after closeBLE because currentDevice is then null.
            if (currentDevice != null && init.get()) {
                isCB.set(false);
                connectBleDelay(currentDevice.getAddress());
            }
        }

        @Override
        public void onClose() {
            releaseLock();
            cancelConnectTimeOut();
            isCB.set(false);
            cmd = -1;
        }

        @Override
        public void onServiceReady(BluetoothGattCharacteristic writeCha) {
            // Clients are told the address is connected, BleSend gets the write characteristic,
            // and only then is the first command sent.
            if (mBleRead != null) mBleRead.broadcastBleStatus(true, bleAddress);
            writeCharacteristic = writeCha;
            if (writeCharacteristic != null) {
                mBleSend.setWriteCharacteristic(writeCharacteristic);
            }
            sendAfterConnect();
        }

        @Override
        public void onServiceFail() {
            isCB.set(false);
            cmd = -1;
        }

        @Override
        public void onRead(byte[] data) {
            // cmd is read before parsing so BleRead can match the reply to the command that caused
            // it. Empty data returns early and leaves cmd at that value.
            if (mBleSend != null) cmd = mBleSend.getCmd();
            if (VerifyUtil.isEmpty(data)) return;
            if (mBleRead != null) mBleRead.dealPkg(cmd, data);
            cmd = 99;
        }

        @Override
        public void onWrite(byte[] data) {
            if (mBleSend != null) cmd = mBleSend.getCmd();
            // Commands 11 and 21 go out in two writes; finishing the first write triggers the
            // second through BleSend.
            if (cmd == 11) {
                if (mBleSend != null) mBleSend.getBike2();
            } else if (cmd == 21) {
                if (mBleSend != null) mBleSend.openBike2();
            }
        }
    };

    private BleSend.SendErrorListener onSendError = new BleSend.SendErrorListener() {
        @Override
        public void sendError(int code) {
            // Error code 4 also wakes the thread waiting on BleConfig.complete; every code is
            // forwarded to clients.
            if (code == 4) releaseLock();
            if (mBleRead != null) mBleRead.broadcastCmdError(code, "Bluetooth Error");
        }
    };

    private BleRead.ReadCompleteListener onReadComplete = new BleRead.ReadCompleteListener() {
        @Override
        public void openBikeHandle(boolean result) {
            if (result) {//open success
                // After a successful open the saved address lets a later connection reuse it, and
                // the lock record is read next.
                specAddr = "";//开锁成功后清空specAddr
                BleConfig.open = true;
                PreferenceUtils.setAddress(BleService.this, bleAddress);//记录地址，用于地址重连
                if (mBleSend != null) mBleSend.getBikeRecord();
            } else {
                resumeCheck();
            }
        }

        @Override
        public void closeBikeHandle() {
            LOG.E(TAG, "closeBikeHandle:");
            // Lock state is persisted before clients are told to refresh, and the record is then
            // fetched for upload.
            updateUserDb();
            if (mBleRead != null) mBleRead.broadcastRefreshLocalStatus();
            if (mBleSend != null) mBleSend.getBikeRecord();
        }

        @Override
        public void readRecordEmpty() {
            // No record to read, so the waiting thread is woken and BleSend's command is set to
            // 99.
            releaseLock();
            if (mBleSend != null) mBleSend.setCmd(99);
        }

        @Override
        public void readRecordHandle(boolean result, BikeRecordBean bikeRecord) {
            if (result) {//发送到云端服务
                // A good record is queued for upload before the waiting thread is released; a bad
                // record triggers a remote-status refresh and resumeCheck.
                recordManager.recordDeal(bikeRecord);
                releaseLock();
                String phone = bikeRecord.getPhone();
                // Keeps only the last 11 characters; for example, a 13-character phone keeps
                // characters 2 through 12 for the comparison below.
                if (phone.length() > 11) {
                    phone = phone.substring(phone.length() - 11, phone.length());
                }
                AccountId accountId = bikeRecord.getAccountId();
                String phoneCode = StringUtils.formatPhoneNumberWithCountryCode(accountId.getCountryCode(), accountId.getPhone());
                // Only in return mode, and only when the record belongs to this record's own
                // account, do clients get the returning broadcast.
                if (BleConfig.rent && phone.equals(phoneCode)) {
                    if (mBleRead != null) mBleRead.broadcastRefreshReturningBike();
                }
            } else {
                releaseLock();
                if (mBleRead != null) mBleRead.broadcastRefreshRemoteStatus();
                resumeCheck();
            }
        }
    };

    private TradeRecordManager.RecordManagerListener onRecordManager = new TradeRecordManager.RecordManagerListener() {

        @Override
        public void init() {
            if (mBleRead != null) mBleRead.broadcastRefreshInitStatus();
        }

        @Override
        public boolean uploadDeal(String recordId) {
            // Deleting the record on the lock is attempted only while connected; the upload is
            // considered done only if BleSend accepts the delete.
            if (BleConfig.isConnected && mBleSend != null && mBleSend.delBikeRecord(recordId))
                return true;
            else return false;
        }

        @Override
        public void refreshLocalStatus() {
            if (mBleRead != null) mBleRead.broadcastRefreshLocalStatus();
        }

        @Override
        public void uploadSuccess(boolean isReturnBike) {
            // When isReturnBike is true, tradeFlag is cleared and only remote status refreshes.
            // When it is false, tradeFlag is set, the saved address is cleared, the link closes
            // and clients are told the return succeeded.
            if (isReturnBike) {
                setTradeFlag(false);
                if (mBleRead != null) mBleRead.broadcastRefreshRemoteStatus();
            } else {
                setTradeFlag(true);
                PreferenceUtils.setAddress(BleService.this, "");//还车成功，清除保存的地址
                closeBLE();
                if (mBleRead != null) mBleRead.broadcastRefreshReturnBike(true);
            }
        }

        @Override
        public void uploadDataFail() {
            // tradeFlag is set before resumeCheck, so resumeCheck consumes it and stays idle
            // instead of rescanning, unless compareCloseFlag stops the service first.
            setTradeFlag(true);
            resumeCheck();
            if (mBleRead != null) mBleRead.broadcastRefreshRemoteStatus();
        }

        @Override
        public void uploadNetFail() {
            setTradeFlag(true);
            resumeCheck();
            if (mBleRead != null) mBleRead.broadcastRefreshReturnBike(false);
        }
    };

    /**
     * 唤醒等待指令完成的线程
     */
    private void releaseLock() {
        // Signals the command waiter under BleConfig.lock, because a Condition may only be
        // signalled by the lock holder. Nulling complete makes a second call do nothing.
        if (BleConfig.complete != null) {
            try {
                BleConfig.lock.lock();//accuire the lock
                BleConfig.complete.signal();
                BleConfig.complete = null;
            } finally {
                BleConfig.lock.unlock();//release
            }
        }
    }

    private void updateUserDb() {
        // Booleans are stored as 1 or 0 in the user record before it is written back.
        if (BleConfig.userModel != null) {
            BleConfig.userModel.bType = BleConfig.rent ? 1 : 0;
            BleConfig.userModel.oType = BleConfig.open ? 1 : 0;
            userDao.updateUserModel(BleConfig.userModel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.E(TAG, "onCreate");

        // On API 26 and later a notification must name a channel, so one is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this, createNotificationChannel())
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentTitle("SmartLocker")
                    .setContentText("Bluetooth is in service");
            startForeground(SERVICE_ID, builder.build());
        } else {
            startForeground(SERVICE_ID, new Notification
                    .Builder(this)
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentTitle("SmartLocker")
                    .setContentText("Bluetooth is in service")
                    .build());
        }

        initBle();
        initReceiver();
    }

    @TargetApi(26)
    private String createNotificationChannel() {
        // IMPORTANCE_NONE keeps the required foreground notification from alerting the user.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "AcroBike Foreground Service", NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return CHANNEL_ID;
    }

    /**
     * Keeps a companion service alive: when the binding drops, the service is started again and
     * rebound with conn.
     */
    private class MyConn implements ServiceConnection {

        /**
         * 服务连接的时候调用该方法
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("Info", "与DameonService连接成功" + getApplicationInfo().processName);
        }

        /**
         * 服务断开的时候调用该方法
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("Info", "DameonService被杀死");

            // 开启DameonService 同时绑定该服务
            Intent service = new Intent(BleService.this, DameonService.class);
            startService(service);
            bindService(new Intent(BleService.this, DameonService.class), conn, BIND_IMPORTANT);
        }

    }

    private void initBle() {
        // The record manager is keyed by an account id built from the stored phone. BleScan,
        // BleSend and BleRead are each created once and wired to their listeners. The Handler uses
        // the thread that calls onCreate for the connect and timeout runnables.
        String phone = PreferenceUtils.getPhone(this);
        BleConfig.devicenum = Installation.id(this);
        okHttpClient = OkHttpConfig.provideOkHttpClient(this);
        recordManager = new TradeRecordManager(this, okHttpClient);
        recordManager.setRecordManagerListener(onRecordManager);
        // Records are kept under the account id (country code and phone), not the bare phone.
        recordManager.recordInit(StringUtils.isEmpty(phone) ? phone
                : StringUtils.formatPhoneNumberWithCountryCode(PreferenceUtil.getCountryCode(), phone));
        userDao = UserDaoImpl.getInstance(this);
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        btAdapter = bluetoothManager.getAdapter();
        if (mBleScan == null) {
            mBleScan = new BleScan(btAdapter);
            mBleScan.setOnScanCallbackListener(scanCallbackListener);
        }
        if (mBleSend == null) {
            mBleSend = new BleSend();
            mBleSend.setOnSendListener(onSendError);
        }
        if (mBleRead == null) {
            mBleRead = new BleRead(mCallbacks);
            mBleRead.setReadCompleteListener(onReadComplete);
        }
        mHandler = new Handler();
    }

    private void initReceiver() {
        // Follows adapter power changes so scanning stops when Bluetooth turns off and restarts
        // when it turns on.
        mReceiver = new BleStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
    }

    private class BleStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of 0 matches no handled state, so an intent without the extra is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        LOG.E(TAG, "onReceive---------STATE_OFF");
                        init.set(false);
                        closeBLE();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    // STATE_ON starts scanning directly, without consulting closeFlag or tradeFlag
                    // as resumeCheck does.
                    case BluetoothAdapter.STATE_ON:
                        LOG.E(TAG, "onReceive---------STATE_ON");
                        init.set(true);
                        initScanLEDevice();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.E(TAG, "onStartCommand");
        return START_STICKY;//保证被系统KILL后，能重新启动
    }

    /**
     * Binder methods run on binder threads and either forward to the service or, for the BleSend
     * command calls, call BleSend directly. Each method returns early, or returns false, once the
     * soft reference has been cleared.
     */
    public static class LocalBinder extends IRemoteService.Stub {

        private final SoftReference<BleService> softReference;

        LocalBinder(BleService service) {
            softReference = new SoftReference<BleService>(service);
        }

        /**
         * 远程处理ble连接设置或者扫描的方法
         */
        @Override
        public boolean isBleEnable() throws RemoteException {
            if (softReference.get() == null) return false;
            return softReference.get().isBleEnable();
        }

        @Override
        public void enableBle() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().enableBle();
        }

        @Override
        public void setCloseFlag(boolean flag) throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().setClose(flag);
        }

        @Override
        public void checkQueue() throws RemoteException {
            if (softReference.get() == null || softReference.get().recordManager == null)
                return;
            softReference.get().recordManager.recordQueueLooper();
        }

        /**
         * 设置特定蓝牙地址
         *
         * @param addrSpec
         * @throws RemoteException
         */
        @Override
        public void setSpecAddr(String addrSpec) throws RemoteException {
            if (softReference.get() == null) return;
            // A new target also clears tradeFlag, so the next resumeCheck scans again.
            softReference.get().specAddr = addrSpec;
            softReference.get().tradeFlag.set(false);
        }


        @Override
        public void refreshBikeState(boolean state, String bikeNo) throws RemoteException {
            // Writes only static BleConfig fields, so it works even if the service has been
            // collected.
            BleConfig.rent = state;
            BleConfig.bikeCode = bikeNo;
        }

        @Override
        public void refreshUserInfo(String phone) throws RemoteException {
            if (softReference.get() == null || StringUtils.isEmpty(phone))
                return;
            // Expects a 3-character country code followed by the number; for example, a
            // 14-character string splits into 3 + 11. Shorter input throws on substring.
            BleConfig.userModel = UserDaoImpl.getInstance(softReference.get())
                    .getUerModel(new AccountId.AccountIdBuilder()
                            .countryCode(phone.substring(0, 3))
                            .phone(phone.substring(3))
                            .build());
        }

        @Override
        public void setHighMode() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        }

        @Override
        public void setLowMode() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        }

        /**
         * 蓝牙扫描
         *
         * @throws RemoteException
         */
        @Override
        public void startBleScan() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().startBleScan();
        }

        @Override
        public void stopBleScan() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().stopBleScan();
        }

        @Override
        public boolean isBleScaning() throws RemoteException {
            if (softReference.get() == null) return false;
            return softReference.get().isBleScaning();
        }

        @Override
        public void connectLock(String address) throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().connectLock(address);
        }

        @Override
        public void disconnectLock() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().disconnectLock();
        }

        @Override
        public void resumeBleIfNeed() throws RemoteException {
            if (softReference.get() == null) return;
            BleService service = softReference.get();
            // Recovery is skipped when isOK is nonzero, or when the adapter is on and a link is up
            // or in progress; otherwise resumeCheck resets and rescans.
            if (service.isOK != 0 || (service.init.get() && (BleConfig.isConnected || service.isCB.get()))) {
                //ok,do nothing
            } else {
                service.resumeCheck();
            }
        }


        /**
         * 远程与硬件通讯的方法
         *
         * @throws RemoteException
         */
        @Override
        public void getLockStatus(double lon, double lat) throws RemoteException {
            if (softReference.get() == null || softReference.get().mBleSend == null) return;
            softReference.get().mBleSend.getBike(lon, lat);
        }

        @Override
        public void openLock(String account, int size, String trip, int whence) throws RemoteException {
            if (softReference.get() == null || softReference.get().mBleSend == null) return;
            softReference.get().mBleSend.openBike(account, size, trip, whence);
        }

        @Override
        public void getLockRecord() throws RemoteException {
            if (softReference.get() == null || softReference.get().mBleSend == null) return;
            softReference.get().mBleSend.getBikeRecord();
        }

        @Override
        public void delLockRecord(String recordId) throws RemoteException {
            if (softReference.get() == null || softReference.get().mBleSend == null) return;
            softReference.get().mBleSend.delBikeRecord(recordId);
        }

        @Override
        public void startLocation() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().startLocation();
        }

        @Override
        public void stopLocation() throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().stopLocation();
        }

        @Override
        public void registerCallback(IRemoteCallback callback) throws RemoteException {
            if (softReference.get() == null) return;
            // register returns false for a callback already registered or after kill, so only a
            // new client triggers the BLE-support broadcast.
            if (softReference.get().mCallbacks.register(callback)) {
                softReference.get().isBleFeature();
            }
        }

        @Override
        public void unregisterCallback(IRemoteCallback callback) throws RemoteException {
            if (softReference.get() == null) return;
            softReference.get().mCallbacks.unregister(callback);
        }
    }

    private void isBleFeature() {
        // Reports whether the device supports BLE at all, independent of whether the adapter is
        // on.
        final boolean isSupport = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (mBleRead != null) mBleRead.broadcastBleFeature(isSupport);
    }

    /**
     * 是否蓝牙状态
     */
    private boolean isBleEnable() {
        // Has side effects: an enabled adapter also resets isOK and marks init.
        if (btAdapter != null && btAdapter.isEnabled()) {
            isOK = 0;
            init.set(true);
            return true;
        }
        return false;
    }

    private void enableBle() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context.
        enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(enableBtIntent);
    }

    /**
     * 设定扫描模式
     */
    private void setScanMode(int mode) {
        if (mBleScan == null) return;
        mBleScan.setScanMode(mode);
    }

    private void startBleScan() {
        if (btAdapter == null) {
            LOG.D(TAG, "btAdapter is null");
            return;
        }
        // Scanning restarts only with the adapter fully on; closeBLE runs first so every earlier
        // scan and connection is dropped.
        if (btAdapter.isEnabled() && btAdapter.getState() == BluetoothAdapter.STATE_ON) {
            LOG.D(TAG, "resumeCheck");
            closeBLE();//只关闭连接和扫描，BLE的初始化还是由原来保持
            initScanLEDevice();
        }
    }

    private void stopBleScan() {
        closeBLE();
    }

    private boolean isBleScaning() {
        return init.get() && searchFlag.get();
    }

    private void connectLock(String address) {
        connectBleDelay(address);
    }

    private void disconnectLock() {
        closeBLE();
    }

    /**
     * Synchronized with closeBLE so concurrent recoveries cannot interleave. It always closes
     * first, then checks in order: closeFlag stops the service, a consumed tradeFlag leaves it
     * idle, otherwise it scans. Nothing happens while the adapter is off.
     */
    private synchronized void resumeCheck() {
        if (btAdapter == null) {
            LOG.D(TAG, "btAdapter is null");
            return;
        }
        if (btAdapter.isEnabled() && btAdapter.getState() == BluetoothAdapter.STATE_ON) {
            LOG.D(TAG, "_+_+_resumeCheck closeFlag:" + closeFlag.get() + "" + " tradeFlag:" + tradeFlag);
            //释放关闭蓝牙操作
            closeBLE();
            if (compareCloseFlag()) {
                stopSelf();
            } else if (compareTradeFlagAndSet()) {
                //交易标记已复位，不再扫描
            } else {
                initScanLEDevice();
            }
        }
    }

    private void stopScan() {
        if (mBleScan != null) mBleScan.stopLeScan();
    }

    private synchronized void closeBLE() {
        // Cancels every pending timer and runnable, resets all flags, clears the read and send
        // helpers and closes the gatt. Nulling currentDevice keeps a late onReConnect from
        // reconnecting.
        LOG.D(TAG, "#$#$#$#$#$:closeBLE");
        cancelScanCertainTime();
        //扫描清理
        stopScan();
        //连接清理
        cancelConnectBle();
        cancelConnectTimeOut();
        cancelConnectTimeOut();
        cancelWriteTimeOut();
        cancelSend();
        //标记变量重置
        isCB.set(false);
        searchFlag.set(false);
        // Reopening the gate lets the next scan result start a connection.
        scanFlag.set(true);
        startTime = 0;
        BleConfig.isConnected = false;
        bleAddress = "";
        // The gatt callback is closed before the gatt itself, so callbacks arriving during
        // disconnect reach a closed listener.
        if (devMap != null) devMap.clear();
        if (mLeGattCallback != null) {
            mLeGattCallback.close();
            mLeGattCallback = null;
        }
        if (mBleRead != null) {
            mBleRead.broadcastBleStatus(false, "");
            mBleRead.clear();
        }
        if (mBleSend != null) mBleSend.clear();
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        if (currentDevice != null) {
            currentDevice = null;
        }
        cmd = -1;
    }

    private void initScanLEDevice() {
        // searchFlag is set before the scan starts, so isBleScaning already reports true.
        searchFlag.set(true);
        searchBle();
    }

    private void searchBle() {
        if (mBleScan != null) mBleScan.startLeScan();
    }

    private void cancelConnectBle() {
        // The cancel flag covers a runnable already taken off the queue, and removeCallbacks
        // covers one still waiting.
        if (connectTask != null) {
            connectTask.cancel();
            mHandler.removeCallbacks(connectTask);
            connectTask = null;
        }
    }

    /**
     * 延迟连接指定地址
     */
    private void connectBleDelay(String address) {
        // Any pending connection is dropped first, so only the newest address is connected.
        cancelConnectBle();
        connectTask = new ConnectTask(address);
        mHandler.postDelayed(connectTask, CONNECT_DELAY);
    }

    private class ConnectTask implements Runnable {

        private String bleAddress;

        private AtomicBoolean task = new AtomicBoolean(true);

        ConnectTask(String address) {
            bleAddress = address;
        }

        public void cancel() {
            task.set(false);
        }

        @Override
        public void run() {
            // Skips the connection if cancel ran after the runnable was dequeued.
            if (task.get()) connectBle(bleAddress);
        }
    }

    /**
     * Scanning stops before connecting. If isCB is already held, the request counts as a failure:
     * resumeCheck resets state and clients are told the connection failed.
     */
    private void connectBle(String address) {
        bleAddress = address;
        stopScan();
        if (isCB.compareAndSet(false, true)) {
            if (btAdapter == null) return;
            currentDevice = btAdapter.getRemoteDevice(bleAddress);
            if (currentDevice != null) {
                if (mBleRead != null) mBleRead.broadcastBleBeginConnect();
                if (bluetoothGatt != null) {//前一个连接关闭后，才能连接后一个
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
                if (mBleRead != null) mBleRead.setCurrentDevice(currentDevice);
                mLeGattCallback = new BleGattCallback();
                mLeGattCallback.setOnGattCallbackListener(gattCallbackListener);
                // autoConnect is false, so this makes a direct connection attempt; results arrive
                // in mLeGattCallback.
                bluetoothGatt = currentDevice.connectGatt(this, false, mLeGattCallback);
                LOG.E(TAG, "address = " + currentDevice.getAddress());
            } else {
                resumeCheck();
                if (mBleRead != null) mBleRead.broadcastBleConnectFail();
            }
        } else {//已在连接中
            resumeCheck();
            if (mBleRead != null) mBleRead.broadcastBleConnectFail();
        }
    }

    /**
     * 蓝牙连接超时处理
     */
    private void cancelConnectTimeOut() {
        // Same two-step cancel as cancelConnectBle: a flag for a runnable already dequeued and
        // removeCallbacks for a queued one.
        if (connectTimeOutTask != null) {
            connectTimeOutTask.cancel();
            mHandler.removeCallbacks(connectTimeOutTask);
            connectTimeOutTask = null;
        }
    }

    private void connectTimeOut() {
        cancelConnectTimeOut();
        connectTimeOutTask = new ConnectTimeOutTask();
        // Arms a CONNECT_TIME check that fails the connection if isCB is still held.
        mHandler.postDelayed(connectTimeOutTask, CONNECT_TIME);
    }

    private class ConnectTimeOutTask implements Runnable {
        private AtomicBoolean task = new AtomicBoolean(true);

        public void cancel() {
            task.set(false);
        }

        @Override
        public void run() {
            if (!task.get()) return;
            LOG.E(TAG, "connect timeout : " + isCB);
            // Acts only while a connection is still in progress; onConnect would already have
            // cleared isCB.
            if (isCB.get()) {/*蓝牙链接超过一段时间 发送超时报错*/
                resumeCheck();
                cmd = 99;
                if (mBleRead != null) mBleRead.broadcastBleConnectFail();
            }
        }
    }

    /**
     * 写数据发出后，发送报错
     */
    private void cancelWriteTimeOut() {
        if (writeTimeOutTask != null) {
            writeTimeOutTask.cancel();
            mHandler.removeCallbacks(writeTimeOutTask);
            writeTimeOutTask = null;
        }
    }

    private void writeTime0ut(long delay) {
        // Replaces any earlier write timer, so only the latest delay counts.
        cancelWriteTimeOut();
        writeTimeOutTask = new ResetTask();
        mHandler.postDelayed(writeTimeOutTask, delay);
    }

    private class ResetTask implements Runnable {
        private AtomicBoolean task = new AtomicBoolean(true);

        public void cancel() {
            task.set(false);
        }

        @Override
        public void run() {
            if (task.get()) {
                LOG.E(TAG, "timout isConnected: " + BleConfig.isConnected);
                // Fires only while a link is up and timeWrite is nonzero; it then resets, marks
                // cmd 99 and reports failure.
                if (BleConfig.isConnected && timeWrite != 0) {/*蓝牙写数据超过一段时间 发送超时报错*/
                    resumeCheck();
                    cmd = 99;
                    if (mBleRead != null) mBleRead.broadcastBleConnectFail();
                }
            }
        }
    }

    public void setTradeFlag(boolean isTrade) {
        tradeFlag.set(isTrade);
    }

    private boolean compareTradeFlagAndSet() {
        // Reads and clears the flag in one step, so only one resumeCheck sees a given true.
        return tradeFlag.compareAndSet(true, false);
    }

    private void setClose(boolean isClose) {
        closeFlag.set(isClose);
    }

    public boolean compareCloseFlag() {
        // closeFlag is ignored while BleConfig.rent is true, so the service keeps running in that
        // mode.
        return closeFlag.get() && !BleConfig.rent;
    }

    private void startLocation() {
        // Created lazily and shares mCallbacks, so location results go to the same clients.
        if (mapLocation == null) {
            mapLocation = new MapLocation(this, mCallbacks);
        }
        mapLocation.startLocation();
    }

    private void stopLocation() {
        if (mapLocation != null) mapLocation.stopLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LOG.E(TAG, "onBind");
        return mBinder;
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LOG.E(TAG, "onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LOG.E(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    private void unregisterReceiver() {
        // Private no-argument overload; guarded because initReceiver may not have run.
        if (mReceiver != null) unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        LOG.E(TAG, "onDestroy");
        // closeBLE runs while the helpers still exist, and closeFlag is reset before the receiver,
        // client list and helpers are released.
        closeBLE();
        setClose(false);
        unregisterReceiver();
        mCallbacks.kill();
        if (recordManager != null) {
            recordManager.clear();
            recordManager = null;
        }
        if (mBleScan != null) {
            mBleScan.close();
            mBleScan = null;
        }
        if (mLeGattCallback != null) {
            mLeGattCallback.close();
            mLeGattCallback = null;
        }
        if (mapLocation != null) {
            mapLocation.destroyLocation();
            mapLocation = null;
        }
        super.onDestroy();
    }

    private void sendBroadcast(String action, Bundle bundle) {
        // App-wide broadcast whose extras are the given bundle.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }
}
