/*
 * Creates PaymentMethodWidgetBinder instances from providers for Dagger injection. Each get builds
 * a new binder, taking the translation and the notifier from their providers at once. The Picasso
 * provider is wrapped in a lazy that asks it at most once and caches the result.
 * newPaymentMethodWidgetBinder builds a binder directly from given values, without providers.
 */
package com.payu.android.sdk.internal.widget;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.payment.event.PaymentMethodPresenceNotifier;
import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodWidgetBinder_Factory implements Factory<PaymentMethodWidgetBinder> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<Translation> translationProvider;
  private final Provider<PaymentMethodPresenceNotifier>
      paymentMethodPresenceNotifierProvider;

  public PaymentMethodWidgetBinder_Factory(
      Provider<Picasso> picassoProvider,
      Provider<Translation> translationProvider,
      Provider<PaymentMethodPresenceNotifier> paymentMethodPresenceNotifierProvider) {
    this.picassoProvider = picassoProvider;
    this.translationProvider = translationProvider;
    this.paymentMethodPresenceNotifierProvider = paymentMethodPresenceNotifierProvider;
  }

  @Override
  public PaymentMethodWidgetBinder get() {
    // Returns a fresh binder on each call, because no instance is cached here.
    return new PaymentMethodWidgetBinder(
        DoubleCheck.lazy(picassoProvider),
        translationProvider.get(),
        paymentMethodPresenceNotifierProvider.get());
  }

  public static PaymentMethodWidgetBinder_Factory create(
      Provider<Picasso> picassoProvider,
      Provider<Translation> translationProvider,
      Provider<PaymentMethodPresenceNotifier> paymentMethodPresenceNotifierProvider) {
    return new PaymentMethodWidgetBinder_Factory(
        picassoProvider, translationProvider, paymentMethodPresenceNotifierProvider);
  }

  public static PaymentMethodWidgetBinder newPaymentMethodWidgetBinder(
      Lazy<Picasso> picasso,
      Translation translation,
      PaymentMethodPresenceNotifier paymentMethodPresenceNotifier) {
    return new PaymentMethodWidgetBinder(picasso, translation, paymentMethodPresenceNotifier);
  }
}
