package com.belralio.dc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.activity.payment.ForegiftActivity;
import com.belralio.dc.activity.payment.RechargeActivity;
import com.belralio.dc.base.http.pdata.PUserLogin;
import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.beans.RecordBean;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.UiCommon;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

/**
 * Every screen a job starts from opens through UiCommon.showActivity(index) from a running screen,
 * for the seed user logged in on this device, lives through its first replies from the rental
 * service's stand-in and shows its views.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    @Parameters(name = "{0} {1}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {1, HomeActivity.class, new int[]{R.id.map, R.id.layBle, R.id.btnLeft, R.id.btnRight, R.id.btnScan}},
                {2, LoginActivity.class, new int[]{R.id.ccp, R.id.etName, R.id.etPwd, R.id.btnCode, R.id.btnLogin}},
                {3, WebActivity.class, new int[]{R.id.webView}},
                {4, CaptureActivity.class, new int[]{R.id.svPreview}},
                {5, CarRecordActivity.class, new int[]{R.id.xlCarRecord}},
                {6, AboutActivity.class, new int[]{R.id.tv_about_versioncode, R.id.progressButton}},
                {7, FeedbackActivity.class, new int[]{R.id.gridview, R.id.tvOptions, R.id.etLockId, R.id.etMark}},
                {9, WithdrawActivity.class, new int[]{R.id.etMoney, R.id.btnWithdraw, R.id.etAccount, R.id.btnReturnForegift}},
                {10, RechargeActivity.class, new int[]{R.id.gridview, R.id.etMoney, R.id.layPayU, R.id.btnRecharge}},
                {11, ProfileActivity.class, new int[]{R.id.layRecord, R.id.layWallet, R.id.layInfo, R.id.layGuide, R.id.layExit}},
                {12, RecordDetailActivity.class, new int[]{R.id.tvTime, R.id.tvMoney, R.id.tvBikeNo, R.id.tvStartLoc}},
                {13, StationActivity.class, new int[]{R.id.tvPosition, R.id.btnSelect, R.id.gridview}},
                {14, WalletActivity.class, new int[]{R.id.tvBalance, R.id.tvForegift, R.id.layRecharge, R.id.layBill, R.id.layPackage, R.id.layWithdraw}},
                {15, CertifyActivity.class, new int[]{R.id.cbCard, R.id.etName, R.id.etCard, R.id.btnBind}},
                {16, PackageActivity.class, new int[]{R.id.gridview, R.id.btnRecharge}},
                {17, ForegiftActivity.class, new int[]{R.id.tvAmount, R.id.etVoucherCode, R.id.layPayU, R.id.btnForegift}},
                {18, CompleteActivity.class, new int[]{R.id.btnComplete}},
                {20, StationStoreActivity.class, new int[]{R.id.listView}},
                {21, BillActivity.class, new int[]{R.id.stickyListView}},
                {22, ReturnWithdrawActivity.class, new int[]{R.id.tvMoney, R.id.btnOk}},
                {23, ManagerActivity.class, new int[]{R.id.btnOpen}},
                {27, DetailInfoActivity.class, new int[]{R.id.etFirstName, R.id.etEmail, R.id.btnConfirm}},
                {28, ProfileUserInfoActivity.class, new int[]{R.id.etFirstName, R.id.etCity, R.id.btnConfirm}},
                {29, UpdateWarsawCardActivity.class, new int[]{R.id.etIccard, R.id.tvConfirm}},
        });
    }

    private final int index;
    private final Class<? extends Activity> screen;
    private final int[] views;
    private RentalServer server;

    public ScreensTest(int index, Class<? extends Activity> screen, int[] views) {
        this.index = index;
        this.screen = screen;
        this.views = views;
    }

    @Before
    public void setUp() throws Exception {
        server = new RentalServer(new File("stubs/rental-seed.json")).start(0);
        System.setProperty("rental.server", server.url());
        // the seed user, logged in on this device: the session comes back from the saved login
        Context app = RuntimeEnvironment.getApplication();
        server.user("+48500100200").password = Installation.id(app);
        PreferenceUtil.setCountryCode("+48");
        PreferenceUtil.setPhone("500100200");
        Globals.tempStr = new PUserLogin("+48500100200", Installation.id(app)).getPStr();
    }

    @After
    public void tearDown() {
        // rental.server stays on this machine: a request still on its way finds no server here
        Globals.tempStr = null;
        server.stop();
    }

    @Test
    public void opens() throws Exception {
        Activity from = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("web_url", "https://terms.example/agreement.jsp");
        extras.putString("title", "Terms");
        extras.putSerializable("carRecord", new Gson().fromJson("{ID:1,rentTime:'2024-05-01 10:00:00',"
                + "returnTime:'2024-05-01 10:20:00',bikeNo:'B100',tradeSum:'2.00'}", RecordBean.class));
        UiCommon.INSTANCE.showActivity(index, extras);

        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        for (int i = 0; i < 20; i++) {  // the first replies come back
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int id : views) {
            assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }
        if (index == 3) {
            assertEquals("Terms", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals("https://terms.example/agreement.jsp",
                    shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        controller.pause().stop().destroy();
    }
}
