package com.payu.android.sdk.internal;

import retrofit.MockRestAdapter;

/**
 * Serves API clients from in-process implementations (retrofit-mock's MockRestAdapter): each call
 * passes the adapter's interceptor and waits about delayMillis; retryCount percent of the calls
 * fail as network errors. reconfigure applies changed values.
 */
public final class LazyServiceFactory {

    public long delayMillis;
    public int retryCount;
    private final MockRestAdapter mockRestAdapter;

    public LazyServiceFactory(LoggingInterceptor restAdapter) {
        mockRestAdapter = MockRestAdapter.from(restAdapter.restAdapter);
        delayMillis = mockRestAdapter.getDelay();
        retryCount = mockRestAdapter.getErrorPercentage();
    }

    public void reconfigure() {
        mockRestAdapter.setDelay(delayMillis);
        mockRestAdapter.setErrorPercentage(retryCount);
    }

    public <T> T create(Class<T> service, T implementation) {
        return mockRestAdapter.create(service, implementation);
    }
}
