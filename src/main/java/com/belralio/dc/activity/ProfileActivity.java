/*
 * Runs the signed-in user's profile screen. It shows a collapsing header with the formatted phone
 * number and an ID status line, and a set of rows that open other screens through UiCommon's
 * numeric screen codes. On init it requests the user's detail info. Replies come back on the event
 * bus and go to onHttpResponseListener, which updates the shared MyApplication.user, reruns
 * validateAccount and calls invalidateOptionsMenu. The recharge menu item depends on two fields:
 * menuType, written by validateAccount, and menuVisible, written by the app bar offset listener.
 * Logout runs from a confirm dialog, and its success reply clears the global session state.
 */
package com.belralio.dc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.activity.payment.ForegiftActivity;
import com.belralio.dc.activity.payment.RechargeActivity;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.beans.AccountBalance;
import com.belralio.dc.fragment.BindICFragment;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RGetUserDetailInfoRequest;
import com.belralio.dc.http.rdata.RHasIDCheck;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.payu.android.sdk.payment.PaymentService;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/*******
 * 我的
 */
public class ProfileActivity extends ExActivity implements View.OnClickListener {

    /**
     * Request code for the certification screen; on RESULT_OK onActivityResult answers it by
     * sending HasIDCheck.
     */
    public static final int req_Certify = 3;   //IDcard

    /**
     * Passed when opening the info screen for a result; onActivityResult has no case for it, so
     * that result changes nothing here.
     */
    private static final int req_Info = 6;    //usrinfo

    /**
     * Shares a case with req_Recharge: a RESULT_OK answer to either refreshes the balance.
     */
    private static final int req_Package = 1;   //package

    public static final int req_Recharge = 4;    //recharge

    /**
     * Used when opening the wallet screen; its onActivityResult case does nothing.
     */
    private static final int req_Wallet = 2;  //wallet

    private static final int req_test = 5;

    private static final String TAG = ProfileActivity.class.getSimpleName();

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private RelativeLayout layAbout;

    private LinearLayout layAccount;

    private RelativeLayout layExit;

    private RelativeLayout layGuide;

    private RelativeLayout layInfo;

    private LinearLayout layIManager;

    private RelativeLayout layRecord;

    private RelativeLayout layWallet;

    private RelativeLayout layWarsawCard;

    private ImageView ivAverator;

    private TextView tvAccount, tvIDStatus;

    private Toolbar mToolbar;

    private AppBarLayout mAppBarLayout;

    /**
     * validateAccount writes 0 or 1 here; onPrepareOptionsMenu shows the recharge item only for 2.
     */
    private int menuType = 0;  //0=nomal,1=not certify,2=after certify

    /**
     * True while the app bar is fully expanded, false once fully collapsed; starts true and only
     * the offset listener changes it.
     */
    private boolean menuVisible = true;

    /**
     * Holds the card number from the latest bind confirmation, stored just before the BindIC
     * request is sent.
     */
    private String cardNum = "";

