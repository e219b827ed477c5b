/*
 * Builds the app's OkHttpClient with short timeouts, a cookie jar, a request rewrite that can send
 * all traffic to another server, and a retry interceptor. It also sets TLS on the platform's
 * default trust store and a 10 MiB response cache under the app cache directory. The private TLS
 * providers return null on failure, and the client then keeps OkHttp's default TLS setup.
 */
package com.belralio.dc.base.http;

import android.content.Context;

import com.belralio.dc.base.http.config.CookieManager;
import com.belralio.dc.base.http.config.RetryInterceptor;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpConfig {

    private static CookieManager provideCookieManager(Context context) {
        return new CookieManager(context);
    }

    // 系统默认的证书校验
    private static X509TrustManager provideTrustManager() {
        try {
            // Initialising with a null KeyStore loads the platform's default trusted certificates.
            // The first X509TrustManager found is returned, or null when there is none or setup
            // throws.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SSLSocketFactory provideSSLFactory(TrustManager trustManager) {
        try {
            // Returns null when the context cannot be created or initialised, and the caller then
            // leaves TLS at OkHttp's default.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Interceptor provideRetryInterceptor() {
        return new RetryInterceptor();
    }

    /**
     * When the system property rental.server is set (e.g. http://127.0.0.1:8480), every request
     * goes to its scheme, host and port with its own path; unset, the URL stays as it is.
     */
    public static Interceptor provideServerInterceptor() {
        return chain -> {
            // The property is read on every request, so a change takes effect without rebuilding
            // the client. An empty or unparseable value makes parse return null, and the URL is
            // kept.
            HttpUrl server = HttpUrl.parse(System.getProperty("rental.server", ""));
            HttpUrl url = chain.request().url();
            if (server != null) {
                // server.port() falls back to the scheme's default port. So a value with scheme
                // https and no port sends requests to port 443, even if the original URL named
                // another port.
                url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            }
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }

    public static OkHttpClient provideOkHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting gives up after 3 seconds; reads and writes give up after 10 seconds each.
        builder.connectTimeout(3L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.cookieJar(provideCookieManager(context));

        // Application interceptors run in the order added, so the server rewrite sees each request
        // before the retry interceptor does.
        builder.addInterceptor(provideServerInterceptor());
        builder.addInterceptor(provideRetryInterceptor());

        X509TrustManager trustManager = provideTrustManager();
        if (trustManager != null) {
            SSLSocketFactory sslSocketFactory = provideSSLFactory(trustManager);
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }

        File sdcache = new File(context.getCacheDir(), "BelraLio");
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most the cache directory may hold.
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(sdcache, cacheSize);
        builder.cache(cache);
        return builder.build();
    }
}
