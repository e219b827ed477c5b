/*
 * Dagger module that provides a singleton-scoped PaymentEventBus from the PayU SDK.
 */
package com.belralio.dc.modules.library;

import com.payu.android.sdk.payment.PaymentEventBus;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PayUModule {

    @Singleton
    @Provides
    PaymentEventBus paymentEventBus() {
        return new PaymentEventBus();
    }
}
