/*
 * Lets the user pick a package from a grid and pay for it. onInitRequestData requests the package
 * list, which arrives through the Otto subscriber; the subscriber fills the adapter's list and
 * selects the first entry. The recharge button sends a payment request for the selected package's
 * cost. Payment results arrive as messages to the handler built in addMessageHandler, and its
 * success dialogs finish the screen with RESULT_OK. The two payment check boxes act as a single
 * choice through checkCurrent.
 */
package com.belralio.dc.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.adapter.PackageAdapter;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.beans.PackageBean;
import com.belralio.dc.beans.PayResult;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RAlipay;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RPackage;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.listener.DialogListener;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PackageActivity extends ExActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Toolbar mToolbar;
    private TextView mTvTitle;

    private RelativeLayout layCurrent;
    private TextView tvCurrent;
    private GridView mGridView;
    /**
     * Passed to PackageAdapter when it is built. The response handler clears and refills this same
     * list.
     */
    private List<PackageBean> packageList;
    private PackageAdapter mAdapter;
    /**
     * -1 until a grid item is tapped or the first package is selected after loading.
     */
    private int selectPosition = -1;
    private AppCompatCheckBox checkAlipay, checkTencentPay;
    private TextView tvRecharge;
    /**
     * Points at the one checked payment box. Switching unchecks the old box before checking the
     * new one, so only one is ever checked.
     */
    private AppCompatCheckBox checkCurrent;
    /**
     * Cost of the selected package. As a field it keeps its last value, so a recharge with nothing
     * selected reuses it. An empty value blocks the request.
     */
    private String money = "";

    private static final String TAG = PackageActivity.class.getSimpleName();
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Dismissing the result -38 alert reports RESULT_OK to the caller and closes the screen.
     */
    private DialogInterface.OnDismissListener onConfirmListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialogInterface) {
            setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * Confirming a payment dialog returns RESULT_OK and finishes. Cancelling only closes the
     * dialog.
     */
    DialogListener paylistener = new DialogListener() {

        @Override
        public void onConfirm(Dialog dialog) {
            dialog.cancel();
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onCancl(Dialog dialog) {
            dialog.cancel();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_package);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        setupView();
        // Installs the handler that turns payment result messages into dialogs.
        addMessageHandler();
    }

    @Override
    protected void onInitRequestData() {
        try {
            mEnvData.GetPackage(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupView() {
        mTvTitle.setText(R.string.package_title);
        mGridView = (GridView) findViewById(R.id.gridview);

        checkAlipay = (AppCompatCheckBox) findViewById(R.id.checkZhifubao);
        checkTencentPay = (AppCompatCheckBox) findViewById(R.id.checkWeixin);

        layCurrent = (RelativeLayout) findViewById(R.id.layCurrent);
        tvCurrent = (TextView) findViewById(R.id.tvCurrent);
        tvRecharge = (TextView) findViewById(R.id.btnRecharge);

        //默认支付宝
        checkCurrent = checkAlipay;
        // checkCurrent must be set before onClick runs, because every switch unchecks it first.
        checkCurrent.setChecked(true);

        validateAccount();

        packageList = new ArrayList<PackageBean>();
        mAdapter = new PackageAdapter(this, packageList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        //事件绑定
        checkAlipay.setOnClickListener(this);
        checkTencentPay.setOnClickListener(this);
        findViewById(R.id.layAlipay).setOnClickListener(this);
        findViewById(R.id.layTencentPay).setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
    }

    //显示当前套餐
    private void validateAccount() {
        // MyApplication.user must be set when this runs. The current-package row is shown only
        // when package info exists and its content is non-empty.
        if (ObjectUtil.isNotNull(MyApplication.user.getPackageInfo())
            && StringHelper.isNotEmpty(MyApplication.user.getPackageInfo().getContent()) ) {
            layCurrent.setVisibility(View.VISIBLE);
            tvCurrent.setText(getString(R.string.package_current, MyApplication.user.getPackageInfo().getContent()));
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping either the check box or its row selects that payment option.
        switch (view.getId()) {
            case R.id.checkZhifubao:  //支付宝支付
            case R.id.layAlipay:
                checkCurrent.setChecked(false);
                checkCurrent = checkAlipay;
                checkCurrent.setChecked(true);
                break;
            case R.id.checkWeixin: //微信支付
            case R.id.layTencentPay:
                checkCurrent.setChecked(false);
                checkCurrent = checkTencentPay;
                checkCurrent.setChecked(true);
                break;
            case R.id.btnRecharge: //充值
                // Sent as the service id when no package is selected.
                String serviceID = "0";

                //获取当前选择
                if (selectPosition >= 0) {
                    PackageBean info = mAdapter.getItem(selectPosition);
                    serviceID = info.getPackageid();
                    money = info.getCost();
                }

                // An empty cost stops here with the package_empty alert, before any progress is
                // shown.
                if (StringHelper.isEmpty(money)) {
                    UIHelper.showAlertDialog(this, R.string.package_empty);
                    return;
                }
                UIHelper.showProgress(this, R.string.loading);
                try {
                    // The progress shown above is dismissed by onHttpResponseListener, which
                    // dismisses on every event it receives.
                    mEnvData.Alipay(viewId, money, serviceID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the tapped position and passes it to the adapter to mark it selected.
        checkItemSelect(i);
    }

    private void checkItemSelect(int position) {
        selectPosition = position;
        mAdapter.setSelected(position);
    }

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent state) throws NoSuchFieldException, IllegalAccessException {
        // Runs before the viewId check, so replies meant for other screens also close the
        // progress.
        UIHelper.dismiss();
        Object response = state.item;
        if (response instanceof RData && ((RData) response).getViewId() != viewId) {
            return;
        }
        if (response instanceof RetData) {
            RetData result = (RetData) response;
            if (result.getResult() != 0) {
                // A nonzero result becomes a string-resource name that is looked up by reflection;
                // a missing name throws out of the handler. Result -38 shows an alert whose
                // dismissal finishes the screen, and any other code shows a toast.
                String code = codeResolver.resolveCode(result.getResult());
                Class cls = R.string.class;
                Field f = cls.getField(code);
                int messageID = f.getInt(f);
                String message = getString(messageID);
                if (result.getResult() == -38) {
                    UIHelper.showAlertDialog(this, message, onConfirmListener);
                } else {
                    UIHelper.showToast(this, message);
                }
            }
        } else if (response instanceof RPackage) { //获取套餐
            RPackage result = (RPackage) response;
            RPackage.InfoBean info = result.getInfo();
            // A missing or empty list leaves the grid unchanged. Otherwise the list is replaced
            // and the first item selected, which sets selectPosition to 0.
            if (ObjectUtil.isNotNull(info) && !ObjectUtil.isEmpty(info.getPackageList())) {
                packageList.clear();
                packageList.addAll(info.getPackageList());
                checkItemSelect(0);
            }
        } else if (response instanceof RAlipay) {
            // 支付宝响应不在此处理
        } else if (response instanceof ErrorData) { //错误详细信息
            ErrorData result = (ErrorData) response;
            UIHelper.showToast(this, result.getInfo());
        }
    }

    /**
     * 支付宝支付逻辑
     */
    private void addMessageHandler() {
        // SDK_PAY_FLAG messages carry the raw payment result string in msg.obj, and other message
        // codes are ignored. Any exception is logged rather than thrown.
        iHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case SDK_PAY_FLAG: {
                            //获取支付宝支付结果
                            PayResult payResult = new PayResult((String) msg.obj);

                            String resultInfo = payResult.getResult();
                            //判断resultStatus 为“9000”则代表支付成功
                            String resultStatus = payResult.getResultStatus();

                            // "9000" and "8000" both show dialogs whose confirm button finishes
                            // with RESULT_OK. Any other status shows the error dialog with no
                            // listener, so the screen stays open.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                //提示支付宝结果
                                UiCommon.INSTANCE.showDialog(PackageActivity.this,
                                                              getString(R.string.pay_success), null, paylistener, R.string.confirm);
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                UiCommon.INSTANCE.showDialog(PackageActivity.this,
                                                              getString(R.string.pay_confirm), null, paylistener, R.string.confirm);
                            } else {
                                //提示支付宝结果
                                UiCommon.INSTANCE.showDialog(PackageActivity.this,
                                                              getString(R.string.pay_error), null, null, R.string.confirm);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("error.alipay", e.toString());
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen, and the event still goes to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
