/*
 * Pairs an account name with its Credentials; the nested builder only holds an AccountConfig
 * created up front.
 */
package com.payu.android.sdk.internal;

public final class AccountConfig {
    public String accountName;
    public Credentials credentials;

    public static final class AccountConfigBuilder {
        public AccountConfig accountConfig = new AccountConfig();
    }
}
