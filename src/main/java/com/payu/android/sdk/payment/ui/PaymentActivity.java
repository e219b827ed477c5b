/*
 * Runs one payment for the Order passed in the launch intent, shown as a title-less dialog-themed
 * window with a progress dialog until the payment flow reports back. onCreate sends a
 * PaymentRequest unless a saved paymentStarted flag shows it was already sent, so recreating the
 * activity does not submit twice. Results come through paymentSession, which is registered only
 * between onResume and onPause. Success or failure logs out of the SdkFactory instance and
 * finishes, and each authorization event finishes this activity and passes the event to
 * AuthorizationActivity.
 */
package com.payu.android.sdk.payment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.DialogManager;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.PaymentFailedErrorEvent;
import com.payu.android.sdk.internal.SdkFactory;
import com.payu.android.sdk.internal.ThemeStylesFactory;
import com.payu.android.sdk.internal.WindowSecurity;
import com.payu.android.sdk.internal.event.CvvAuthorizationEvent;
import com.payu.android.sdk.internal.event.PaymentSuccessInternalEvent;
import com.payu.android.sdk.internal.event.WebAuthorizationEvent;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.internal.payment.method.strategy.PexStrongAuthorizationInApplication;
import com.payu.android.sdk.internal.rest.request.payment.PaymentRequest;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.model.Order;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;

/**
 * Activity that handles payment.
 */
public class PaymentActivity extends Activity {

    private EventBus paymentSession;

    private DialogManager dialogManager;

    /**
     * Set once the request is sent, saved in onSaveInstanceState, and restored in onCreate before
     * startPayment checks it.
     */
    private boolean paymentStarted;
    private final Translation translation = TranslationFactory.getInstance();
    private SdkFactory paymentProcessor;

    public static void startPayment(Context context, Order order) {
        // A null order throws IllegalArgumentException. The "EXTRA_ORDER" key must match the one
        // getOrderFromIntent reads.
        Preconditions.checkArgument(order != null,
                "Order must be provided."
        );
        Intent paymentIntent = new Intent(context, PaymentActivity.class);
        paymentIntent.putExtra("EXTRA_ORDER", order);
        context.startActivity(paymentIntent);
    }

    public void onPaymentProcessEventMainThread(PaymentFailedErrorEvent paymentFailedErrorEvent) {
        paymentProcessor.logout();
        dismissProgressAndFinish();
    }

    public void onPaymentProcessEventMainThread(PexStrongAuthorizationInApplication authEvent) {
        startStrongAuthorization(authEvent);
    }

    public void onPaymentProcessEventMainThread(WebAuthorizationEvent event) {
        startStrongAuthorization(event);
    }

    public void onPaymentProcessEventMainThread(CvvAuthorizationEvent event) {
        startStrongAuthorization(event);
    }

    public void onPaymentProcessEventMainThread(PaymentSuccessInternalEvent event) {
        paymentProcessor.logout();
        dismissProgressAndFinish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming outside touches skips Activity's default handling, which can finish a
        // dialog-style activity when it is tapped outside.
        if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // Theme and window features are set before super.onCreate, because requestWindowFeature
        // must run before any content is added.
        configureTheme();

        new WindowSecurity();
        WindowSecurity.enableSecureFlag(getWindow());

        super.onCreate(savedInstanceBundle);

        EventBusFactory eventBusFactory = new EventBusFactory();
        paymentSession = EventBusFactory.create();

        dialogManager = new DialogManager();

        paymentProcessor = SdkFactory.create(this);

        restoreInstanceState(savedInstanceBundle);

        startPayment();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (DialogManager.isDialogId(id)) {
            return dialogManager.createDialog(this, id, args);
        }

        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onDestroy() {
        dialogManager.dismissDialogs(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        paymentSession.unregister(this);
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        dialogManager.updateDialog(id, dialog, args);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with unregister in onPause.
        paymentSession.register(this, false, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("EXTRA_PAYMENT_STARTED", paymentStarted);
        super.onSaveInstanceState(outState);
    }

    private void configureTheme() {
        new ThemeStylesFactory();
        setTheme(ThemeStylesFactory.create().getDialogTheme());
        // NOT_TOUCH_MODAL lets touches outside the window pass to windows behind it.
        // WATCH_OUTSIDE_TOUCH still sends this activity an ACTION_OUTSIDE event, which
        // onTouchEvent consumes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void dismissProgressAndFinish() {
        dialogManager.removeProgressDialog(this);
        finish();
    }

    private Order getOrderFromIntent(Intent intent) {
        return intent.getParcelableExtra("EXTRA_ORDER");
    }

    private void restoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            paymentStarted = bundle.getBoolean("EXTRA_PAYMENT_STARTED");
        }
    }

    private void showProgress() {
        dialogManager.showProgressDialog(
                this,
                translation.translate(TranslationKey.PAYMENT_STARTED),
                translation.translate(TranslationKey.PLEASE_WAIT),
                false
        );
    }

    private void startPayment() {
        // The guard keeps a restored or repeated onCreate from sending a second request.
        if (!paymentStarted) {
            PaymentEntrypointService.send(this, new PaymentRequest(getOrderFromIntent(getIntent())));
            showProgress();
            paymentStarted = true;
        }
    }

    private void startStrongAuthorization(AuthorizationEvent event) {
        // finish() only schedules the activity to close, so this activity is still a usable
        // context for launching AuthorizationActivity.
        finish();
        AuthorizationActivity.startAuthorization(
                this,
                true,
                event
        );
    }
}
