/*
 * Carries no state; RestClientFactory accepts one but never reads it.
 */
package com.payu.android.sdk.internal;

public final class EmptyTrustConfig {
}