    /**
     * Shows progress, records the card number and sends BindIC tagged with this screen's viewId. A
     * failed reply with req_BindIC is shown as an alert dialog in onHttpResponseListener.
     */
    private BindICFragment.OnBindConfirmListener onBindConfirmListener = new BindICFragment.OnBindConfirmListener() {
        public void onBindConfirm(String s, String username, String s2) {
            try {
                UIHelper.showProgress(ProfileActivity.this, R.string.profile_bind);
                cardNum = s2;
                mEnvData.BindIC(viewId, s, username, s2);
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Logout order: notify the held payment service if present, then unregister the two payment
     * activities from the payment bus, then show progress and send UserLogout. Failures in the
     * first two steps are caught so logout still goes ahead.
     */
    DialogInterface.OnClickListener Logoutlistener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (payuPaymentService != null) {
                payuPaymentService.notifyUserLogout();
            }
            try {
                paymentEventBus.unregister(ForegiftActivity.class);
                paymentEventBus.unregister(RechargeActivity.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                UIHelper.showProgress(ProfileActivity.this, R.string.loading);
                mEnvData.UserLogout(viewId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block always runs, even if sending UserLogout threw. It builds a
                // PaymentService instance and notifies logout on a background thread.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        PaymentService.createInstance(ProfileActivity.this).notifyUserLogout();
                        return null;
                    }

                }.execute();
            }
        }
    };

    /**
     * Offset 0 means fully expanded; a magnitude at or past the total scroll range means fully
     * collapsed. For example, with a range of 300, an offset of -300 hides the menu and switches
     * to the dark back icon. Offsets in between change nothing. The menuVisible checks stop the
     * menu from being invalidated on every scroll step.
     */
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                if (!menuVisible) {
                    menuVisible = true;
                    invalidateOptionsMenu();
                    mToolbar.setNavigationIcon(R.drawable.back_light);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                if (menuVisible) {
                    menuVisible = false;
                    invalidateOptionsMenu();
                    mToolbar.setNavigationIcon(R.drawable.back_dark);
                }
            }

        }
    };

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_ui_profile);
        initView();
    }

    /**
     * Hook for the screen's first data request; the reply is handled in the
     * RGetUserDetailInfoRequest branch of onHttpResponseListener.
     */
    @Override
    protected void onInitRequestData() {
        try {
            mEnvData.getUserDetailInfo(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views, installs the toolbar and title, and registers the offset listener that
     * onDestroy removes.
     */
    private void initView() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        ivAverator = (ImageView) findViewById(R.id.ivAverator);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvIDStatus = (TextView) findViewById(R.id.tvIDStatus);
        layAccount = (LinearLayout) findViewById(R.id.layAccount);
        layRecord = (RelativeLayout) findViewById(R.id.layRecord);
        layWallet = (RelativeLayout) findViewById(R.id.layWallet);
        layInfo = (RelativeLayout) findViewById(R.id.layInfo);
        layIManager = (LinearLayout) findViewById(R.id.layIManager);
        layGuide = (RelativeLayout) findViewById(R.id.layGuide);
        layAbout = (RelativeLayout) findViewById(R.id.layAbout);
        layExit = (RelativeLayout) findViewById(R.id.layExit);

        layWarsawCard = (RelativeLayout) findViewById(R.id.layWarsawCard);

        mCollapsingToolbarLayout.setTitle(getString(R.string.profile_title));
        mAppBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

        // Header text, menuType and the management row are set only when a user object exists. An
        // empty user role leaves the row with its layout default visibility.
        if (ObjectUtil.isNotNull(MyApplication.user)) {

            tvAccount.setText(StringUtils.formatPhoneNumberWithCountryCode(MyApplication.user.getAccountid()
                    .getCountryCode(), MyApplication.user.getAccountid().getPhone()));
            validateAccount();
            if (StringHelper.isNotEmpty(MyApplication.user.getUserrole())) {
                // Role "1" shows the management section; any other non-empty role hides it.
                if ("1".equals(MyApplication.user.getUserrole())) {
                    layIManager.setVisibility(View.VISIBLE);
                } else {
                    layIManager.setVisibility(View.GONE);
                }
            }
        }
        // Every row routes to onClick below, which tells them apart by view id.
        ivAverator.setOnClickListener(this);
        layRecord.setOnClickListener(this);
        layWallet.setOnClickListener(this);
        layInfo.setOnClickListener(this);
        layGuide.setOnClickListener(this);
        layAbout.setOnClickListener(this);
        layExit.setOnClickListener(this);
        layWarsawCard.setOnClickListener(this);
        findViewById(R.id.layManager).setOnClickListener(this);
        findViewById(R.id.layStore).setOnClickListener(this);
    }

    /**
     * Picks menuType from the cached user, which must be non-null. A bound IC card with a
     * non-empty number gives 0. Otherwise, a missing ID bean gives 1, and an existing ID bean
     * gives 0.
     */
    private void validateAccount() {
        if (!ObjectUtil.isNull(MyApplication.user.getIcBean())
                && !StringHelper.isEmpty(MyApplication.user.getIcBean().getCardnum())) {
            menuType = 0;
        } else if (ObjectUtil.isNull(MyApplication.user.getIdBean())) {
            menuType = 1;
        } else {
            menuType = 0;
        }

        if (menuType == 1 || menuType == 2) {
        } else if (StringHelper.isNotEmpty(MyApplication.user.getDiscount())) {

        }
    }

    /**
     * Maps each clicked view id to a UiCommon screen code. The info and wallet rows open for a
     * result using req_Info and req_Wallet.
     */
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            default:
                break;
            case R.id.btnLeft:
                finish();
                break;
            case R.id.layAbout:
                UiCommon.INSTANCE.showActivity(6, null);
                break;
            case R.id.layExit:
                // Only asks for confirmation; the logout steps run in Logoutlistener once the user
                // accepts.
                UIHelper.showAlertDialog(this, R.string.logout, Logoutlistener);

                break;
            case R.id.layGuide:
                // Appends the device language code, for example "pl", as the lang parameter. The
                // URL and a title go to screen 3 as "web_url" and "title".
                String url = "https://help.example/jsp/rentHelp.jsp?lang=" + Locale.getDefault().getLanguage();
                Bundle bundle2 = new Bundle();
                bundle2.putString("web_url", url);
                bundle2.putString("title", getString(R.string.help));
                UiCommon.INSTANCE.showActivity(3, bundle2);
                break;
            case R.id.layInfo:
                UiCommon.INSTANCE.showActivityForResult(28, null, req_Info);
                break;
            case R.id.layManager:
                UiCommon.INSTANCE.showActivity(23, null);
                break;
            case R.id.layRecord:
                UiCommon.INSTANCE.showActivity(5, null);
                break;
            case R.id.layWallet:
                UiCommon.INSTANCE.showActivityForResult(14, null, req_Wallet);
                break;
            case R.id.layWarsawCard:
                UiCommon.INSTANCE.showActivity(29, null);
                break;
            case R.id.layStore:
                UiCommon.INSTANCE.showActivity(20, null);
                break;
        }
    }

    /**
     * Otto subscriber for every HTTP reply. It dismisses the progress dialog first, so any reply
     * closes it.
     */
    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        UIHelper.dismiss();
        Object item = event.item;
        // Replies tagged with another screen's viewId are ignored. Items that are not RData carry
        // no viewId and go through.
        if (item instanceof RData) {
            if ((((RData) item).getViewId() != viewId)) {
                return;
            }
        }
        if ((item instanceof RetData)) {
            if (((RetData) item).getResult() == 0) {
                if (((RetData) item).getReqCode() == HttpRequest.req_BindIC) {
                } else if (((RetData) item).getReqCode() == HttpRequest.req_UserLogout) {
                    // A successful logout wipes the saved password, global temp data, bike and
                    // lock state and the user object, then opens screen 2.
                    PreferenceUtil.setPwd("");
                    Globals.tempStr = "";
                    MyApplication.bType = 0;
                    MyApplication.lastTradeTime = "";
                    MyApplication.bikeCode = "";
                    MyApplication.lockCode = null;
                    MyApplication.beginTime = 0L;
                    MyApplication.user.clear();
                    UiCommon.INSTANCE.showActivity(2, null);
                }
            } else {
                // A non-zero result is turned by codeResolver into the name of an R.string field,
                // which is read by reflection. A name with no matching field throws
                // NoSuchFieldException out of this method.
                String code = codeResolver.resolveCode(((RetData) item).getResult());
                String resStr = getString(R.string.class.getField(code).getInt(null));
                if (((RetData) item).getReqCode() == HttpRequest.req_BindIC) {
                    UIHelper.showAlertDialog(this, resStr);
                } else if (((RetData) item).getReqCode() == HttpRequest.req_HasIDCheck) {
                    // A failed ID check still recomputes menuType from whatever the user already
                    // holds.
                    validateAccount();
                    invalidateOptionsMenu();
                } else {
                    UIHelper.showToast(this, resStr);
                }
            }
        } else if ((item instanceof RHasIDCheck)) {

            RHasIDCheck obj = (RHasIDCheck) item;
            // Stores the returned ID info before validateAccount reads it; invalidateOptionsMenu
            // then reruns onPrepareOptionsMenu.
            MyApplication.user.setIdBean(obj.getInfo());
            validateAccount();
            invalidateOptionsMenu();
        } else if ((item instanceof RGetBalance)) {

            // Copies balance, deposit, discount, voucher and package info into the shared user,
            // then refreshes the menu.
            AccountBalance accountbalance = ((RGetBalance) item).getInfo();
            MyApplication.user.setBalance(accountbalance.getBalance());
            MyApplication.user.setForegift(accountbalance.getForegift());
            MyApplication.user.setDiscount(accountbalance.getDiscount());
            MyApplication.user.setVoucher(accountbalance.getVoucher());
            MyApplication.user.setPackageInfo(accountbalance.getPackageinfo());
            validateAccount();
            invalidateOptionsMenu();
        } else if ((item instanceof RGetUserDetailInfoRequest)) {

            if (((RGetUserDetailInfoRequest) item).getResult() == 0) {

                updateMyApplicationUser(((RGetUserDetailInfoRequest) item).getInfo().getFirstName(),
                        ((RGetUserDetailInfoRequest) item).getInfo().getLastName(),
                        ((RGetUserDetailInfoRequest) item).getInfo().getEmail(),
                        ((RGetUserDetailInfoRequest) item).getInfo().getAddress1(),
                        ((RGetUserDetailInfoRequest) item).getInfo().getPostalCode(),
                        ((RGetUserDetailInfoRequest) item).getInfo().getCity(),
                        ((RGetUserDetailInfoRequest) item).getInfo().getIccard(),
                        ((RGetUserDetailInfoRequest) item).getInfo().getIccardVerified());

                // Only the value "1" shows the verified text; anything else clears the status
                // line.
                if ("1".equals(((RGetUserDetailInfoRequest) item).getInfo().getIccardVerified())) {
                    tvIDStatus.setText(R.string.state_warsawCodeVerified);
                } else {
                    tvIDStatus.setText("");
                }

            }
        } else if ((item instanceof ErrorData)) {
            // Trade-status errors are dropped without a message, ID-check errors recompute the
            // menu, and all others show their info text as a toast.
            if (((ErrorData) item).getReqCode() == HttpRequest.req_GetUserTradeStatus) {
            } else if (((ErrorData) item).getReqCode() == HttpRequest.req_HasIDCheck) {
                validateAccount();
                invalidateOptionsMenu();
            } else {
                UIHelper.showToast(this, ((ErrorData) item).getInfo());
            }
        }

    }

    /**
     * A result code of -1 is Activity.RESULT_OK; other results are ignored.
     */
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        if (j == -1) {
            switch (i) {
                case req_Package:
                case req_Recharge:
                    // Pauses 500 ms on the calling thread before asking for the new balance.
                    SystemClock.sleep(500L);
                    try {
                        mEnvData.GetBalance(viewId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case req_Certify:
                    try {
                        mEnvData.HasIDCheck(viewId);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case req_Wallet:
                    break;
            }
        }
    }

    /**
     * The recharge item is visible only when the header is expanded and menuType is 2. For
     * example, menuType 2 with a collapsed header still hides it.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuVisible) {
            if (menuType == 1) {
                menu.findItem(R.id.menu_recharge).setVisible(false);
            } else if (menuType == 2) {
                menu.findItem(R.id.menu_recharge).setVisible(true);
            } else {
                menu.findItem(R.id.menu_recharge).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_recharge).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates menu_profile; item visibility is decided afterwards in onPrepareOptionsMenu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        MenuItem menuLocpay = menu.findItem(R.id.menu_recharge);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        int i = menuitem.getItemId();
        // The toolbar's home arrow closes the screen; the item is still passed to super.
        if (i == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(menuitem);
    }

    protected void onDestroy() {
        // Removes the listener added in initView before the activity is torn down.
        mAppBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
        super.onDestroy();
    }
}
