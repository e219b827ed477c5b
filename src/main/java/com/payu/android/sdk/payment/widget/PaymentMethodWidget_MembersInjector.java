/*
 * Dagger members injector for PaymentMethodWidget that holds one Provider per @Inject field of the
 * widget. injectMembers asks each provider for a value and stores it straight into the matching
 * field. The static inject methods assign fields directly, which compiles only because the
 * widget's fields are package-private and this class sits in the same package.
 */
package com.payu.android.sdk.payment.widget;

import android.content.Context;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.widget.PaymentMethodWidgetBinder;
import com.payu.android.sdk.internal.widget.brand.WidgetStyledBrandViewInflater;
import com.payu.android.sdk.internal.widget.presenter.BasePresenter;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodWidget_MembersInjector
    implements MembersInjector<PaymentMethodWidget> {
  private final Provider<WidgetStyledBrandViewInflater> mWidgetStyledBrandViewInflaterProvider;
  private final Provider<PaymentMethodWidgetBinder> mPaymentMethodWidgetBinderProvider;
  private final Provider<BasePresenter<PaymentMethodPresenter.PaymentMethodView>> mPaymentMethodPresenterProvider;
  private final Provider<Translation> mTranslationProvider;
  private final Provider<Context> mContextProvider;

  /**
   * Only stores the providers, and no value is fetched here. Providers are queried later, each
   * time injectMembers runs.
   */
  public PaymentMethodWidget_MembersInjector(
      Provider<WidgetStyledBrandViewInflater> mWidgetStyledBrandViewInflaterProvider,
      Provider<PaymentMethodWidgetBinder> mPaymentMethodWidgetBinderProvider,
      Provider<BasePresenter<PaymentMethodPresenter.PaymentMethodView>> mPaymentMethodPresenterProvider,
      Provider<Translation> mTranslationProvider,
      Provider<Context> mContextProvider) {
    this.mWidgetStyledBrandViewInflaterProvider = mWidgetStyledBrandViewInflaterProvider;
    this.mPaymentMethodWidgetBinderProvider = mPaymentMethodWidgetBinderProvider;
    this.mPaymentMethodPresenterProvider = mPaymentMethodPresenterProvider;
    this.mTranslationProvider = mTranslationProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Static factory that mirrors the constructor argument for argument.
   */
  public static MembersInjector<PaymentMethodWidget> create(
      Provider<WidgetStyledBrandViewInflater> mWidgetStyledBrandViewInflaterProvider,
      Provider<PaymentMethodWidgetBinder> mPaymentMethodWidgetBinderProvider,
      Provider<BasePresenter<PaymentMethodPresenter.PaymentMethodView>> mPaymentMethodPresenterProvider,
      Provider<Translation> mTranslationProvider,
      Provider<Context> mContextProvider) {
    return new PaymentMethodWidget_MembersInjector(mWidgetStyledBrandViewInflaterProvider, mPaymentMethodWidgetBinderProvider, mPaymentMethodPresenterProvider, mTranslationProvider, mContextProvider);
  }

  @Override
  public void injectMembers(PaymentMethodWidget instance) {
    // Every call to injectMembers calls get() on all five providers again, so whether repeated
    // injections share objects depends on how each provider is scoped. Fields are assigned in
    // declaration order, and none of these assignments reads another field.
    injectMWidgetStyledBrandViewInflater(instance, mWidgetStyledBrandViewInflaterProvider.get());
    injectMPaymentMethodWidgetBinder(instance, mPaymentMethodWidgetBinderProvider.get());
    injectMPaymentMethodPresenter(instance, mPaymentMethodPresenterProvider.get());
    injectMTranslation(instance, mTranslationProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  /**
   * Static setter that works without an injector instance. Like the other four, it assigns
   * whatever value it receives without any check.
   */
  public static void injectMWidgetStyledBrandViewInflater(
      PaymentMethodWidget instance, WidgetStyledBrandViewInflater mWidgetStyledBrandViewInflater) {
    instance.mWidgetStyledBrandViewInflater = mWidgetStyledBrandViewInflater;
  }

  public static void injectMPaymentMethodWidgetBinder(
      PaymentMethodWidget instance, PaymentMethodWidgetBinder mPaymentMethodWidgetBinder) {
    instance.mPaymentMethodWidgetBinder = mPaymentMethodWidgetBinder;
  }

  public static void injectMPaymentMethodPresenter(
      PaymentMethodWidget instance, BasePresenter<PaymentMethodPresenter.PaymentMethodView> mPaymentMethodPresenter) {
    instance.mPaymentMethodPresenter = mPaymentMethodPresenter;
  }

  public static void injectMTranslation(
      PaymentMethodWidget instance, Translation mTranslation) {
    instance.mTranslation = mTranslation;
  }

  public static void injectMContext(
      PaymentMethodWidget instance, Context mContext) {
    instance.mContext = mContext;
  }
}
