package com.payu.android.sdk.payment.configuration;

/**
 * The host app's SDK configuration is missing or wrong.
 */
public class IllegalConfigurationException extends RuntimeException {

    public IllegalConfigurationException(String message) {
        super(message);
    }

    public IllegalConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
