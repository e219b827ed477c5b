package com.payu.android.sdk.internal;

import java.util.List;

/**
 * Applies interceptors one by one in the order given; an exception stops the rest from running.
 */
public final class CompositeInterceptor implements RestInterceptor {
    private List<OutgoingRequestInterceptor> interceptors;

    private CompositeInterceptor(OutgoingRequestInterceptor... interceptors) {
        this.interceptors = CollectionsFactory.asList(interceptors);
    }

    public static RestInterceptor of(OutgoingRequestInterceptor... interceptors) {
        return new CompositeInterceptor(interceptors);
    }

    @Override
    public final void intercept(RequestFacade request) {
        for (OutgoingRequestInterceptor interceptor : interceptors) {
            interceptor.intercept(request);
        }

    }
}
