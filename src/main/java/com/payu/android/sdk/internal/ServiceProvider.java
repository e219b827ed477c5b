/*
 * Gives access to each API the SDK calls; DefaultServiceProvider and LazyServiceProvider implement
 * it by asking different factories.
 */
package com.payu.android.sdk.internal;

public interface ServiceProvider {

    TokenApi getSession();

    RestServiceProvider getRequestFactory();

    public OAuthApi getConfig();

    public PayMethodApi getCardStore();

    public OrderCreationApi getUserStore();

    public UserApi getOrderStore();

    public OrderApi getTokenStore();

    public ConfigurationApi getRefundStore();

}
