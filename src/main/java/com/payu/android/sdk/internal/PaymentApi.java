package com.payu.android.sdk.internal;

/**
 * OrderCreationApi under the name its in-process implementation uses.
 */
public interface PaymentApi extends OrderCreationApi {
}
