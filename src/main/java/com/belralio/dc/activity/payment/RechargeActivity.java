/*
 * Runs a top-up screen where the user picks a preset amount from a grid or types one, then starts
 * a PayU payment for it. Tapping the recharge button builds a PayU order with a fresh UUID as the
 * external order id. It sends the same id and amount to mEnvData.RechargeInfo and shows a progress
 * indicator, which the Otto subscriber onHttpResponseListener dismisses when a response event
 * arrives. PayU outcomes come back through the onPaymentProcessEventMainThread overloads while the
 * activity is registered on paymentEventBus: registered in onCreate and onResume, unregistered in
 * onPause and onDestroy. A Handler built in addMessageHandler turns Alipay results and broadcast
 * pay codes into result dialogs, some of whose listeners set RESULT_OK and finish the screen.
 */
package com.belralio.dc.activity.payment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.activity.ExActivity;
import com.belralio.dc.adapter.ChargeAdapter;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.beans.PayResult;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RWXpay;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.listener.DialogListener;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.UiHelper;
import com.google.gson.Gson;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.payment.event.AbsentSelectedPaymentMethodEvent;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;
import com.payu.android.sdk.payment.event.PresentSelectedPaymentMethodEvent;
import com.payu.android.sdk.payment.model.Currency;
import com.payu.android.sdk.payment.model.Order;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * Acts as its own click listener: onClick handles the recharge button and onItemClick the
 * preset-amount grid.
 */
