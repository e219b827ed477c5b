package com.payu.android.sdk.internal;

/**
 * OutgoingRequestInterceptor under the name some callers use.
 */
public interface RequestInterceptor extends OutgoingRequestInterceptor {
}
