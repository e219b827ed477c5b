/*
 * Drives the bike-unlock screen. A button click checks that the Bluetooth service is bound and
 * that Bluetooth is on, then shows a search dialog, and the doCMD callbacks react to lock events.
 * When a lock's id, MAC and key arrive, a rent request goes to the server. The server's RRent
 * reply arrives on the Otto bus and supplies the time and keys that are passed to the service's
 * openLock. The bound service is held in the shared Globals.bleService, which every Bluetooth step
 * null-checks. The MAC stored before the request is read back when the reply is handled.
 */
package com.belralio.dc.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.beans.Rent;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RRent;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.IntentUtil;
import com.belralio.dc.utils.LOG;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.luopingelec.permission.PermissionsManager;
import com.luopingelec.permission.PermissionsResultAction;
import com.galtavia.smartlocker.ble.BleService;
import com.galtavia.smartlocker.ble.interfaces.IRemoteService;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.Locale;

public class ManagerActivity extends ExActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private TextView mTvTitle;
    private Button btnOpen;

    private static final String TAG = ManagerActivity.class.getSimpleName();
    /**
     * Request code for the system enable-Bluetooth screen. onActivityResult reacts only to this
     * code, so request code 0 from the location settings screen gets no follow-up.
     */
    private static final int BLE_CODE = 5;
    /**
     * MAC of the lock being rented. doCMD41 stores it just before the rent request, and it is
     * copied into MyApplication.bikeCode when the RRent reply arrives.
     */
    private String mac = "";
    /**
     * Created on the first bind only. The null check in initService stops a second permission
     * grant from binding again, and stopService unbinds only when this is set.
     */
    private BleServiceConnection mConn;

    /**
     * Cancelling the Bluetooth search dialog disconnects the lock through the shared service, if
     * one is bound.
     */
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            closeBLE();
        }
    };

    /**
     * Used by the permission-denied dialog to open the app's permission settings.
     */
    private DialogInterface.OnClickListener onSettingClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            IntentUtil.goPermissionSetting(getAppContext());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_manager);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        setupView();
    }

    private void setupView() {
        mTvTitle.setText(R.string.manager_title);
        //事件绑定
        btnOpen = (Button) findViewById(R.id.btnOpen);
        btnOpen.setOnClickListener(this);
    }

    /**
     * Starts the service and also binds it. The service can only be used once onServiceConnected
     * fills Globals.bleService.
     */
    private void initService() {
        Intent startService = new Intent(this, BleService.class);
        startService(startService);
        if (mConn == null) {
            mConn = new BleServiceConnection();
            bindService(startService, mConn, Context.BIND_AUTO_CREATE);
        }
    }

    public void startBle() {
        UIHelper.dismiss();
        doBLE();
    }

    public void uploadRecord() {
        UIHelper.showProgress(this, "正在上传交易记录，请稍侯...");
    }

    /**
     * Shows the search dialog and asks the service to reconnect the last lock. Without a bound
     * service, only the dialog appears.
     */
    private void doBLE() {
        UiCommon.INSTANCE.showBleDialog(this, onCancelListener);
        //重链上次的锁
        if (Globals.bleService != null) {
            try {
                Globals.bleService.resumeBleIfNeed();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeBLE() {
        if (Globals.bleService != null) {
            try {
                Globals.bleService.disconnectLock();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides any progress and tells the user that another Bluetooth app may be running in the
     * background.
     */
    public void doCMD400() {
        showReturnView(false);
        UiCommon.INSTANCE.showTip("连接蓝牙失败，请检查后台是否有其它蓝牙应用正在运行");
    }

    public void doCMD40() {
        showReturnView(false);
    }

    public void doCMD402() {
        showReturnView(true);
    }

    /**
     * Hides progress and updates the search dialog with the reported signal strength.
     */
    public void doCMD41(int signal_strength) {
        showReturnView(false);
        UiCommon.INSTANCE.updateBleDialog(this, signal_strength);
    }

    public void doCMD412() {
    }

    public void doCMD41(String objId, String objMac, String objKey) {
        Log.e(TAG, "---#$#$#$$#$ doCMD41");
        // An empty MAC or key restarts the search instead of renting. Otherwise the dialog closes
        // and a rent request is sent, and its reply is handled in onHttpResponseListener.
        if (StringHelper.isEmpty(objMac) || StringHelper.isEmpty(objKey)) {
            doBLE();
        } else {
            UiCommon.INSTANCE.closeDialog();
            UIHelper.showProgress(this, "正在开锁，请稍侯...");

            // Current time in whole seconds: for example, 1,700,000,000,123 ms becomes
            // 1,700,000,000. The int cast holds values up to 2,147,483,647.
            int ts = (int) (System.currentTimeMillis() / 1000);
            try {
                mac = objMac;
                mEnvData.Rent(viewId, objId, objMac, objKey, ts);
            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.dismiss();
                UIHelper.showToast(this, "开锁失败");
            }
        }
    }

    /**
     * Result 0 means the lock opened, and it sets MyApplication.refreshType to 1. Codes -1 to -6
     * each map to their own message, and any other nonzero code is shown with an empty message
     * string.
     */
    public void doCMD42(int result) {
        UIHelper.dismiss();

        //开锁结果
        if (result == 0) {
            UIHelper.showToast(this, "自行车开锁成功");
            MyApplication.refreshType = 1;
        } else {
            Log.i(TAG, "#$#$#$租车失败");
            String error = "";

            switch (result) {
                case -1:
                    error = "车锁为已租车";
                    break;
                case -2:
                    error = "电池电量不足";
                    break;
                case -3:
                    error = "开锁数据错误";
                    break;
                case -4:
                    error = "车锁内存空间不足";
                    break;
                case -5:
                    error = "交易记录空间分配失败";
                    break;
                case -6:
                    error = "锁没有打开";
                    break;
            }
            UIHelper.showToast(this, error);
        }

    }

    /**
     * Acts only when MyApplication.isGps is false. The dialog either opens the system location
     * settings with request code 0, or closes and restarts the search.
     */
    public void doCMD45() {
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
     * true shows the opening progress and false dismisses any progress. Most callbacks on this
     * screen go through here.
     */
    private void showReturnView(boolean isReturnOK) {
        if (isReturnOK) {
            UIHelper.showProgress(this, R.string.manager_open_progress);
        } else {
            UIHelper.dismiss();
        }

    }

    /**
     * -1 shows the ble_error alert, -2 asks the user to turn Bluetooth on under BLE_CODE, and 0
     * initialises. Any other value does nothing.
     */
    public void ble(int resp) {
        if (resp == -1) {
            UIHelper.showAlertDialog(this, R.string.ble_error);
        } else if (resp == -2) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, BLE_CODE);
        } else if (resp == 0) {
            bleInit();
        }
    }

    /**
     * Configures the bound service, reconnects the last lock, then shows the search dialog. With
     * no service nothing happens, not even the dialog. A RemoteException skips the remaining
     * service calls, but the dialog still shows.
     */
    private void bleInit() {
        if (Globals.bleService != null) {
            try {
                //初始化参数
                Globals.bleService.setSpecAddr("");
                Globals.bleService.setHighMode();
                //重链上次的锁
                Globals.bleService.resumeBleIfNeed();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            UiCommon.INSTANCE.showBleDialog(this, onCancelListener);
        }
    }

    public void refreshStatus() {
        LOG.D(TAG, "refreshStatus");
        UIHelper.dismiss();
        showReturnView(false);
    }

    public void returnBike() {
        LOG.D(TAG, "returnBike");
        showReturnView(true);
    }

    public void recordBikeSuccess() {
        LOG.D(TAG, "recordBikeSuccess");
        showReturnView(false);

    }

    public void recordBikeError() {
        LOG.D(TAG, "recordBikeError");
        showReturnView(false);
        UIHelper.showToast(this, R.string.home_upload_error);
    }

    public void bleClose() {
        showReturnView(false);
    }

    public void initBikeView() {
    }

    /**
     * Receives the binder from bindService and publishes it in Globals.bleService, which the other
     * methods read. A disconnect clears it, so those methods fall back to their null branches.
     */
    private class BleServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LOG.D(TAG, "onServiceConnected");
            try {
                // Stub.asInterface wraps the binder in the AIDL interface before the close flag is
                // reset and the queue is checked.
                Globals.bleService = IRemoteService.Stub.asInterface(iBinder);
                Globals.bleService.setCloseFlag(false);
                Globals.bleService.checkQueue();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LOG.D(TAG, "onServiceDisconnected");
            Globals.bleService = null;
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission(int msgId) {
        // Asks for coarse location only if it is not yet granted. A grant starts and binds the
        // service. A denial formats the permission name and the msgId text into a dialog that can
        // open settings.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION}
                , new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        initService();
                    }

                    @Override
                    public void onDenied(String permission) {
                        String msgStr = getString(msgId);
                        String errorStr = String.format(Locale.getDefault()
                                , getString(R.string.message_denied), permission, msgStr);
                        UIHelper.showPermissionDialog(ManagerActivity.this, errorStr, onSettingClick);
                    }
                });
    }

    /**
     * Dereferences Globals.bleService, so callers must check that the service is bound first, and
     * both callers do. If the Bluetooth feature is present and enabled, this goes to bleInit. If
     * it is disabled, it asks the user to turn it on and onActivityResult retries. Without the
     * feature, it shows ble_error.
     */
    private void isBleEnable() throws RemoteException {
        boolean isBleFeature = Globals.isBleFeature;
        if (isBleFeature) {
            boolean isEnable = Globals.bleService.isBleEnable();
            if (isEnable) {
                bleInit();
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, BLE_CODE);
            }
        } else {
            UIHelper.showAlertDialog(this, R.string.ble_error);
        }
    }

    /**
     * The unlock button takes one of two paths: a bound service leads to the Bluetooth check, and
     * no service leads to the location-permission request, which binds it.
     */
    @Override
    public void onClick(View v) {
        //控制自行车
        switch (v.getId()) {
            case R.id.btnOpen:
                try {
                    if (Globals.bleService != null) {
                        isBleEnable();
                    } else {
                        requestLocationPermission(R.string.message_ble);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Otto delivers every BaseArgumentEvent here. RData replies carrying another screen's viewId
     * are dropped, and events that are not RData still go through the checks below.
     */
    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent state) throws NoSuchFieldException, IllegalAccessException {
        Object response = state.item;
        if (response instanceof RData && ((RData) response).getViewId() != viewId) {
            return;
        }
        if (response instanceof RetData) {
            RetData result = (RetData) response;

            if (result.getResult() == 0) {
                return;
            }

            //转换成响应错误码
            String code = codeResolver.resolveCode(result.getResult());
            Class cls = R.string.class;
            Field f = cls.getField(code);

            int messageID = f.getInt(f);
            String message = getString(messageID);

            // A failed rent clears the unlock progress, shows the message and reopens the search
            // dialog.
            if (result.getReqCode() == HttpRequest.req_Rent) {
                UIHelper.dismiss();
                UIHelper.showAlertDialog(this, message);
                doBLE();
            } else {
                UIHelper.showToast(this, message);
            }
        } else if (response instanceof RRent) {  //手机端租车
            RRent result = (RRent) response;
            Rent rent = result.getRent();

            // The server approved the rent, so the lock is opened over Bluetooth with the server
            // time and keys. This dereferences the user without a null check.
            MyApplication.bikeCode = mac;
            MyApplication.lockCode = result.getRent().getBikeLockCode();

            // Without a bound service openLock cannot be called, so the progress is dismissed and
            // a failure is shown.
            if (Globals.bleService == null) {
                UIHelper.dismiss();
                UIHelper.showToast(this, "开锁失败");
                return;
            }
            try {
                // The phone number is formatted with its country code and sent together with the
                // rent's server time, keys and encryption key.
                Globals.bleService.openLock(StringUtils.formatPhoneNumberWithCountryCode(MyApplication.user.getAccountid().getCountryCode(), MyApplication.user.getAccountid().getPhone()), rent.getServerTime(), rent.getKeys(), rent.getEncryptionKey());
            } catch (RemoteException e) {
                e.printStackTrace();
                UIHelper.dismiss();
                UIHelper.showToast(this, "开锁失败");
            }
        } else if (response instanceof ErrorData) { //错误详细信息
            ErrorData result = (ErrorData) response;
            UIHelper.showToast(this, result.getInfo());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful enable-Bluetooth result re-checks Bluetooth. A cancelled request
        // leaves the screen idle.
        if (requestCode == BLE_CODE && resultCode == RESULT_OK) {
            if (Globals.bleService != null) {
                try {
                    isBleEnable();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Globals.bleService != null) {
            try {
                // Clears the service's close flag each time the screen returns, as
                // onServiceConnected does on the first bind.
                Globals.bleService.setCloseFlag(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only unbinds. The service was also started with startService, so under Android's rules it
     * keeps running after the unbind.
     */
    private void stopService() {
        if (mConn != null) {
            unbindService(mConn);
        }
    }

    @Override
    protected void onDestroy() {
        IRemoteService bleService = Globals.bleService;
        // Unbinds the service and closes any search dialog left open before the base class tears
        // down.
        stopService();
        UiCommon.INSTANCE.closeDialog();
        super.onDestroy();
    }
}
