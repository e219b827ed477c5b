/*
 * Dagger factory that keeps one shared instance of itself, while get builds a new
 * CredentialsValidator on every call.
 */
package com.payu.android.merchant.domain.credentials;

import dagger.internal.Factory;

public final class CredentialsValidator_Factory implements Factory<CredentialsValidator> {
  private static final CredentialsValidator_Factory INSTANCE =
      new CredentialsValidator_Factory();

  @Override
  public CredentialsValidator get() {
    return new CredentialsValidator();
  }

  public static CredentialsValidator_Factory create() {
    return INSTANCE;
  }
}
