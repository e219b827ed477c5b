/*
 * Hands out API interfaces by asking one of several LoggingInterceptor instances to create each
 * interface class. primaryRepo serves the pay-method, order-creation and user APIs, secondaryRepo
 * the token API, tertiaryRepo the OAuth API, and fallbackRepo the configuration and order APIs.
 * Every getter call runs a new create call. The request factory is instead rebuilt from whatever
 * RestConfig the supplier returns at call time.
 */
package com.payu.android.sdk.internal;

public final class DefaultServiceProvider implements ServiceProvider {

    private final LoggingInterceptor primaryRepo;
    private final LoggingInterceptor secondaryRepo;
    private final LoggingInterceptor tertiaryRepo;
    private final LoggingInterceptor quaternaryRepo;
    private final LoggingInterceptor fallbackRepo;
    /**
     * Read on each getRequestFactory call, so a changed RestConfig takes effect on the next call.
     */
    private final Supplier<RestConfig> contextProvider;

    public DefaultServiceProvider(LoggingInterceptor primaryRepo, LoggingInterceptor secondaryRepo, LoggingInterceptor tertiaryRepo, LoggingInterceptor quaternaryRepo, LoggingInterceptor fallbackRepo, Supplier<RestConfig> contextProvider) {
        this.primaryRepo = primaryRepo;
        this.secondaryRepo = secondaryRepo;
        this.tertiaryRepo = tertiaryRepo;
        this.quaternaryRepo = quaternaryRepo;
        this.fallbackRepo = fallbackRepo;
        this.contextProvider = contextProvider;
    }

    @Override
    public final TokenApi getSession() {
        return secondaryRepo.create(TokenApi.class);
    }

    @Override
    public final RestServiceProvider getRequestFactory() {
        return new RetrofitServiceProvider(this.contextProvider.get());
    }

    @Override
    public final OAuthApi getConfig() {
        return tertiaryRepo.create(OAuthApi.class);
    }

    @Override
    public final PayMethodApi getCardStore() {
        return primaryRepo.create(PayMethodApi.class);
    }

    @Override
    public final OrderCreationApi getUserStore() {
        return primaryRepo.create(OrderCreationApi.class);
    }

    @Override
    public final UserApi getOrderStore() {
        return primaryRepo.create(UserApi.class);
    }

    @Override
    public final ConfigurationApi getRefundStore() {
        return fallbackRepo.create(ConfigurationApi.class);
    }

    @Override
    public final OrderApi getTokenStore() {
        return fallbackRepo.create(OrderApi.class);
    }

}
