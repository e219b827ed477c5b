package com.payu.android.sdk.internal;

import android.app.Activity;

import com.payu.android.sdk.payment.ui.AuthorizationActivity;
import com.payu.android.sdk.payment.ui.LocalCardCheckActivity;
import com.payu.android.sdk.payment.ui.PaymentActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK activities that show over the host app's screen and so must be declared translucent.
 */
public class DefaultProviderStrategy {

    public List<Class<? extends Activity>> getTranslucentActivities() {
        return Arrays.<Class<? extends Activity>>asList(PaymentActivity.class, LocalCardCheckActivity.class,
                AuthorizationActivity.class);
    }
}
