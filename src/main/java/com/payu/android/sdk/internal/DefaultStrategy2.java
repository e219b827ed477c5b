package com.payu.android.sdk.internal;

/**
 * DefaultProviderStrategy under the name AuthorizationService uses.
 */
public final class DefaultStrategy2 extends DefaultProviderStrategy {
}
