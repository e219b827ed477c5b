/*
 * Lets the user view and change the card number in their profile. onInitRequestData asks for the
 * user's details, and the reply fills the input field and passes the returned fields to
 * updateMyApplicationUser. Confirm sends the whole detail record, taking every field except the
 * card number from MyApplication.user. A successful reply with request code 109 closes the screen
 * with RESULT_OK. Failures show a toast from a string resource found by reflection.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetUserDetailInfoRequest;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.UIHelper;
import com.squareup.otto.Subscribe;

import org.json.JSONException;

import java.lang.reflect.Field;

/**
 * 添加ic卡
 *
 */

public class UpdateWarsawCardActivity extends ExActivity implements View.OnClickListener {

    private final static String TAG = UpdateWarsawCardActivity.class.getSimpleName();

    private EditText etIccard;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_update_warsaw_card);
        setupView();
    }

    public void setupView() {
        TextView textView = findViewById(R.id.tvTitle);
        textView.setText(getString(R.string.profile_warsawcard));
        findViewById(R.id.btnLeft).setOnClickListener(this);
        etIccard = findViewById(R.id.etIccard);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onInitRequestData() {
        try {
            // The reply comes back as an RGetUserDetailInfoRequest event handled in
            // onHttpResponseListener.
            mEnvData.getUserDetailInfo(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.btnOk:
                break;
            case R.id.tvConfirm:
                try {
                    // Only the card number comes from the screen. If confirm is pressed before the
                    // detail reply arrives, the other fields hold whatever MyApplication.user had
                    // at that moment.
                    mEnvData.userDetailInfo(viewId,
                            MyApplication.user.getFirstName(),
                            MyApplication.user.getLastName(),
                            MyApplication.user.getAddress1(),
                            MyApplication.user.getEmail(),
                            MyApplication.user.getPostalCode(),
                            MyApplication.user.getCity(),
                            etIccard.getText().toString());
                } catch (JSONException e) {
                    // Only JSONException is caught here; any other exception from the call
                    // propagates.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent event) throws NoSuchFieldException, IllegalAccessException {
        // The progress dialog is closed for every bus event, before the viewId filter runs.
        UIHelper.dismiss();
        Object dataEntity = event.item;
        if (dataEntity instanceof RData) {
            if (((RData) dataEntity).getViewId() != viewId) {
                return;
            }
        }

        if (dataEntity instanceof RetData) {
            RetData retData = (RetData) dataEntity;
            if (retData.getResult() == 0) {
                switch (retData.getReqCode()) {
                    case HttpRequest.req_UserDetailInfo:
                        // Request code 109 ends the screen on success; other successful codes
                        // leave it open.
                        setResult(RESULT_OK);
                        finish();
                        break;
                }

            } else {
                // resolveCode yields a string resource name. A name with no matching R.string
                // field throws NoSuchFieldException out of this subscriber.
                String code = codeResolver.resolveCode(retData.getResult());
                Class classType = R.string.class;
                Field field = classType.getField(code);
                int id = field.getInt(null);
                String error = UpdateWarsawCardActivity.this.getString(id);
                UIHelper.showToast(UpdateWarsawCardActivity.this, error);
            }

        } else if (dataEntity instanceof RGetUserDetailInfoRequest) {
            RGetUserDetailInfoRequest retData = (RGetUserDetailInfoRequest) dataEntity;
            if (retData.getResult() == 0) {
                // The field shows the stored card number, and every returned field, including the
                // verification flag, is passed on to updateMyApplicationUser.
                etIccard.setText(retData.getInfo().getIccard());
                updateMyApplicationUser(retData.getInfo().getFirstName(), retData.getInfo().getLastName(), retData.getInfo().getEmail(),
                        retData.getInfo().getAddress1(), retData.getInfo().getPostalCode(), retData.getInfo().getCity(),
                        retData.getInfo().getIccard(), retData.getInfo().getIccardVerified());
            } else {
                String code = codeResolver.resolveCode(retData.getResult());
                Class classType = R.string.class;
                Field field = classType.getField(code);
                int id = field.getInt(null);
                String error = UpdateWarsawCardActivity.this.getString(id);
                UIHelper.showToast(UpdateWarsawCardActivity.this, error);
            }
        } else if (dataEntity instanceof ErrorData) {
            ErrorData errorData = (ErrorData) dataEntity;
            // ErrorData holds its own message, which is shown as is with no resource lookup.
            UIHelper.showToast(UpdateWarsawCardActivity.this, errorData.getInfo());
        }
    }

}
