/*
 * Shows the deposit screen, where the user either pays a deposit through PayU or, if the deposit
 * comes to zero, marks a voucher as used and continues. On init it sends three server requests
 * tagged with viewId: foregift info, ID-check status and deposit amount. Their responses reach
 * onHttpResponseListener and fill tvAmount, rHasIDCheck and foregift. The text in tvAmount then
 * decides what btnForegift does. Editing the voucher or toggling the terms box asks for the amount
 * again. Payment outcome events and the MarkVoucherUsed and BindIC replies end the screen through
 * finishAct.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.dc.MyApplication;
import com.belralio.dc.R;
import com.belralio.dc.activity.ExActivity;
import com.belralio.dc.base.utils.ObjectUtil;
import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.beans.IDBean;
import com.belralio.dc.beans.PayResult;
import com.belralio.dc.fragment.BindICFragment;
import com.belralio.dc.http.HttpRequest;
import com.belralio.dc.http.rdata.ErrorData;
import com.belralio.dc.http.rdata.RAlipay;
import com.belralio.dc.http.rdata.RData;
import com.belralio.dc.http.rdata.RGetDepositAmount;
import com.belralio.dc.http.rdata.RGetForegift;
import com.belralio.dc.http.rdata.RHasIDCheck;
import com.belralio.dc.http.rdata.RMarkVoucherUsed;
import com.belralio.dc.http.rdata.RetData;
import com.belralio.dc.listener.DialogListener;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.LOG;
import com.belralio.dc.utils.PreferenceUtil;
import com.belralio.dc.utils.StatusBarUtil;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UIHelper;
import com.belralio.dc.utils.UiCommon;
import com.belralio.dc.widget.UiHelper;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.payment.event.AbsentSelectedPaymentMethodEvent;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;
import com.payu.android.sdk.payment.event.PresentSelectedPaymentMethodEvent;
import com.payu.android.sdk.payment.model.Currency;
import com.payu.android.sdk.payment.model.Order;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;

public class ForegiftActivity extends ExActivity {

	private final static String TAG = ForegiftActivity.class.getSimpleName();

	/**
	 * Amount shown for the "legionowo_card" provider while the terms box is unchecked, in place of
	 * the server's value.
	 */
	private static final Integer DEPOSIT_AMOUNT = 99;
	private LinearLayout layCause;
	private TextView tvCause, tvBindIC, tvAmount;
	private CheckBox cbCause;
	private Button btnForegift;
	private EditText etVoucherCode;
	private String money = "";
	/**
	 * Read from the "type" intent extra, 0 when absent; 0 makes finishAct and the menu item open
	 * other screens instead of just finishing.
	 */
	private int type = 0;
	/**
	 * Filled from the RGetForegift response and copied onto the user by paylistener when a payment
	 * dialog is confirmed.
	 */
	private String foregift = "";
	private boolean depositFree = false;
	private Toolbar mToolbar;
	private TextView mTvTitle;
	private RHasIDCheck rHasIDCheck;
	/**
	 * Reset on every amount response and set only when its provider is "customeruser_deposit"; it
	 * lets a failed MarkVoucherUsed reply still finish the screen.
	 */
	private boolean isCustomerUser = false;

	/**
	 * Values of Message.what that the handler built in addMessageHandler switches on; payReceiver
	 * posts the literal 2, which matches SDK_WX_FLAG.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_WX_FLAG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCustomerUser = false;
		paymentEventBus.register(this);
		payuPaymentService = PaymentService.createInstance(this);
		StatusBarUtil.StatusBarDarkMode(this, systemType);
		setContentView(R.layout.ac_ui_foregift);
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("type", 0);
		}
		mToolbar = findViewById(R.id.toolbar);
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}
		setDisplayBack();
		mTvTitle = findViewById(R.id.toolbar_title);
		mTvTitle.setText(R.string.foregift_title);
		tvBindIC = findViewById(R.id.tvBindIC);
		tvAmount = findViewById(R.id.tvAmount);
		btnForegift = findViewById(R.id.btnForegift);
		layCause = findViewById(R.id.layCause);
		cbCause = findViewById(R.id.cbCause);
		tvCause = findViewById(R.id.tvCause);
		tvCause.setOnClickListener(onClickListener);
		layCause.setOnClickListener(onClickListener);
		tvBindIC.setOnClickListener(onClickListener);
		btnForegift.setOnClickListener(onClickListener);
		etVoucherCode = findViewById(R.id.etVoucherCode);
		// Clear amount until it is loaded
		tvAmount.setText("");

		etVoucherCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try {
					// When modify voucher, then get amount again
					mEnvData.GetDepositAmount(viewId, arg0.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	@Override
	protected void onInitRequestData() {

		try {
			mEnvData.GetForegift(viewId);
			mEnvData.HasIDCheck(viewId);
			mEnvData.GetDepositAmount(viewId, etVoucherCode.getText().toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private boolean isTermChecked() {
		if (cbCause.isChecked()) {
			return true;
		}
		return false;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnForegift: {
				// Chosen by the displayed text, not a stored number: exactly "0" uses the voucher
				// with no payment, and any other text tries to pay.
				if ("0".equals(tvAmount.getText().toString())) {
					try {
						mEnvData.MarkVoucherUsed(viewId, etVoucherCode.getText().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					int amount;
					try {
						// Empty text before the amount loads, or any non-integer text, breaks out
						// of the switch, so nothing happens.
						amount = Integer.parseInt(tvAmount.getText().toString());
					} catch (NumberFormatException e) {
						break;
					}
					String uuid = UUID.randomUUID().toString();
					// The amount is in whole units and the order takes minor units, so 99 becomes
					// 9900, in PLN; the random UUID identifies the order.
					payuPaymentService.pay(new Order.Builder()
							.withNotifyUrl("https://api.bikeshare.example/cross/ab_pay/notify/payu").withAmount(
									amount * 100)
							.withCurrency(Currency.PLN)
							.withDescription(
									"Pay Deposit, " + StringUtils.formatPhoneNumberWithCountryCode(PreferenceUtil.getCountryCode(),
											PreferenceUtil.getPhone()) + ", " + etVoucherCode.getText().toString())
							.withExtOrderId(uuid).build());
					try {
						// The same UUID is sent with the recharge record so the server entry can
						// be matched to the PayU order; Integer.valueOf normalises text such as
						// "099" to "99".
						mEnvData.RechargeInfo(viewId, uuid, Integer.valueOf(tvAmount.getText().toString()).toString(), "6");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
				break;
			case R.id.layCause: {
				boolean isChecked = cbCause.isChecked();
				// After toggling, the amount is fetched again because the card-provider amount
				// shown depends on whether this box is checked.
				cbCause.setChecked(!isChecked);
				try {
					mEnvData.GetDepositAmount(viewId, etVoucherCode.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case R.id.tvCause: {
				Bundle bundle = new Bundle();
				// The agreement page is asked for in the device's default language code.
				bundle.putString("web_url", "https://api.bikeshare.example/cross/jsp/agreement_legionowo.jsp?lang=" + Locale.getDefault().getLanguage());
				bundle.putString("title", getString(R.string.clause_title));
				UiCommon.INSTANCE.showActivity(3, bundle);
			}
				break;
			case R.id.tvBindIC: {
				String name = "";
				String no = "";
				// Prefills the bind dialog from the last ID-check reply; both fields stay empty
				// when no reply or info has arrived.
				if (rHasIDCheck != null && rHasIDCheck.getInfo() != null) {
					IDBean info = rHasIDCheck.getInfo();
					name = info.getRealname();
					no = info.getIdnum();
				}

				BindICFragment fragment = BindICFragment.newInstance(name, no);
				fragment.setOnCodeConfirmListener(onBindConfirmListener);
				fragment.show(getSupportFragmentManager(), "bind");
			}
				break;
			default:
				break;
			}
		}
	};

	private BindICFragment.OnBindConfirmListener onBindConfirmListener = new BindICFragment.OnBindConfirmListener() {

		@Override
		public void onBindConfirm(String name, String no, String nationality) {
			try {
				// The progress indicator is dismissed at the top of onHttpResponseListener when
				// the next event arrives.
				UIHelper.showProgress(ForegiftActivity.this, R.string.foregift_bind_hint);
				mEnvData.BindIC(viewId, name, no, nationality);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private boolean checkValid() {
		if (StringHelper.isEmpty(money)) {
			UIHelper.showToast(this, R.string.foregift_money_empty);
			return false;
		}

		return true;
	}

	/**
	 * A failed payment returns RESULT_CANCELED; the business error is only printed.
	 */
	public void onPaymentProcessEventMainThread(PaymentFailedEvent event) {
		System.out.println("onPaymentProcessEventMainThread Failed: ");
		System.out.println("onPaymentProcessEventMainThread Failed: " + String.valueOf(event.getBusinessError()));

		setResult(RESULT_CANCELED);
		finishAct();

	}

	/**
	 * A successful payment returns RESULT_OK and leaves through finishAct.
	 */
	public void onPaymentProcessEventMainThread(PaymentSuccessEvent event) {
		System.out.println("Success");
		setResult(RESULT_OK);
		finishAct();

	}

	public void onPaymentProcessEventMainThread(PresentSelectedPaymentMethodEvent event) {
		System.out.println("present paymentmethod: " + event.toString());
	}

	public void onPaymentProcessEventMainThread(AbsentSelectedPaymentMethodEvent event) {
		System.out.println("Absent paymentmethod: " + event.toString());
	}

	@Subscribe
	public void onHttpResponseListener(BaseState.BaseArgumentEvent event)
			throws NoSuchFieldException, IllegalAccessException {
		// Dismissed before the viewId check, so a reply meant for another screen also hides the
		// progress indicator.
		UIHelper.dismiss();
		final Object item = event.item;
		// Replies tagged with another screen's viewId are ignored; items that are not RData pass
		// through.
		if ((item instanceof RData) && ((RData) item).getViewId() != viewId) {
			return;
		}

		if (item instanceof RGetDepositAmount) {
			this.isCustomerUser = false;
			RGetDepositAmount depositAmount = (RGetDepositAmount) item;
			// For the card provider the server value is shown only with the terms box checked,
			// otherwise 99. For example, a server value of "25" shows 25 when checked and 99 when
			// unchecked.
			if ("legionowo_card".equals(depositAmount.getInfo().getProvider())) {
				if (isTermChecked()) {
					tvAmount.setText(depositAmount.getInfo().getValue());
				} else
					tvAmount.setText(DEPOSIT_AMOUNT.toString());
			} else {
				if ("customeruser_deposit".equals(depositAmount.getInfo().getProvider())) {
					this.isCustomerUser = true;
				}
				tvAmount.setText(depositAmount.getInfo().getValue());
			}

			// This test reads the server value, not the text just put in tvAmount, so it can
			// differ from what is displayed for the card provider.
			if ("0".equals(depositAmount.getInfo().getValue())) {
				// hide pay menu if deposit is free
				findViewById(R.id.layPayU).setVisibility(View.GONE);
				btnForegift.setText(R.string.menu_next);
				depositFree = true;
			} else {
				findViewById(R.id.layPayU).setVisibility(View.VISIBLE);
				btnForegift.setText(R.string.foregift_charge);
				depositFree = false;
			}
		}

		if (item instanceof RMarkVoucherUsed) {
			// A zero result, or any result for a customer user, counts as success and closes the
			// screen with RESULT_OK.
			if (((RMarkVoucherUsed) item).getResult() != 0 && !isCustomerUser) {
				UIHelper.showToast(this, "Error when using voucher");
			} else {
				LOG.D("No need to pay deposit");
				setResult(RESULT_OK);
				finishAct();
			}
		}

		// This chain is separate from the two checks above, so an item can pass through more than
		// one of them.
		if (item instanceof RetData) {
			RetData data = (RetData) item;
			final int result = data.getResult();
			// A successful ID binding finishes the screen; successes for other request codes are
			// ignored here.
			if (result == 0) {
				if (data.getReqCode() == HttpRequest.req_BindIC) {
					setResult(RESULT_OK);
					finishAct();
				}
			} else {
				// codeResolver turns the result code into a field name of R.string, whose static
				// int is read by reflection. An unknown name throws NoSuchFieldException out of
				// this method.
				String errorMessage = getString(R.string.class
						// corresponding string for decode from code
						.getField(codeResolver.resolveCode(result)).getInt(null));
				// Errors from the ID-check request are resolved but not shown.
				if (data.getReqCode() != HttpRequest.req_HasIDCheck) {
					UIHelper.showToast(this, errorMessage);
				}
			}
		} else if (item instanceof RGetForegift) {
			RGetForegift info = (RGetForegift) item;
			RGetForegift.InfoBean data = info.getInfo();
			if (data != null) {
				foregift = data.getForegift();
				// update foregift and deposit_free config
				MyApplication.user.setDepositFree(data.isDepositFree());

			}
		} else if (item instanceof RHasIDCheck) {
			rHasIDCheck = (RHasIDCheck) item;
		} else if (!(item instanceof RAlipay) && item instanceof ErrorData) {
			UIHelper.showToast(this, ((ErrorData) item).getInfo());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// set current layout menu
		getMenuInflater().inflate(R.menu.menu_foregift, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.menu_foregift:
			setResult(RESULT_CANCELED);
			// With type 0, screen 1 is opened before this one finishes.
			if (type == 0) {
				UiCommon.INSTANCE.showActivity(1, null);
			}
			finish();
			break;
		default:
			break;
		}

		// The super call still runs after the case has been handled.
		return super.onOptionsItemSelected(item);
	}

	private void finishAct() {
		// With type 0, screen 18 is opened and this activity stays; otherwise it finishes so the
		// caller receives the result set just before.
		if (type == 0) {
			UiCommon.INSTANCE.showActivity(18, null);
		} else {
			finish();
		}
	}

	DialogListener paylistener = new DialogListener() {

		@Override
		public void onConfirm(Dialog dialog) {
			// The foregift is stored only when it is non-empty and a user object exists; the
			// dialog then closes with RESULT_OK either way.
			if (StringHelper.isNotEmpty(foregift) && ObjectUtil.isNotNull(MyApplication.user)) {
				MyApplication.user.setForegift(foregift);
			}

			dialog.cancel();
			setResult(RESULT_OK);
			finishAct();
		}

		@Override
		public void onCancl(Dialog dialog) {
			dialog.cancel();

		}
	};

	private void addMessageHandler() {
		iHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				try {
					switch (msg.what) {
					case SDK_PAY_FLAG: {
						// msg.obj must be the result string that PayResult parses; a wrong type is
						// caught below.
						PayResult payResult = new PayResult((String) msg.obj);
						payResult.getResult();

						String resultStatus = payResult.getResultStatus();

						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							UiCommon.INSTANCE.showDialog(ForegiftActivity.this, getString(R.string.pay_success),
									null, paylistener, R.string.confirm);
						} else if (TextUtils.equals(resultStatus, "8000")) {
							UiCommon.INSTANCE.showDialog(ForegiftActivity.this, getString(R.string.pay_confirm),
									null, paylistener, R.string.confirm);
						} else {
							// 判断resultStatus 为非"9000"则代表可能支付失败
							UiCommon.INSTANCE.showDialog(ForegiftActivity.this, getString(R.string.pay_error), null,
									null, R.string.confirm);
						}
						break;
					}

					case SDK_WX_FLAG: {

						// arg1 codes: 0 is success, -1 is an error with msg.obj as the detail
						// text, and -2 is a cancel; any other code shows no dialog.
						int code = msg.arg1;
						if (0 == code) {
							UiCommon.INSTANCE.showDialog(ForegiftActivity.this, getString(R.string.pay_success), null,
									paylistener, R.string.confirm);
						} else if (-1 == code) {
							String stringRes = (String) msg.obj;
							UiCommon.INSTANCE.showDialog(ForegiftActivity.this, getString(R.string.pay_error), stringRes,
									paylistener, R.string.confirm);
						} else if (-2 == code) {
							UiCommon.INSTANCE.showDialog(ForegiftActivity.this, getString(R.string.pay_cancel), null,
									null, R.string.confirm);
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
				super.handleMessage(msg);
			}

		};
		// The receiver is registered only after iHandler is assigned, so its messages have a
		// handler to go to.
		UiHelper.RegistBroadCast(this, payReceiver, "com.alabike.weixin");
	}

	private BroadcastReceiver payReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "code" extra defaults to 0, which the handler treats as success.
			int resultCode = intent.getIntExtra("code", 0);
			String errCode = intent.getStringExtra("msg");
			Message msg = iHandler.obtainMessage();
			msg.what = 2;
			msg.arg1 = resultCode;
			msg.obj = errCode;

			iHandler.sendMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		try {
			// The bus is also unregistered in onPause, so an unregister that fails here is caught
			// and printed.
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
			// Registering again pairs with the unregister in onPause, so payment events are
			// received only while the screen is in the foreground.
			paymentEventBus.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void payAli(String orderInfo) {
	}
}
