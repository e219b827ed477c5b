/*
 * Withdrawal: shows the balance and deposit from GetBalance; withdraws a typed amount of the
 * balance (Withdrawals) or asks for the deposit back to a typed account (ReturnForegift). Either
 * request, once accepted, opens ReturnWithdrawActivity (22) with the money; its RESULT_OK closes
 * this screen with RESULT_OK too.
 */
package com.belralio.dc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.beans.AccountBalance;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RReturnForegift;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.squareup.otto.Subscribe;

public class WithdrawActivity extends ExActivity implements View.OnClickListener {
    /**
     * Request code used when opening screen 22 from showReturn; only a RESULT_OK under this code
     * is acted on in onActivityResult.
     */
    private static final int req_Return = 1;
    private TextView tvBalance;
    private TextView tvForegift;
    private EditText etMoney;
    private EditText etAccount;
    /**
     * The deposit from the latest GetBalance reply. It stays "" until that reply arrives, and it
     * is the amount that showReturn passes after a deposit refund is accepted.
     */
    private String foregift = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_withdraw);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setDisplayBack();
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.withdraw_title);
        tvBalance = findViewById(R.id.tvBalance);
        tvForegift = findViewById(R.id.tvForegift);
        etMoney = findViewById(R.id.etMoney);
        etAccount = findViewById(R.id.etAccount);
        findViewById(R.id.btnWithdraw).setOnClickListener(this);
        findViewById(R.id.btnReturnForegift).setOnClickListener(this);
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
        try {
            if (v.getId() == R.id.btnWithdraw) {
                // Only emptiness of the trimmed text is checked. The text then goes to Withdrawals
                // as typed, and later to screen 22 as well.
                String money = etMoney.getText().toString().trim();
                if (StringHelper.isEmpty(money)) {
                    UIHelper.showToast(this, R.string.recharge_money_empty);
                    return;
                }
                UIHelper.showProgress(this, R.string.loading);
                // The request carries the installation id kept by Installation along with the
                // amount.
                mEnvData.Withdrawals(viewId, money, Installation.id(this));
            } else if (v.getId() == R.id.btnReturnForegift) {
                String account = etAccount.getText().toString().trim();
                if (StringHelper.isEmpty(account)) {
                    UIHelper.showToast(this, R.string.withdraw_account_hint);
                    return;
                }
                UIHelper.showProgress(this, R.string.loading);
                // The account text goes to ReturnForegift. The amount shown afterwards is not
                // taken from this form but from the stored foregift.
                mEnvData.ReturnForegift(viewId, account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the amount to screen 22 as the "money" string in a Bundle and waits for its result
     * under req_Return.
     */
    private void showReturn(String money) {
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        UiCommon.INSTANCE.showActivityForResult(22, bundle, req_Return);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == req_Return && resultCode == RESULT_OK) {
            // Passing RESULT_OK on lets the screen that opened this one react to the money change.
            // Finishing here means back does not return to the form.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        Object item = event.item;
        if (item instanceof RData && ((RData) item).getViewId() != viewId) {
            return;
        }
        // The dialog is closed for every reply that passed the viewId test, including balance
        // replies and errors.
        UIHelper.dismiss();
        if (item instanceof RGetBalance) {
            AccountBalance balance = ((RGetBalance) item).getInfo();
            if (balance != null) {
                // The deposit is kept as its text so that showReturn can pass it on unchanged.
                foregift = balance.getForegift();
                tvBalance.setText(getString(R.string.withdraw_balance_hint, balance.getBalance()));
                tvForegift.setText(getString(R.string.withdraw_foregift_hint, foregift));
            }
        } else if (item instanceof RReturnForegift) {
            // A refund reply opens screen 22 with the deposit as it was last read, e.g. the "200"
            // shown in tvForegift, and not with a figure from the reply itself.
            showReturn(foregift);
        } else if (item instanceof RetData) {
            RetData retData = (RetData) item;
            if (retData.getResult() != 0) {
                // A non-zero result is turned into an R.string field name and resolved by
                // reflection, in the same way as on the wallet screen.
                UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(retData.getResult())).getInt(null)));
            } else if (retData.getReqCode() == HttpRequest.req_Withdrawals) {
                // The amount is read again from the field at reply time, so an edit made while the
                // request was in flight is what screen 22 receives.
                showReturn(etMoney.getText().toString().trim());
            }
        } else if (item instanceof ErrorData) {
            // A failed request shows the error text that comes with the ErrorData.
            UIHelper.showToast(this, ((ErrorData) item).getInfo());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
