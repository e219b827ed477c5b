/*
 * Combines several Retrofit request interceptors into one that runs each of them, in the order
 * given to of, against the same request.
 */
package com.payu.android.sdk.internal;

import retrofit.RequestInterceptor;

import java.util.List;

public final class CompositeInterceptor implements RequestInterceptor {
    private List<RequestInterceptor> interceptors;

    private CompositeInterceptor(RequestInterceptor... interceptors) {
        this.interceptors = CollectionsFactory.asList(interceptors);
    }

    public static RequestInterceptor of(RequestInterceptor... interceptors) {
        return new CompositeInterceptor(interceptors);
    }

    @Override
    public final void intercept(RequestFacade request) {
        // Later interceptors see changes made by earlier ones, and an exception from one stops the
        // rest.
        for (RequestInterceptor interceptor : interceptors) {
            interceptor.intercept(request);
        }

    }
}
