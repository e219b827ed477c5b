/*
 * Hands out API interfaces by passing each interface class, together with a preset instance given
 * at construction, to one of the LazyServiceFactory objects. primaryCache serves the token,
 * dynamic-endpoint, pay-method, order-creation and user APIs, and secondaryCache serves the OAuth
 * and order APIs. The request factory is the dynamic-endpoint API wrapped in a new
 * SingleServiceProvider on each call.
 */
package com.payu.android.sdk.internal;

public final class LazyServiceProvider implements ServiceProvider {

    private final LazyServiceFactory primaryCache;
    private final LazyServiceFactory secondaryCache;
    private final LazyServiceFactory tertiaryCache;
    /**
     * Preset instances, one per API, each handed to its factory together with the interface class
     * on every matching getter call.
     */
    private PayMethodApi cardStore;
    private TokenApi session;
    private OAuthApi config;
    private OrderCreationApi userStore;
    private DynamicEndpointApi requestFactory;
    private UserApi orderStore;
    private OrderApi tokenStore;

    public LazyServiceProvider(LazyServiceFactory primaryCache, LazyServiceFactory secondaryCache, LazyServiceFactory tertiaryCache, PayMethodApi cardStore, TokenApi session, OAuthApi config, OrderCreationApi userStore, DynamicEndpointApi requestFactory, UserApi orderStore, OrderApi tokenStore) {
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
        this.tertiaryCache = tertiaryCache;
        this.cardStore = cardStore;
        this.session = session;
        this.config = config;
        this.userStore = userStore;
        this.requestFactory = requestFactory;
        this.orderStore = orderStore;
        this.tokenStore = tokenStore;
    }

    @Override
    public final TokenApi getSession() {
        return primaryCache.create(TokenApi.class, session);
    }

    @Override
    public final RestServiceProvider getRequestFactory() {
        // Unlike DefaultServiceProvider, this goes through the factory with DynamicEndpointApi
        // rather than a RestConfig, and wraps the result anew on each call.
        return new SingleServiceProvider(primaryCache.create(DynamicEndpointApi.class, requestFactory));
    }

    @Override
    public final OAuthApi getConfig() {
        return secondaryCache.create(OAuthApi.class, config);
    }

    @Override
    public final PayMethodApi getCardStore() {
        return primaryCache.create(PayMethodApi.class, cardStore);
    }

    @Override
    public final OrderCreationApi getUserStore() {
        return primaryCache.create(OrderCreationApi.class, userStore);
    }

    @Override
    public final UserApi getOrderStore() {
        return primaryCache.create(UserApi.class, orderStore);
    }

    @Override
    public final OrderApi getTokenStore() {
        return secondaryCache.create(OrderApi.class, tokenStore);
    }

    @Override
    public final ConfigurationApi getRefundStore() {
        return null;
    }
}
