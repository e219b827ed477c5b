/*
 * The wallet: balance and deposit from GetBalance, and the ways on to top-up (10), bills (21),
 * ride packages (16) and withdrawal (9). A screen that comes back with RESULT_OK has changed the
 * money, so the balance is asked for again.
 */
package com.belralio.dc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.beans.AccountBalance;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.squareup.otto.Subscribe;

/**
 * Replies arrive as bus events in onHttpResponseListener and are matched to this screen by viewId,
 * so a balance asked for here is shown only here.
 */
public class WalletActivity extends ExActivity implements View.OnClickListener {
    /**
     * Request code shared by the top-up (10), package (16) and withdrawal (9) screens; a RESULT_OK
     * from any of them makes onActivityResult ask for the balance again.
     */
    private static final int req_Money = 1;
    private TextView tvBalance;
    private TextView tvForegift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_wallet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setDisplayBack();
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.profile_wallet);
        tvBalance = findViewById(R.id.tvBalance);
        tvForegift = findViewById(R.id.tvForegift);
        findViewById(R.id.layRecharge).setOnClickListener(this);
        findViewById(R.id.layBill).setOnClickListener(this);
        findViewById(R.id.layPackage).setOnClickListener(this);
        findViewById(R.id.layWithdraw).setOnClickListener(this);
    }

    @Override
    protected void onInitRequestData() {
        try {
            mEnvData.GetBalance(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layRecharge:
                // The three money screens are opened for a result so that their RESULT_OK can
                // trigger a refresh. The bill list (21) is opened plainly, so closing it never
                // reloads anything here.
                UiCommon.INSTANCE.showActivityForResult(10, null, req_Money);
                break;
            case R.id.layBill:
                UiCommon.INSTANCE.showActivity(21, null);
                break;
            case R.id.layPackage:
                UiCommon.INSTANCE.showActivityForResult(16, null, req_Money);
                break;
            case R.id.layWithdraw:
                UiCommon.INSTANCE.showActivityForResult(9, null, req_Money);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == req_Money && resultCode == RESULT_OK) {
            // The result Intent is not read. The new figures come from a fresh GetBalance reply,
            // handled in onHttpResponseListener.
            onInitRequestData();
        }
    }

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        Object item = event.item;
        // A reply to a request made by another screen carries that screen's viewId and is dropped
        // here. Items that are not RData skip this test and go on to the checks below.
        if (item instanceof RData && ((RData) item).getViewId() != viewId) {
            return;
        }
        // RGetBalance is tested before RetData, so a balance reply never reaches the error branch.
        // A null info leaves both the views and the app-wide user unchanged.
        if (item instanceof RGetBalance) {
            AccountBalance balance = ((RGetBalance) item).getInfo();
            if (balance != null) {
                // The app-wide user is given the same two strings that the two views show below.
                MyApplication.user.setBalance(balance.getBalance());
                MyApplication.user.setForegift(balance.getForegift());
                tvBalance.setText(balance.getBalance());
                tvForegift.setText(balance.getForegift());
            }
        } else if (item instanceof RetData && ((RetData) item).getResult() != 0) {
            // A RetData whose result is 0 shows nothing. Any other result is turned by
            // codeResolver into the name of an R.string field, which reflection reads as a
            // resource id for getString. A name with no such field throws NoSuchFieldException,
            // which this method declares.
            UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(((RetData) item).getResult())).getInt(null)));
        } else if (item instanceof ErrorData) {
            UIHelper.showToast(this, ((ErrorData) item).getInfo());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen, and the item is still passed on to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
