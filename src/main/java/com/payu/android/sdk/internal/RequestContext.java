package com.payu.android.sdk.internal;

import java.util.HashMap;
import java.util.Map;

import retrofit.RequestInterceptor;

/**
 * An in-process service's view of the call it serves: the REST adapter it came through and a
 * request that the adapter's interceptor fills in with the caller's headers.
 */
public class RequestContext {

    public final LoggingInterceptor adapter;
    public final HeaderRequest request = new HeaderRequest();

    public RequestContext(LoggingInterceptor adapter) {
        this.adapter = adapter;
    }

    /**
     * Keeps the headers; parameters are not kept.
     */
    public static final class HeaderRequest implements RequestInterceptor.RequestFacade {
        public final Map<String, String> headers = new HashMap<String, String>();

        @Override
        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        @Override
        public void addPathParam(String name, String value) {
        }

        @Override
        public void addEncodedPathParam(String name, String value) {
        }

        @Override
        public void addQueryParam(String name, String value) {
        }

        @Override
        public void addEncodedQueryParam(String name, String value) {
        }
    }
}
