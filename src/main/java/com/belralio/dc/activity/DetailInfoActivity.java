/*
 * Edits the user's name, address, email, postal code and city, prefilled from MyApplication.user,
 * and submits them with the stored IC card value through mEnvData.userDetailInfo. The reply comes
 * back over the shared event bus to onHttpResponseListener. On success for request 109, that
 * method sets RESULT_OK and lets checkNext pick the next screen from the deposit state in
 * MyApplication.user. Unlike CertifyActivity, it sets up no toolbar and fetches nothing on resume.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.squareup.otto.Subscribe;

public class DetailInfoActivity extends ExActivity {
    private static final String TAG = DetailInfoActivity.class.getSimpleName();
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etAddress1;
    private EditText etEmail;
    private EditText etPostalCode;
    private EditText etCity;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_detail_info);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPostalCode = (EditText) findViewById(R.id.etPostalCode);
        etCity = (EditText) findViewById(R.id.etCity);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(onClickListener);
        initUserDetail();
    }

    /**
     * Fills the form from the in-memory user, so an unchanged form resubmits the stored values; a
     * null getter result leaves that field blank.
     */
    private void initUserDetail() {
        etFirstName.setText(MyApplication.user.getFirstName());
        etLastName.setText(MyApplication.user.getLastName());
        etAddress1.setText(MyApplication.user.getAddress1());
        etEmail.setText(MyApplication.user.getEmail());
        etPostalCode.setText(MyApplication.user.getPostalCode());
        etCity.setText(MyApplication.user.getCity());
    }

    /**
     * Each field is tested only for a null Editable, so a form with empty fields still passes and
     * is submitted as empty strings.
     */
    private boolean checkValid() {
        if (etFirstName.getText() == null) {
            return false;
        }
        if (etLastName.getText() == null) {
            return false;
        }
        if (etAddress1.getText() == null) {
            return false;
        }
        if (etEmail.getText() == null) {
            return false;
        }
        if (etPostalCode.getText() == null) {
            return false;
        }
        if (etCity.getText() == null) {
            return false;
        }
        return true;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnConfirm:
                    if (checkValid()) {
                        try {
                            UIHelper.showProgress(DetailInfoActivity.this, R.string.certify_hint);
                            // The IC card value is not on the form; it is taken from
                            // MyApplication.user so the request carries it alongside the edited
                            // details.
                            mEnvData.userDetailInfo(viewId,
                                    etFirstName.getText().toString(),
                                    etLastName.getText().toString(),
                                    etAddress1.getText().toString(),
                                    etEmail.getText().toString(),
                                    etPostalCode.getText().toString(),
                                    etCity.getText().toString(),
                                    MyApplication.user.getIccard());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Dismisses the progress dialog on every bus event, then ignores RData replies addressed to
     * another activity's viewId. Non-zero results are shown as a string looked up by reflection
     * from the name codeResolver returns.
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
                    case HttpRequest.req_UserDetailInfo:
                        setResult(RESULT_OK);
                        checkNext();
                        break;
                }
            } else {
                UIHelper.showToast(this, getString(R.string.class.getField(codeResolver.resolveCode(rdata.getResult())).getInt(null)));
            }
        }
    }

    /**
     * && binds tighter than ||, so the test reads: deposit-free, or a deposit that is both
     * non-empty and not zero. For example, a user who is not deposit-free with an empty foregift
     * goes to screen 17, while deposit-free alone is enough for screen 18. Both branches finish
     * this activity.
     */
    private void checkNext() {
        if (MyApplication.user.isDepositFree() || !StringHelper.isEmpty(MyApplication.user.getForegift())
                && !StringHelper.isDoubleZero(MyApplication.user.getForegift())) {
            UiCommon.INSTANCE.showActivity(18, null);
            finish();
        } else {
            Bundle bundle = new Bundle();
            UiCommon.INSTANCE.showActivity(17, bundle);
            finish();
        }
    }
}
