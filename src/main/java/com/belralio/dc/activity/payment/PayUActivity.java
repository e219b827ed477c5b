/*
 * Shows a single button that starts a PayU payment for a fixed amount, with a random order id and
 * the description "test". The activity registers on paymentEventBus in onCreate and unregisters in
 * onDestroy. The payment outcome and selected-method events are only printed, and so are the HTTP
 * events.
 */
package com.belralio.dc.activity.payment;

import android.os.Bundle;
import android.view.View;

import com.belralio.dc.R;
import com.belralio.dc.activity.ExActivity;
import com.belralio.dc.state.BaseState;
import com.belralio.dc.utils.StatusBarUtil;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.payment.event.AbsentSelectedPaymentMethodEvent;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;
import com.payu.android.sdk.payment.event.PresentSelectedPaymentMethodEvent;
import com.payu.android.sdk.payment.model.Currency;
import com.payu.android.sdk.payment.model.Order;
import com.squareup.otto.Subscribe;

import java.util.UUID;

public class PayUActivity extends ExActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		paymentEventBus.register(this);
		payuPaymentService =  PaymentService.createInstance(this);
		StatusBarUtil.StatusBarDarkMode(this, systemType);
		setContentView(R.layout.ac_ui_payu);

		findViewById(R.id.btnPayu).setOnClickListener(onClickListener);

	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnPayu:
				// 1000 minor units is 10.00 PLN; the random UUID order id is not sent to the
				// server or stored.
				payuPaymentService.pay(new Order.Builder()
						.withAmount(1000L)
						.withCurrency(Currency.PLN)
						.withDescription("test")
						.withExtOrderId(UUID.randomUUID().toString())
						.build());
				break;
			default:
				break;
			}
		}
	};

	public void onPaymentProcessEventMainThread(PaymentFailedEvent event) {
		System.out.println("Failed: "+String.valueOf(event.getBusinessError()));
	}
	public void onPaymentProcessEventMainThread(PaymentSuccessEvent event) {
		System.out.println("Success");
	}
	public void onPaymentProcessEventMainThread(PresentSelectedPaymentMethodEvent event) {
		System.out.println("present paymentmethod: "+event.toString());
	}
	public void onPaymentProcessEventMainThread(AbsentSelectedPaymentMethodEvent event) {
		System.out.println("Absent paymentmethod: "+event.toString());
	}
	@Subscribe
	public void onHttpResponseListener(BaseState.BaseArgumentEvent event) {
		System.out.println("onHttpResponseListener : "+event.toString());
	}

	@Override
	protected void onDestroy() {
		// No onPause or onResume pair here, so the activity stays registered while in the
		// background until it is destroyed.
		paymentEventBus.unregister(this);
		super.onDestroy();
	}

}
