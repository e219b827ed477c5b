/*
 * Fills the two provider fields of a presenter factory that has already been built. injectMembers
 * applies the providers stored when this injector was created. The static helpers each set one
 * field on any instance and are also called directly by the factory class. Writing those fields
 * works because they are package-private and this class shares their package.
 */
package com.payu.android.sdk.internal.widget.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodPresenterFactory_MembersInjector implements MembersInjector<PaymentMethodPresenterFactory> {
  private final Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider;
  private final Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider;

  public PaymentMethodPresenterFactory_MembersInjector(
      Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider,
      Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider) {
    this.mEditModePaymentMethodPresenterProvider = mEditModePaymentMethodPresenterProvider;
    this.mPaymentMethodPresenterProvider = mPaymentMethodPresenterProvider;
  }

  public static MembersInjector<PaymentMethodPresenterFactory> create(
      Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider,
      Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider) {
    return new PaymentMethodPresenterFactory_MembersInjector(mEditModePaymentMethodPresenterProvider, mPaymentMethodPresenterProvider);
  }

  @Override
  public void injectMembers(PaymentMethodPresenterFactory instance) {
    // The order does not matter, since each call writes a separate field and overwrites any
    // earlier value.
    injectMEditModePaymentMethodPresenterProvider(instance, mEditModePaymentMethodPresenterProvider);
    injectMPaymentMethodPresenterProvider(instance, mPaymentMethodPresenterProvider);
  }

  public static void injectMEditModePaymentMethodPresenterProvider(
      PaymentMethodPresenterFactory instance,
      Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider) {
    // Assigns the field directly, so a null provider is stored as is and fails only when the
    // factory later calls get on it.
    instance.mEditModePaymentMethodPresenterProvider = mEditModePaymentMethodPresenterProvider;
  }

  public static void injectMPaymentMethodPresenterProvider(PaymentMethodPresenterFactory instance,
      Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider) {
    instance.mPaymentMethodPresenterProvider = mPaymentMethodPresenterProvider;
  }
}
