/*
 * Base activity for the app's screens. It injects shared services and registers itself on the
 * application event bus so subclass @Subscribe methods receive HTTP replies. It gives each
 * instance a viewId used to filter those replies and makes sure MyApplication.user exists with an
 * account id before any subclass reads it. It records the current activity in UiCommon and, only
 * while in the foreground, listens for rent and return broadcasts that open other screens or
 * dialogs. Subclasses override onInitRequestData, which runs on the first resume after creation.
 */
package com.belralio.dc.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.beans.User;
import com.belralio.dc.http.EnvData;
import com.belralio.dc.interfaces.ICodeResolver;
import com.belralio.dc.modules.ActComponent;
import com.belralio.dc.modules.ActModule;
import com.belralio.dc.state.ApplicationState;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.StatusBarUtil;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.UiHelper;
import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.PaymentService;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ExActivity extends AppCompatActivity {
    private ActComponent actComponent;
    @Inject
    protected ApplicationState mState;
    @Inject
    protected EnvData mEnvData;
    @Inject
    protected ICodeResolver codeResolver;
    protected Handler iHandler;
    /**
     * Set to this instance's hashCode in onCreate and passed with requests, so a screen can ignore
     * replies carrying another viewId.
     */
    protected int viewId = 0;

    /**
     * Holds what StatusBarLightMode returned; subclasses pass it to StatusBarDarkMode after
     * calling super.onCreate.
     */
    protected int systemType = 0;

    /**
     * True from onCreate until the first onPause, so onInitRequestData runs once per creation
     * rather than on every resume.
     */
    private boolean first = false;

    protected PaymentService payuPaymentService;
    
    @Inject
    protected PaymentEventBus paymentEventBus;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemType = StatusBarUtil.StatusBarLightMode(this);
        // Injection must come before registerEvent, which uses the injected mState; once
        // registered, this object receives bus events until onDestroy unregisters it.
        component().inject(this);
        mState.registerEvent(this);
        viewId = this.hashCode();
        first = true;

        // init user data
        if (MyApplication.user == null) {
            // A missing user is rebuilt with the country code and phone saved in preferences and a
            // balance of "0.00". An existing user without an account id gets the same account id
            // and has its balance reset.
            Log.i("sean5", "@*@*@*@*:::重置数据");
            MyApplication.user = new User();
            MyApplication.user.setAccountid(new AccountId.AccountIdBuilder()
                    .countryCode(PreferenceUtil.getCountryCode())
                    .phone(PreferenceUtil.getPhone())
                    .build());
            MyApplication.user.setBalance("0.00");
        }
        else if(MyApplication.user.getAccountid() == null)
        {
            MyApplication.user.setAccountid(new AccountId.AccountIdBuilder()
                    .countryCode(PreferenceUtil.getCountryCode())
                    .phone(PreferenceUtil.getPhone())
                    .build());
            MyApplication.user.setBalance("0.00");
        }
    }

    protected void setDisplayBack() {
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showActivity(Class<? extends AppCompatActivity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // UiCommon is told which activity is in front before the rest of onResume runs.
        UiCommon.INSTANCE.setCurrActivity(this);
        super.onResume();
        // The receiver is registered on every resume and removed in onPause, so only the visible
        // screen reacts to rent and return broadcasts.
        UiHelper.RegistBroadCast(this, rentBikeReceiver, new String[]{"com.belralio.dc.action.rent", "com.belralio.dc.action.return"});
        if(first)
        {
            onInitRequestData();
        }
    }

    @Override
    protected void onPause(){
        UiHelper.UnRegistBroadCast(this, rentBikeReceiver);
        first = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mState.unregisterEvent(this);
        if (iHandler != null) iHandler = null;
        UiCommon.INSTANCE.doOnActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // stopDO runs when the screen is off, or when the screen is on but the top task's activity
        // belongs to another package.
        super.onStop();
        if (!isPower()) {
            Log.i("sean", "------onStop().isPower");
            stopDO();
        } else if (!isTopActivity()) {
            Log.i("sean", "------onStop().isTop");
            stopDO();
        }
    }

    private void stopDO() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key goes to UiCommon first; a true result consumes it and skips the
                // default handling.
                if (UiCommon.INSTANCE.processBackKey()) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the frontmost task is requested; an empty list counts as not on top.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            return "com.belralio.dc".equals(runningTaskInfos.get(0).topActivity.getPackageName());
        } else {
            return false;
        }
    }

    private boolean isPower() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    private BroadcastReceiver rentBikeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For a rent broadcast, the size extra defaults to 1. A ManagerActivity handles it
            // directly through doCMD41; any other screen opens screen 1 with Crop, type "1" and
            // that size.
            if (action.equals("com.belralio.dc.action.rent")) {
                int s = intent.getIntExtra("size", 1);
                if (context instanceof ManagerActivity) {
                    ((ManagerActivity)context).doCMD41(s);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Crop", true);
                    bundle.putString("type", "1");
                    bundle.putInt("size", s);

                    UiCommon.INSTANCE.showActivity(1, bundle);
                }
            }
            else if (action.equals("com.belralio.dc.action.return")) {
                Bundle bundle =  intent.getExtras();
                String title = bundle.getString("title");
                // For a return broadcast, type defaults to "1". Types "1" and "4" show the URL
                // dialog unless the receiver is a CaptureActivity, and "4" first disconnects the
                // lock through the BLE service when one is bound. Every type other than "4" goes
                // to rBikeSite.
                String type = bundle.getString("type", "1");
                String extra = bundle.getString("extra");
                if ("1".equals(type)) {
                    if (!(context instanceof CaptureActivity) && context instanceof ExActivity) {
                        ( (ExActivity)context).rBikeUrl(title, extra);
                    }
                }
                if ("4".equals(type)) {
                    if (!(context instanceof CaptureActivity) && context instanceof ExActivity) {
                        if (Globals.bleService != null) {
                            try {
                                Globals.bleService.disconnectLock();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        ( (ExActivity)context).rBikeUrl(title, extra);
                    }
                } else {
                    if (context instanceof ExActivity) {
                        ((ExActivity)context).rBikeSite(title, type, extra);
                    }
                }
            }
        }
    };

    /**
     * Reads the "url" member of the extra JSON (optString gives an empty string when it is absent)
     * and shows it with the return-success text; malformed JSON is caught and only printed.
     */
    public void rBikeUrl(String title, String extra) {
        try{
            String url = new JSONObject(extra).optString("url");
            UiCommon.INSTANCE.showDialog(null, getString(R.string.returncarsuccess), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens screen 1 with Crop set, forwarding the broadcast's type and extra unchanged.
     */
    public void rBikeSite(String title, String type, String extra) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Crop", true);
        bundle.putString("type", type);
        bundle.putString("extra", extra);
        UiCommon.INSTANCE.showActivity(1, bundle);
    }

    protected void updateMyApplicationUser(String firstName, String lastName, String email,
                                           String address1, String postalCode, String city, String iccard,
                                           String iccardVerified) {

        MyApplication.user.setFirstName(firstName);
        MyApplication.user.setLastName(lastName);
        MyApplication.user.setEmail(email);
        MyApplication.user.setAddress1(address1);
        MyApplication.user.setPostalCode(postalCode);
        MyApplication.user.setCity(city);
        MyApplication.user.setIccard(iccard);
        // Only the exact string "1" marks the card verified; null or any other value stores false.
        MyApplication.user.setIccardVerified("1".equals(iccardVerified));


    }

    /**
     * Empty by default; subclasses put their first-load requests here.
     */
    protected void onInitRequestData(){}



    ///////////// inject dagger stuff ///////////////////
    protected MyApplication getAppContext() {
        return MyApplication.getInstance();
    }

    /**
     * Built lazily from the application component plus an ActModule for this activity, then
     * cached, so repeated calls inject from the same subcomponent.
     */
    public ActComponent component() {
        if (actComponent == null) {
            actComponent = getAppContext()
                    .component()
                    .plus(new ActModule(this));
        }
        return actComponent;
    }

    public ApplicationState getState() {
        return mState;
    }

}
