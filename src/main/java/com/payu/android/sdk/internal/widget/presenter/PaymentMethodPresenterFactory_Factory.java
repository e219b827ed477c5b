/*
 * Dependency-injection factory that builds the presenter factory. It stores the two presenter
 * providers given at creation; on each get it constructs a new instance and sets that instance's
 * provider fields through the members injector. newPaymentMethodPresenterFactory returns an
 * instance whose provider fields are left unset.
 */
package com.payu.android.sdk.internal.widget.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodPresenterFactory_Factory implements Factory<PaymentMethodPresenterFactory> {
  private final Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider;
  private final Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider;

  public PaymentMethodPresenterFactory_Factory(
      Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider,
      Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider) {
    this.mEditModePaymentMethodPresenterProvider = mEditModePaymentMethodPresenterProvider;
    this.mPaymentMethodPresenterProvider = mPaymentMethodPresenterProvider;
  }

  @Override
  public PaymentMethodPresenterFactory get() {
    // The constructor takes no arguments, so the providers must be injected right after it.
    // Without these two calls, createPaymentMethodPresenter would call get on null providers.
    PaymentMethodPresenterFactory instance = new PaymentMethodPresenterFactory();
    PaymentMethodPresenterFactory_MembersInjector.injectMEditModePaymentMethodPresenterProvider(instance, mEditModePaymentMethodPresenterProvider);
    PaymentMethodPresenterFactory_MembersInjector.injectMPaymentMethodPresenterProvider(instance, mPaymentMethodPresenterProvider);
    return instance;
  }

  public static PaymentMethodPresenterFactory_Factory create(
      Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider,
      Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider) {
    return new PaymentMethodPresenterFactory_Factory(mEditModePaymentMethodPresenterProvider, mPaymentMethodPresenterProvider);
  }

  public static PaymentMethodPresenterFactory newPaymentMethodPresenterFactory() {
    return new PaymentMethodPresenterFactory();
  }
}