public class RechargeActivity extends ExActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private EditText etMoney;
    private GridView mGridView;
    private TextView tvRecharge;

    /**
     * 微信和支付宝
     **/
    private static final int SDK_ALIPAY_FLAG = 1;
    /**
     * Message.what codes that iHandler switches on: 1 carries an Alipay result string in obj, 2
     * carries a code in arg1 and text in obj from payReceiver.
     */
    private static final int SDK_WX_FLAG = 2;
    private static final String TAG = RechargeActivity.class.getSimpleName();
    private ChargeAdapter mAdapter;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Index of the highlighted preset in mAdapter, or -1 when none is selected; the text watcher
     * resets it to -1 once the user edits the amount by hand.
     */
    private int selectPosition = -1;
    /**
     * Set just before checkItemSelect writes a preset into etMoney, so the resulting
     * beforeTextChanged call keeps the highlight; that call clears the flag again, so the next
     * real edit does clear the selection.
     */
    private boolean itemSelect = false;
    /**
     * External order id of the latest recharge, shared by the PayU order and the RechargeInfo
     * request so both refer to the same payment.
     */
    private String orderNo;
    /**
     * Success dialog listener: confirming reports RESULT_OK, calls UiCommon.showActivity(1, null)
     * and closes this screen; cancelling only dismisses the dialog.
     */
    DialogListener paylistener = new DialogListener() {
        @Override
        public void onConfirm(Dialog dialog) {
            dialog.cancel();
            setResult(RESULT_OK);
            UiCommon.INSTANCE.showActivity(1, null);
            finish();
        }

        @Override
        public void onCancl(Dialog dialog) {
            dialog.cancel();
        }
    };

    /**
     * Used for PayU failures: confirming still reports RESULT_OK and closes the screen, but opens
     * nothing else.
     */
    DialogListener paylistenerFailed = new DialogListener() {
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


    /**
     * Keeps etMoney a plain amount with at most two decimals and no leading zero, and drops the
     * preset highlight when the user types.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A change not caused by checkItemSelect is a manual edit, so the grid highlight is
            // cleared; a change that was caused by it only consumes the flag.
            if (!itemSelect) {
                if (selectPosition != -1) {
                    selectPosition = -1;
                    mAdapter.setSelected(selectPosition);
                }
            } else {
                itemSelect = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trims extra decimals: for "12.345" the dot is at 2 and 6 - 1 - 2 = 3 digits follow,
            // so the text is cut at index 5 to "12.34" with the cursor at its end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    // setText fires the watcher again with the corrected text, which passes these
                    // checks, so the recursion stops after one round.
                    etMoney.setText(s);
                    etMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                etMoney.setText(s);
                etMoney.setSelection(2);
            }
            // Blocks leading zeros: "05" is cut back to "0", while "0.5" is kept because its
            // second character is the dot.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etMoney.setText(s.subSequence(0, 1));
                    etMoney.setSelection(1);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * 接受微信订单结果 ，与Activity语言通信
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra(EXTRA_PAY_CODE, 0);
            String msg = intent.getStringExtra(EXTRA_PAY_MSG);
            Message message = iHandler.obtainMessage();
            message.what = SDK_WX_FLAG;
            message.arg1 = code;
            message.obj = msg;
            iHandler.sendMessage(message);
        }
    };
    /**
     * Action and extra keys the pay broadcast must use for payReceiver to read its code and
     * message.
     */
    public static final String ACTION_PAY = "com.alabike.weixin";
    public static final String EXTRA_PAY_CODE = "code";
    public static final String EXTRA_PAY_MSG = "msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_recharge);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        paymentEventBus.register(this);
        // Created here because onClick uses this service for every recharge.
        payuPaymentService = PaymentService.createInstance(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        setDisplayBack();
        // Runs last because it uses mTvTitle, found above.
        setupView();
    }

    private void setupView() {

        etMoney = (EditText) findViewById(R.id.etMoney);
        mGridView = (GridView) findViewById(R.id.gridview);
        tvRecharge = (TextView) findViewById(R.id.btnRecharge);
        mTvTitle.setText(R.string.recharge_title);
        // The watcher is attached before checkItemSelect(0) so the itemSelect flag set there is
        // consumed by the resulting text change; in the opposite order the flag would stay set and
        // the first typed edit would not clear the highlight.
        etMoney.addTextChangedListener(textWatcher);
        String[] recharge = getResources().getStringArray(R.array.recharge_money);
        mAdapter = new ChargeAdapter(this, recharge);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        // Preselects the first preset and fills etMoney with it, since selectPosition starts at
        // -1.
        checkItemSelect(0);
        findViewById(R.id.layPayU).setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
    }

    public void onPaymentProcessEventMainThread(PaymentFailedEvent event) {
        System.out.println("onPaymentProcessEventMainThread Failed: ");

        System.out.println("[PAYU] onPaymentProcessEventMainThread Failed: " +
                String.valueOf(event.getBusinessError()));

        // A CANCELED business error means the user backed out, so no error dialog is shown. Any
        // other error shows the dialog, and its listener (paylistenerFailed) finishes the screen.
        if (!"CANCELED".equals(String.valueOf(event.getBusinessError()))) {
            UiCommon.INSTANCE.showDialog(this, getString(R.string.pay_error), null, paylistenerFailed, R.string.confirm);
        }
    }

    /**
     * Success reports RESULT_OK, calls UiCommon.showActivity(1, null) and closes at once, with no
     * dialog, unlike the failure path.
     */
    public void onPaymentProcessEventMainThread(PaymentSuccessEvent event) {
        System.out.println("[PAYU] Success");
        setResult(RESULT_OK);
        UiCommon.INSTANCE.showActivity(1, null);
        finish();
    }

    /**
     * Only logs whether PayU has a payment method selected; nothing else changes.
     */
    public void onPaymentProcessEventMainThread(PresentSelectedPaymentMethodEvent event) {
        System.out.println("[PAYU] present paymentmethod: " + event.toString());
    }

    public void onPaymentProcessEventMainThread(AbsentSelectedPaymentMethodEvent event) {
        System.out.println("[PAYU] Absent paymentmethod: " + event.toString());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRecharge:
                // The amount is read trimmed; an empty field only shows a toast and no order is
                // created.
                String et = etMoney.getText().toString().trim();
                if (StringHelper.isEmpty(et)) {
                    UIHelper.showToast(this, R.string.recharge_money_empty);
                } else {
                    // Stays visible until onHttpResponseListener calls UIHelper.dismiss on the
                    // next response event.
                    UIHelper.showProgress(this, R.string.loading);
                    synchronized(this) {
                        // A new UUID per tap gives each order a distinct id even for equal
                        // amounts; the amount goes to PayU via movePointRight(2), so "12.34"
                        // becomes 1234 and "5" becomes 500.
                        orderNo = UUID.randomUUID().toString();
                        // amount is sent in the smallest currency unit
                        payuPaymentService.pay(new Order.Builder()
                                .withNotifyUrl("https://api.rental.example/pay/notify/payu")
                                .withAmount(new BigDecimal(et).movePointRight(2).longValue())
                                .withCurrency(Currency.PLN)
                                .withDescription("Topup, " + StringUtils.formatPhoneNumberWithCountryCode(PreferenceUtil.getCountryCode(), PreferenceUtil.getPhone()))
                                .withExtOrderId(orderNo)
                                .build());
                        try {
                            // Records the recharge with the same orderNo and the amount text as
                            // typed; an exception here is only printed, and the PayU payment
                            // already started is not undone.
                            mEnvData.RechargeInfo(viewId, orderNo, et, "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        checkItemSelect(position);
    }

    /**
     * Clicking a new preset selects it and writes its text into etMoney with the cursor at the
     * end; clicking the selected one again removes the highlight but leaves the amount in place.
     */
    private void checkItemSelect(int position) {
        itemSelect = true;
        if (position != selectPosition) {
            selectPosition = position;
            mAdapter.setSelected(selectPosition);
            String str = mAdapter.getItem(selectPosition);
            etMoney.setText(str);
            etMoney.setSelection(str.length());
        } else {
            selectPosition = -1;
            mAdapter.setSelected(selectPosition);
        }
    }

    @Subscribe
    public void onHttpResponseListener(BaseState.BaseArgumentEvent e) throws NoSuchFieldException, IllegalAccessException {
        // Dismissed for every event, before the viewId check below drops RData responses meant for
        // another screen.
        UIHelper.dismiss();
        Object obj = e.item;
        if (obj instanceof RData) {
            RData data = (RData) obj;
            if (data.getViewId() != viewId) {
                return;
            }
        }

        if (obj instanceof RetData) {
            RetData data = (RetData) obj;

            if (data.getResult() != 0) {
                // Maps the non-zero result code to a string resource name and reads its id by
                // reflection on R.string; a name with no matching field throws
                // NoSuchFieldException, which this method declares.
                int resultId = R.string.class.getField(codeResolver.resolveCode(data.getResult())).getInt(null);
                String str = getString(resultId);
                UIHelper.showToast(this, str);
            }
        } else if (obj instanceof RWXpay) {
            RWXpay data = (RWXpay) obj;
            // An RWXpay response without info is reported as an empty server reply; one with info
            // causes no action here.
            if (!ObjectUtil.isNotNull(data.getInfo())) {
                UIHelper.showToast(this, R.string.common_server_error_empty);
            }
        } else if (obj instanceof ErrorData) {
            ErrorData data = (ErrorData) obj;
            UIHelper.showToast(this, data.getInfo());
        }

    }

    /**
     * The handler is assigned before payReceiver is passed to UiHelper.RegistBroadCast with
     * ACTION_PAY, because onReceive posts to iHandler.
     */
    private void addMessageHandler() {
        iHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case SDK_ALIPAY_FLAG:
                            PayResult payResult = new PayResult((String) msg.obj);
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                UiCommon.INSTANCE.showDialog(RechargeActivity.this, getString(R.string.pay_success), null, paylistener, R.string.confirm);
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                // Status "8000" shows the pay_confirm text but uses the success
                                // listener; any other status shows the error text with no
                                // listener, so the screen stays open.
                                UiCommon.INSTANCE.showDialog(RechargeActivity.this, getString(R.string.pay_confirm), null, paylistener, R.string.confirm);
                            } else {
                                UiCommon.INSTANCE.showDialog(RechargeActivity.this, getString(R.string.pay_error), null, null, R.string.confirm);
                            }
                            break;
                        case SDK_WX_FLAG:
                            int errCode = msg.arg1;
                            // Codes 0 and -1 both use paylistener, so confirming either finishes
                            // with RESULT_OK; -2 shows the cancel text without a listener, and any
                            // other code shows nothing.
                            if (errCode == 0) {
                                UiCommon.INSTANCE.showDialog(RechargeActivity.this, getString(R.string.pay_success), null, paylistener, R.string.confirm);
                            } else if (errCode == -1) {
                                String errmsg = (String) msg.obj;
                                UiCommon.INSTANCE.showDialog(RechargeActivity.this, getString(R.string.pay_error), errmsg, paylistener, R.string.confirm);
                            } else if (errCode == -2) {
                                UiCommon.INSTANCE.showDialog(RechargeActivity.this, getString(R.string.pay_cancel), null, null, R.string.confirm);
                            }

                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    // A failure while reading the message, such as obj not being a String, is
                    // logged and the message still reaches super.handleMessage.
                    e.printStackTrace();
                    Log.e("error.alipay", e.toString());
                }
                super.handleMessage(msg);
            }
        };
        UiHelper.RegistBroadCast(this, payReceiver, ACTION_PAY);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistered in both onPause and onDestroy and registered in both onCreate and
            // onResume; these try blocks keep an exception from the bus from escaping the
            // lifecycle method.
            paymentEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            paymentEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-registers after onPause so PayU results are delivered again once the screen is
            // back in front.
            paymentEventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
