/*
 * Sets ExActivity's four injected fields from Dagger providers. The constructor, or create, stores
 * one provider per field. injectMembers asks each provider for a value in turn and hands it to the
 * matching static setter, which assigns the protected field directly. The static setters can also
 * be called on their own to fill a single field.
 */
package com.belralio.dc.activity;

import com.belralio.dc.http.EnvData;
import com.belralio.dc.interfaces.ICodeResolver;
import com.belralio.dc.state.ApplicationState;
import com.payu.android.sdk.payment.PaymentEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExActivity_MembersInjector implements MembersInjector<ExActivity> {
  private final Provider<ApplicationState> mStateProvider;
  private final Provider<ICodeResolver> codeResolverProvider;
  private final Provider<EnvData> mEnvDataProvider;
  private final Provider<PaymentEventBus> paymentEventBusProvider;

  public ExActivity_MembersInjector(Provider<ApplicationState> mStateProvider,
      Provider<ICodeResolver> codeResolverProvider,
      Provider<EnvData> mEnvDataProvider,
      Provider<PaymentEventBus> paymentEventBusProvider) {
    this.mStateProvider = mStateProvider;
    this.codeResolverProvider = codeResolverProvider;
    this.mEnvDataProvider = mEnvDataProvider;
    this.paymentEventBusProvider = paymentEventBusProvider;
  }

  public static MembersInjector<ExActivity> create(
      Provider<ApplicationState> mStateProvider,
      Provider<ICodeResolver> codeResolverProvider,
      Provider<EnvData> mEnvDataProvider,
      Provider<PaymentEventBus> paymentEventBusProvider) {
    return new ExActivity_MembersInjector(
        mStateProvider, codeResolverProvider, mEnvDataProvider, paymentEventBusProvider);
  }

  /**
   * Fields are filled in the order state, code resolver, EnvData, then payment bus; the activity's
   * remaining fields are left untouched.
   */
  @Override
  public void injectMembers(ExActivity instance) {
    injectMState(instance, mStateProvider.get());
    injectCodeResolver(instance, codeResolverProvider.get());
    injectMEnvData(instance, mEnvDataProvider.get());
    injectPaymentEventBus(instance, paymentEventBusProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is protected and this class is in
   * the same package.
   */
  public static void injectMState(ExActivity instance, ApplicationState mState) {
    instance.mState = mState;
  }

  public static void injectCodeResolver(ExActivity instance, ICodeResolver codeResolver) {
    instance.codeResolver = codeResolver;
  }

  public static void injectMEnvData(ExActivity instance, EnvData mEnvData) {
    instance.mEnvData = mEnvData;
  }

  public static void injectPaymentEventBus(ExActivity instance,
      PaymentEventBus paymentEventBus) {
    instance.paymentEventBus = paymentEventBus;
  }
}
