/*
 * Builds Retrofit REST adapters for an environment. configureBuilder creates a client whose SSL
 * config uses the default trust manager, lists the environment's three endpoint hosts, carries the
 * client key store and password, and holds the environment's certificate pins when there are any.
 * The createClient overloads then fix the endpoint to the environment's base URL, and one of them
 * adds a request interceptor. createStaticContentClient builds a separate client with empty pin
 * and host lists, pointed at the static content URL.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.X509TrustManager;

public class RestClientFactory {
    private static final String TAG = RestClientFactory.class.getSimpleName();
    private Context context;
    private HttpClientFactory httpClientFactory;

    public RestClientFactory(Context context) {
        // The public constructor always pairs an empty trust config with the OkHttp client
        // factory.
        this(context, new EmptyTrustConfig());
    }

    /**
     * Both timeouts are 20 seconds, and OkHttpClientFactory sets them on each client it builds.
     */
    private RestClientFactory(Context context, EmptyTrustConfig trustConfig) {
        this.context = context;
        long connectTimeoutMs = 20000;
        long readTimeoutMs = 20000;
        this.httpClientFactory = new OkHttpClientFactory(connectTimeoutMs, readTimeoutMs);
    }

    public final LoggingInterceptor createClient(RestEnvironment restEnvironment, RequestInterceptor interceptor) {
        // The interceptor is set on the configured builder before the endpoint, and both are set
        // before build.
        return this.configureBuilder(restEnvironment).setInterceptor(interceptor).setEndpoint(endpoint(restEnvironment.getBpEndpointUrl())).build();
    }

    public final LoggingInterceptor createClient(RestEnvironment restEnvironment) {
        return this.configureBuilder(restEnvironment).setEndpoint(endpoint(restEnvironment.getBpEndpointUrl())).build();
    }

    public final LoggingInterceptor createStaticContentClient(RestEnvironment restEnvironment) {
        LoggingInterceptor.Builder builder = new LoggingInterceptor.Builder();
        SslConfig.SslConfigBuilder sslConfigBuilder = new SslConfig.SslConfigBuilder(createTrustManager());
        // Empties the builder's pin and host lists, whereas configureBuilder fills both.
        sslConfigBuilder.pins.clear();
        sslConfigBuilder.hosts.clear();
        Client client = this.httpClientFactory.create(sslConfigBuilder.build());

        LoggingInterceptor.Builder configured = builder.setClient(client)
                .setLogLevel(restEnvironment.getLogLevel());
        String staticContentUrl = restEnvironment.getStaticContentUrl();
        // A null, empty or whitespace-only URL throws NullPointerException with this message. The
        // HTTP client has already been built by this point.
        if (staticContentUrl == null || staticContentUrl.trim().length() == 0) {
            throw new NullPointerException("Endpoint may not be blank.");
        }
        configured.endpoint = endpoint(staticContentUrl);
        return configured.build();
    }

    /**
     * Yields null when the default trust managers offer none, and that null goes to the SSL
     * builder.
     */
    private static X509TrustManager createTrustManager() {
        return new DefaultTrustManagers().getTrustManager().orNull();
    }

    /**
     * Wraps the URL in a provider that always returns the same endpoint.
     */
    public static EndpointProvider endpoint(String endpoint) {
        return EndpointProviders.fixed(endpoint);
    }

    public final LoggingInterceptor.Builder configureBuilder(RestEnvironment restEnvironment) {
        LoggingInterceptor.Builder builder = new LoggingInterceptor.Builder();
        HttpClientFactory clientFactory = this.httpClientFactory;
        SslConfig.SslConfigBuilder sslConfigBuilder = new SslConfig.SslConfigBuilder(createTrustManager())
                .addHost(restEnvironment.getBpEndpointUrl())
                .addHost(restEnvironment.getCpmEndpointUrl())
                .addHost(restEnvironment.getAndroidPayEndpointUrl());

        // The key store comes from the environment and uses the context kept by this factory.
        KeyStore keyStore = restEnvironment.getClientKeyStore(this.context);
        String password = restEnvironment.getClientKeyStorePassword();
        Optional<List<PinnedCertificate>> pins = restEnvironment.getAllowedCertificates();
        sslConfigBuilder.keyStore = keyStore;
        sslConfigBuilder.password = password;
        // Without certificates from the environment, the pin list is empty rather than null.
        sslConfigBuilder.pins = pins.or(Collections.<PinnedCertificate>emptyList());
        Client client = clientFactory.create(sslConfigBuilder.build());
        return builder.setClient(client).setLogLevel(restEnvironment.getLogLevel());
    }

}
