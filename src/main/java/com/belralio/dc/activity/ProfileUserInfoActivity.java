/*
 * Edits the user's name, address, email, postal code and city. Fields are first filled from the
 * cached MyApplication.user, then the screen requests fresh detail info and overwrites them with
 * the server's reply. Confirm checks the required fields and sends userDetailInfo together with
 * the stored IC card. The reply to that update sets RESULT_OK, opens screen 11 and closes this
 * screen. The back key also returns RESULT_OK, while the toolbar's left button only finishes.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetUserDetailInfoRequest;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.squareup.otto.Subscribe;

/********
 * 更新个人信息
 */
public class ProfileUserInfoActivity extends ExActivity implements View.OnClickListener {

    private static final String TAG = DetailInfoActivity.class.getSimpleName();

    private Button btnConfirm;

    private EditText etAddress1;

    private EditText etCity;

    private EditText etEmail;

    private EditText etFirstName;

    private EditText etLastName;

    private EditText etPostalCode;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    break;
                case R.id.btnConfirm:
                    // checkValid rejects empty required fields before the update is sent.
                    if (checkValid()) {
                        try {
                            UIHelper.showProgress(ProfileUserInfoActivity.this, R.string.certify_hint);
                            // Arguments go in the order first name, last name, address, email,
                            // postal code, city. The IC card is not editable here, so the cached
                            // value is sent.
                            mEnvData.userDetailInfo(viewId, etFirstName.getText().toString(), etLastName.getText()
                                            .toString(), etAddress1.getText().toString(),
                                    etEmail.getText().toString(), etPostalCode.getText().toString(),
                                    etCity.getText().toString(),
                                    MyApplication.user.getIccard());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Views must be bound before initUserDetail, which writes into them.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.ac_ui_profile_userinfo);


        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPostalCode = (EditText) findViewById(R.id.etPostalCode);
        etCity = (EditText) findViewById(R.id.etCity);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(onClickListener);
        ImageView imageview = (ImageView) findViewById(R.id.btnLeft);
        imageview.setOnClickListener(this);

        setDisplayBack();
        initUserDetail();
    }

    /**
     * Shows cached values at once, before the detail request answers; MyApplication.user must be
     * non-null.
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
     * Asks the server for current details; a successful reply replaces the prefilled text.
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
     * Postal code is left out of the empty check.
     */
    private boolean checkValid() {
        // For example, an empty city returns false, so nothing is sent and no message is shown.
        if (TextUtils.isEmpty(etFirstName.getText()) || TextUtils.isEmpty(etLastName.getText()) || TextUtils.isEmpty(etAddress1.getText())
                || TextUtils.isEmpty(etEmail.getText()) || TextUtils.isEmpty(etCity.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Dismisses progress on every reply. A successful detail reply refills all six fields; a
     * failed one is turned into a string resource by reflection and shown as a toast.
     */
    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        UIHelper.dismiss();
        Object item = event.item;
        if (item instanceof RGetUserDetailInfoRequest) {
            if (((RGetUserDetailInfoRequest) item).getResult() == 0) {

                etFirstName.setText(((RGetUserDetailInfoRequest) item).getInfo().getFirstName());
                etLastName.setText(((RGetUserDetailInfoRequest) item).getInfo().getLastName());
                etAddress1.setText(((RGetUserDetailInfoRequest) item).getInfo().getAddress1());
                etEmail.setText(((RGetUserDetailInfoRequest) item).getInfo().getEmail());
                etCity.setText(((RGetUserDetailInfoRequest) item).getInfo().getCity());
                etPostalCode.setText(((RGetUserDetailInfoRequest) item).getInfo().getPostalCode());

            } else {
                String code = codeResolver.resolveCode(((RGetUserDetailInfoRequest) item).getResult());
                String resStr = getString(R.string.class.getField(code).getInt(null));
                UIHelper.showToast(this, resStr);
            }
        } else {
            // Every other event is treated as RData; only the req_UserDetailInfo update reply
            // acts, marking success before moving on.
            if (((RData) item).getReqCode() == HttpRequest.req_UserDetailInfo) {// Update
                setResult(-1);
                checkNext();
            }
        }
    }

    /**
     * Opens screen 11 with an empty bundle and closes this form.
     */
    private void checkNext() {
        Bundle bundle = new Bundle();
        UiCommon.INSTANCE.showActivity(11, bundle);
        finish();
    }

    private void finishAct() {
        setResult(-1);
        finish();
    }

    /**
     * Back always reports RESULT_OK to the caller, even when nothing was saved.
     */
    public void onBackPressed() {
        finishAct();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Finishes without calling setResult here.
            case R.id.btnLeft:
                finish();
                break;
        }
    }

}
