/*
 * Wraps PayUModule's PaymentEventBus method as a Provider. Each get() calls the module again and
 * so yields a new bus, unless the caller caches it, as DaggerAppComponent does with DoubleCheck.
 */
package com.belralio.dc.modules.library;

import com.payu.android.sdk.payment.PaymentEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayUModule_PaymentEventBusFactory
    implements Factory<PaymentEventBus> {
  private final PayUModule module;

  public PayUModule_PaymentEventBusFactory(PayUModule module) {
    this.module = module;
  }

  @Override
  public PaymentEventBus get() {
    // If the module returns null, a NullPointerException is thrown with the message below.
    return Preconditions.checkNotNull(
        module.paymentEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PayUModule_PaymentEventBusFactory create(PayUModule module) {
    return new PayUModule_PaymentEventBusFactory(module);
  }

  /**
   * Proxies {@link PayUModule#paymentEventBus()}
   * .
   */
  public static PaymentEventBus proxyPaymentEventBus(PayUModule instance) {
    // Direct call on a given module instance, with the same null check as get().
    return Preconditions.checkNotNull(
        instance.paymentEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
