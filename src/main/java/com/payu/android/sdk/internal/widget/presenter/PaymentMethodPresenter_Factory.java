/*
 * Dependency-injection factory for the live presenter. It keeps providers for the payment service
 * and the event bus, and on each get it pulls one of each and passes them to the presenter
 * constructor. newPaymentMethodPresenter does the same with values the caller already holds.
 */
package com.payu.android.sdk.internal.widget.presenter;

import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.PaymentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodPresenter_Factory implements Factory<PaymentMethodPresenter> {
  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<PaymentEventBus> paymentEventBusProvider;

  public PaymentMethodPresenter_Factory(Provider<PaymentService> paymentServiceProvider,
      Provider<PaymentEventBus> paymentEventBusProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.paymentEventBusProvider = paymentEventBusProvider;
  }

  @Override
  public PaymentMethodPresenter get() {
    // Both providers are queried on every call, and a new presenter is built each time. Whether
    // the service and bus are shared therefore depends on how those providers are scoped.
    return new PaymentMethodPresenter(paymentServiceProvider.get(), paymentEventBusProvider.get());
  }

  public static PaymentMethodPresenter_Factory create(
      Provider<PaymentService> paymentServiceProvider,
      Provider<PaymentEventBus> paymentEventBusProvider) {
    return new PaymentMethodPresenter_Factory(paymentServiceProvider, paymentEventBusProvider);
  }

  public static PaymentMethodPresenter newPaymentMethodPresenter(PaymentService paymentService,
      PaymentEventBus paymentEventBus) {
    return new PaymentMethodPresenter(paymentService, paymentEventBus);
  }
}
