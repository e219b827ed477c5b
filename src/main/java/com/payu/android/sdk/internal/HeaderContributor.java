package com.payu.android.sdk.internal;

import retrofit.RequestInterceptor;

/**
 * An interceptor that writes its headers to a sink; as an interceptor the sink is the request.
 */
public interface HeaderContributor extends RequestInterceptor {

    void contribute(Sink sink);

    @Override
    default void intercept(final RequestFacade request) {
        contribute(new Sink() {
            @Override
            public void add(String name, String value) {
                request.addHeader(name, value);
            }
        });
    }
}
