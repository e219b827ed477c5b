package com.payu.android.sdk.internal.rest.environment;

import android.content.Context;

import com.payu.android.sdk.internal.AndroidPayEnvironment;
import com.payu.android.sdk.internal.LoggingInterceptor;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PinnedCertificate;

import java.security.KeyStore;
import java.util.List;

/**
 * A set of servers the SDK talks to, chosen by its string representation (the configured
 * environment name): the payment API (bp), the card tokenizer (cpm), Android Pay, static content,
 * and whether the network is replaced by in-process services.
 */
public interface RestEnvironment {

    String getStringRepresentation();

    AndroidPayEnvironment getAndroidPayEnvironment();

    String getAndroidPayEndpointUrl();

    String getCpmEndpointUrl();

    String getBpEndpointUrl();

    String getStaticContentUrl();

    Optional<List<PinnedCertificate>> getAllowedCertificates();

    boolean isMockingNetwork();

    boolean isPinningEnabled();

    String getClientKeyStorePassword();

    KeyStore getClientKeyStore(Context context);

    LoggingInterceptor.LogLevel getLogLevel();
}
