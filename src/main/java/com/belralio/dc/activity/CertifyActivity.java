/*
 * Collects a name and an ID number, sends them for identity verification, and then routes the user
 * onward based on whether a deposit is on record. onCreate wires two tappable rows that act as a
 * single-choice pair over two checkboxes. checkValid reads the form into fields, and the Bind
 * click then passes those fields to mEnvData.IdentityCheck. Replies arrive from the shared event
 * bus in onHttpResponseListener. A balance fetch on the first resume fills in the deposit value
 * that checkNext later reads from MyApplication.user.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.beans.AccountBalance;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetBalance;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.StatusBarUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.validator.impl.ValidCardTextWatcher;
import com.squareup.otto.Subscribe;

public class CertifyActivity extends ExActivity {
    private static final String TAG = CertifyActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView mTvTitle;

    private EditText etName;
    private TextInputEditText etCard;
    private CheckBox checkCard;
    private CheckBox checkStuCard;
    private Button btnBind;
    /**
     * Points at whichever of the two checkboxes is ticked, so a tap can untick it before ticking
     * the new one; it starts as checkCard.
     */
    private CheckBox checkCurrent;

    private ValidCardTextWatcher mValidCardTextWatcher;

    /**
     * Read from the "type" intent extra, defaulting to 0. A value of 0 moves the user on to
     * further screens, any other value finishes this screen instead, and checkNext forwards it in
     * its bundle.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarDarkMode(this, systemType);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        setContentView(R.layout.ac_ui_certify);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvTitle.setText(R.string.certify_title);
        checkCard = (CheckBox) findViewById(R.id.cbCard);
        checkStuCard = (CheckBox) findViewById(R.id.cbStuCard);
        etName = (EditText) findViewById(R.id.etName);
        etCard = (TextInputEditText) findViewById(R.id.etCard);
        btnBind = (Button) findViewById(R.id.btnBind);
        checkCurrent = checkCard;
        checkCurrent.setChecked(true);
        mValidCardTextWatcher = new ValidCardTextWatcher(etCard);
        etCard.addTextChangedListener(mValidCardTextWatcher);
        findViewById(R.id.layCard).setOnClickListener(onClickListener);
        findViewById(R.id.layStuCard).setOnClickListener(onClickListener);
        btnBind.setOnClickListener(onClickListener);
    }

    /**
     * ExActivity calls this only on the first onResume after onCreate. The balance is fetched only
     * when no deposit value is stored yet, and the RGetBalance reply copies it into
     * MyApplication.user for checkNext.
     */
    @Override
    protected void onInitRequestData() {
        try {
            if (StringHelper.isEmpty(MyApplication.user.getForegift())) {
                UIHelper.showProgress(this, R.string.certify_fetch_hint);
                mEnvData.GetBalance(viewId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String name;
    private String cardNo;
    private String idtype;

    /**
     * Rejects an empty name or ID first, then asks the watcher on etCard to validate the number.
     * idtype is "1" when the ID-card box is ticked and "2" otherwise; for example, after tapping
     * layStuCard it becomes "2".
     */
    private boolean checkValid() {
        name = etName.getText().toString();
        cardNo = etCard.getText().toString();
        idtype = "1";
        if (StringHelper.isEmpty(name) || StringHelper.isEmpty(cardNo)) {
            UIHelper.showToast(this, R.string.certify_name_hint);
            return false;
        }
        if (!mValidCardTextWatcher.validate()) {
            UIHelper.showToast(this, R.string.certify_card_hint);
            return false;
        }
        if (checkCard.isChecked()) {
            idtype = "1";
        } else {
            idtype = "2";
        }
        return true;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two rows behave like radio buttons: the current box is unticked, checkCurrent
            // moves, and the new box is ticked, so exactly one box stays checked.
            switch (v.getId()) {
                case R.id.layCard:
                    checkCurrent.setChecked(false);
                    checkCurrent = checkCard;
                    checkCurrent.setChecked(true);
                    break;
                case R.id.layStuCard:
                    checkCurrent.setChecked(false);
                    checkCurrent = checkStuCard;
                    checkCurrent.setChecked(true);
                    break;
                case R.id.btnBind:
                    if (checkValid()) {
                        try {
                            UIHelper.showProgress(CertifyActivity.this, R.string.certify_hint);
                            mEnvData.IdentityCheck(viewId, name, idtype, cardNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Every bus event arrives here, so the progress dialog is dismissed first, and RData replies
     * whose viewId is not this activity's hash are dropped.
     */
    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        UIHelper.dismiss();
        Object data = event.item;
        if (data instanceof RData) {
            if (((RData) data).getViewId() != viewId)
                return;
        }
        if (data instanceof RetData) {
            RetData rdata = (RetData) data;
            if (0 == rdata.getResult()) {
                switch (rdata.getReqCode()) {
                    case HttpRequest.req_IdentityCheck:
                        setResult(RESULT_OK);
                        checkNext();
                        break;
                }
            } else {
                // A non-zero result is mapped to an R.string field name and read by reflection; a
                // name missing from R.string throws NoSuchFieldException out of this method.
                UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(rdata.getResult())).getInt(null)));
            }
        } else if (data instanceof RGetBalance) {
            UIHelper.dismiss();
            AccountBalance info = ((RGetBalance) data).getInfo();
            MyApplication.user.setBalance(info.getBalance());
            MyApplication.user.setForegift(info.getForegift());
            MyApplication.user.setDiscount(info.getDiscount());
            MyApplication.user.setVoucher(info.getVoucher());
            MyApplication.user.setPackageInfo(info.getPackageinfo());
        } else if (data instanceof ErrorData) {
            ErrorData errData = (ErrorData) data;
            UIHelper.showToast(this, errData.getInfo());
            // An error for request 301 still sets RESULT_OK; with type 0 it opens screen 17
            // without finishing this one, otherwise it finishes.
            if (301 == errData.getReqCode()) {
                setResult(RESULT_OK);
                if (type == 0) {
                    UiCommon.INSTANCE.showActivity(17, null);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * With no deposit (empty, or zero as judged by isDoubleZero) it opens screen 17 with this type
     * and finishes. Otherwise type 0 opens screen 18 and keeps this screen, and any other type
     * only finishes.
     */
    private void checkNext() {
        if (StringHelper.isEmpty(MyApplication.user.getForegift()) || StringHelper.isDoubleZero(MyApplication.user.getForegift())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            UiCommon.INSTANCE.showActivity(17, bundle);
            finish();
        } else if (type == 0) {
            UiCommon.INSTANCE.showActivity(18, null);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_certify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // Reports RESULT_CANCELED but still runs checkNext, so the user continues on the same
            // route that follows a successful check.
            case R.id.menu_certify:
                setResult(RESULT_CANCELED);
                checkNext();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
