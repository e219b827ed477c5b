/*
 * Wraps one configured retrofit RestAdapter. The builder collects the endpoint, an optional HTTP
 * client, an optional interceptor and a log level, build assembles the adapter with an error
 * handler, and create returns API client proxies from it. The interceptor is also kept public
 * beside the adapter.
 */
package com.payu.android.sdk.internal;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;

/**
 * Creates the API clients of one host (retrofit's RestAdapter): calls go to the endpoint through
 * the HTTP client, pass the interceptor and are logged at the log level; a failed call throws
 * ErrorPayload.
 */
public final class LoggingInterceptor {

    public final RequestInterceptor interceptor;
    /**
     * Package-visible so that classes in this package can reach the adapter itself, as
     * LazyServiceFactory does to build its mock adapter.
     */
    final RestAdapter restAdapter;

    private LoggingInterceptor(RequestInterceptor interceptor, RestAdapter restAdapter) {
        this.interceptor = interceptor;
        this.restAdapter = restAdapter;
    }

    public <T> T create(Class<T> service) {
        return restAdapter.create(service);
    }

    public enum LogLevel {
        NONE, FULL
    }

    public static final class Builder {
        public EndpointProvider endpoint;
        private Client client;
        /**
         * Defaults to NONE, so calls are not logged unless FULL is set.
         */
        private LogLevel logLevel = LogLevel.NONE;
        private RequestInterceptor interceptor;

        public Builder setClient(Client client) {
            this.client = client;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setEndpoint(EndpointProvider endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * withEndpoint and baseUrl only forward to setEndpoint.
         */
        public Builder withEndpoint(EndpointProvider endpoint) {
            return setEndpoint(endpoint);
        }

        public Builder baseUrl(EndpointProvider endpoint) {
            return setEndpoint(endpoint);
        }

        public Builder setInterceptor(RequestInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder withInterceptor(RequestInterceptor interceptor) {
            return setInterceptor(interceptor);
        }

        public LoggingInterceptor build() {
            // The log level is mapped to retrofit's by constant name, so each LogLevel constant
            // needs a retrofit constant of the same name.
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setEndpoint(endpoint)
                    .setLogLevel(RestAdapter.LogLevel.valueOf(logLevel.name()))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // Every retrofit failure becomes an ErrorPayload, which is what client
                            // calls then throw; if the failure wraps an interceptor's own
                            // ErrorPayload, that payload is returned as is.
                            return ErrorPayload.from(cause);
                        }
                    });
            // Without a client or an interceptor, the adapter's own defaults apply.
            if (client != null) {
                builder.setClient(client);
            }
            if (interceptor != null) {
                builder.setRequestInterceptor(interceptor);
            }
            // The interceptor stored here is null when none was set.
            return new LoggingInterceptor(interceptor, builder.build());
        }
    }
}
