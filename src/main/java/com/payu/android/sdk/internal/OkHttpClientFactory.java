/*
 * Creates Retrofit clients backed by OkHttp. It applies both timeouts in milliseconds and, when
 * the config has pins, installs a pinned hostname verifier limited to the config's allowed hosts.
 * It then sets the socket factory from the SSL config, wrapped in TlsSocketFactory on API level 19
 * (KitKat) and below.
 */
package com.payu.android.sdk.internal;

import android.os.Build;

import com.payu.android.sdk.internal.rest.client.factory.TlsSocketFactory;
import com.squareup.okhttp.OkHttpClient;

import retrofit.client.Client;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

/**
 * Builds OkHttp clients with the given connect and read timeouts.
 */
public final class OkHttpClientFactory extends HttpClientFactory {
    /**
     * These 20000 ms defaults are always replaced by the constructor arguments.
     */
    private long connectTimeoutMs = 20000;
    private long readTimeoutMs = 20000;

    public OkHttpClientFactory(long connectTimeoutMs, long readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    @Override
    public final Client create(SslConfig sslConfig) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(this.connectTimeoutMs, TimeUnit.MILLISECONDS);
        client.setReadTimeout(this.readTimeoutMs, TimeUnit.MILLISECONDS);
        // Without pins, OkHttp's default hostname verifier stays in place.
        if (sslConfig.hasPins()) {
            client.setHostnameVerifier(new PinnedHostnameVerifier(sslConfig.allowedHosts.toArray(new String[0])));
        }

        SSLSocketFactory socketFactory =
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
                        new TlsSocketFactory(sslConfig.createSocketFactory()) :
                        sslConfig.createSocketFactory();

        OkHttpClient okHttpClient = client;
        okHttpClient.setSslSocketFactory(socketFactory);
        return new OkHttpRestClient(okHttpClient);
    }
}
