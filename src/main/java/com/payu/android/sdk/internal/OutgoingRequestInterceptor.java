package com.payu.android.sdk.internal;

/**
 * Adds headers to each request a REST client sends: retrofit's RequestInterceptor under the SDK's
 * name. RestInterceptor, RequestInterceptor and HeaderContributor are the same under other names.
 */
public interface OutgoingRequestInterceptor extends retrofit.RequestInterceptor {
}
