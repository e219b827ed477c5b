/*
 * Runs SDK network requests off the main thread: callers pass a Parcelable Request to send, which
 * starts this IntentService, and onHandleIntent unpacks and runs each intent in turn. onCreate
 * resolves the REST environment from the configured environment name and builds one ErrorReporter
 * holding the request registry, event dispatcher, error-type resolver and a token store; the
 * private create methods wire these collaborators together around one event bus, one preferences
 * file and one token manager. Each request is first prepared by the handler registered for its
 * class and then executed. A 401 response triggers one retry, and failures are handed to the
 * ErrorReporter.
 */
package com.payu.android.sdk.payment.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.ErrorTypeResolver;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.AppEnvironment;
import com.payu.android.sdk.internal.HeaderRegistry;
import com.payu.android.sdk.internal.ConfigurationHolder;
import com.payu.android.sdk.internal.InstallationHashStore;
import com.payu.android.sdk.internal.DeviceTypeHeader;
import com.payu.android.sdk.internal.InstallationIdHeader;
import com.payu.android.sdk.internal.PackageNameHeader;
import com.payu.android.sdk.internal.AppVersionHeader;
import com.payu.android.sdk.internal.OsHeader;
import com.payu.android.sdk.internal.OsVersionHeader;
import com.payu.android.sdk.internal.AppNameHeader;
import com.payu.android.sdk.internal.RootHeader;
import com.payu.android.sdk.internal.SdkVersionHeader;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.configuration.EnvironmentClassPathScanner;
import com.payu.android.sdk.internal.configuration.RestEnvironmentResolver;
import com.payu.android.sdk.internal.SessionStore;
import com.payu.android.sdk.internal.KeystoreClient;
import com.payu.android.sdk.internal.KeystoreClientFactory;
import com.payu.android.sdk.internal.LegacyStore;
import com.payu.android.sdk.internal.BrowserIntentHelper;
import com.payu.android.sdk.internal.ActiveStatusVisitor;
import com.payu.android.sdk.internal.InactiveStatusVisitor;
import com.payu.android.sdk.internal.SelectedPaymentMethodStorage;
import com.payu.android.sdk.internal.PaymentMethodSelector;
import com.payu.android.sdk.internal.PaymentMethodDescriptionStore;
import com.payu.android.sdk.internal.MethodIdEncoder;
import com.payu.android.sdk.internal.CardBrandDetector;
import com.payu.android.sdk.internal.PaymentMethodDescriptionVisitor;
import com.payu.android.sdk.internal.LocalCardsRepository;
import com.payu.android.sdk.internal.SdkBootstrap;
import com.payu.android.sdk.internal.ServiceLocator;
import com.payu.android.sdk.internal.UsedPaymentMethodsStorage;
import com.payu.android.sdk.internal.TokenListStorage;
import com.payu.android.sdk.internal.CardFilter;
import com.payu.android.sdk.internal.RestConfig;
import com.payu.android.sdk.internal.RestClientFactory;
import com.payu.android.sdk.internal.CompositeInterceptor;
import com.payu.android.sdk.internal.LazyServiceProvider;
import com.payu.android.sdk.internal.DefaultServiceProvider;
import com.payu.android.sdk.internal.ServiceProvider;
import com.payu.android.sdk.internal.HttpClientFactory2;
import com.payu.android.sdk.internal.RestErrorMapper;
import com.payu.android.sdk.internal.AuthorizationInterceptor;
import com.payu.android.sdk.internal.OAuthTokenMapper;
import com.payu.android.sdk.internal.UserType;
import com.payu.android.sdk.internal.TokenCipher;
import com.payu.android.sdk.internal.TokenProviderFactory;
import com.payu.android.sdk.internal.TokenRefresher;
import com.payu.android.sdk.internal.CheckoutContext;
import com.payu.android.sdk.internal.TokenResponseValidator;
import com.payu.android.sdk.internal.PaymentMethodsRepository;
import com.payu.android.sdk.internal.MockTokenProviderService;
import com.payu.android.sdk.internal.MockTokenApi;
import com.payu.android.sdk.internal.MockEndpointApi;
import com.payu.android.sdk.internal.OAuthAuthenticator;
import com.payu.android.sdk.internal.OAuthTokenStore;
import com.payu.android.sdk.internal.OrderFactory;
import com.payu.android.sdk.internal.StoredCardsStore;
import com.payu.android.sdk.internal.PaymentMethodService;
import com.payu.android.sdk.internal.EmptyPlaceholder;
import com.payu.android.sdk.internal.UserAccountProvider;
import com.payu.android.sdk.internal.TokenHandlerFactory;
import com.payu.android.sdk.internal.TokenRequestService;
import com.payu.android.sdk.internal.EmptyConfig;
import com.payu.android.sdk.internal.ChainedTokenHandler;
import com.payu.android.sdk.internal.PayByLinkTokenHandler;
import com.payu.android.sdk.internal.PexTokenHandler;
import com.payu.android.sdk.internal.RootDetector;
import com.payu.android.sdk.internal.ConfigHolder;
import com.payu.android.sdk.internal.LibraryException;
import com.payu.android.sdk.internal.ErrorEventHolder;
import com.payu.android.sdk.internal.DetailedErrorEvent;
import com.payu.android.sdk.internal.ErrorReporter;
import com.payu.android.sdk.internal.RequestRegistry;
import com.payu.android.sdk.internal.CardNumberFormatter;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.ExternalServiceFactory;
import com.payu.android.sdk.internal.JsonMapper;
import com.payu.android.sdk.internal.ConfigSupplier;
import com.payu.android.sdk.internal.MapLogSink;
import com.payu.android.sdk.internal.SystemTimeClock;
import com.payu.android.sdk.internal.ValueStore;
import com.payu.android.sdk.internal.SessionProvider;
import com.payu.android.sdk.internal.TokenManager;
import com.payu.android.sdk.internal.ThreadRunner;
import com.payu.android.sdk.internal.ValueExtractor;
import com.payu.android.sdk.internal.TypeCodeVisitor;
import com.payu.android.sdk.internal.LabelVisitor;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.rest.request.Request;
import com.google.common.base.MoreObjects;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.LoggedRestClient;
import com.payu.android.sdk.internal.LoggingInterceptor;
import com.payu.android.sdk.internal.LazyServiceFactory;
import com.payu.android.sdk.internal.RawResponse;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.event.ErrorType;

import retrofit.RequestInterceptor;

public class PaymentEntrypointService extends IntentService {
    private static final String LOG_TAG = PaymentEntrypointService.class.getSimpleName();
    /**
     * Built in onCreate and used by each onHandleIntent call; it supplies the handler registry
     * used to prepare requests, the resolver that picks error types, and the store that loses the
     * merchant user token on a 401.
     */
    private ErrorReporter requestExecutor;
    /**
     * Replaced in onCreate by the environment resolved from configuration, so a value passed to
     * the second constructor does not survive service creation.
     */
    private RestEnvironment restEnvironment;

    /**
     * No-argument constructor the platform uses to create the service; the name passed to
     * IntentService labels its worker thread.
     */
    public PaymentEntrypointService() {
        super("PaymentEntrypointService");
    }

    public PaymentEntrypointService(RestEnvironment restEnvironment) {
        super("PaymentEntrypointService");
        this.restEnvironment = restEnvironment;
    }

    /**
     * Starts the service with the request as a parcelable extra under the key getRequest reads;
     * the framework then delivers the intent to onHandleIntent on the worker thread, queued behind
     * earlier intents.
     */
    public static void send(Context context, Request request) {
        Intent intent = new Intent(context, PaymentEntrypointService.class);
        intent.putExtra("request_extra", request);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The environment name comes from the configuration data provider, and the resolver, built
        // over the application info, maps that name to a RestEnvironment.
        this.restEnvironment = new RestEnvironmentResolver(new EnvironmentClassPathScanner(getApplicationContext().getApplicationInfo()))
                .get(ConfigurationDataProviderHolder.getInstance(this)
                .getEnvironment());
        // The fingerprint interceptor is built first because createRequestExecutor passes it on to
        // the REST clients, where the authenticated ones combine it with the authorization
        // interceptor.
        requestExecutor = createRequestExecutor(createFingerprintInterceptor(), restEnvironment);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra makes getParcelableExtra return null, which checkNotNull turns into a
        // NullPointerException before any handler or request runs.
        Request request = getRequest(intent);
        Preconditions.checkNotNull(request);
        ErrorReporter executor = requestExecutor;
        // Prepare the request with the initializer registered for its class, or a default one
        MoreObjects.firstNonNull(executor.requestRegistry.requestHandlers.get(request.getClass()), new RequestRegistry.NoOpRequestHandler())
                .inject(request);
        try {
            request.execute();
        } catch (DetailedErrorEvent e) {
            RawResponse responseWrapper = e.payload.response;
            // Unauthorized: drop the merchant user token and retry once
            if (responseWrapper != null && responseWrapper.status == 401) {
                // Reached only for a DetailedErrorEvent whose response is present and has status
                // 401; after the token is removed, the same request object runs again, and a
                // success ends the call with no report.
                executor.networkClient.remove(UserType.MERCHANT_USER);
                try {
                    request.execute();
                } catch (DetailedErrorEvent localLibraryErrorEvent2) {
                    // A second DetailedErrorEvent takes its error type from the resolver applied
                    // to its payload, an ErrorEventHolder is reported as GENERIC_ERROR, and any
                    // other LibraryException is dropped without a report.
                    executor.reportError(localLibraryErrorEvent2, executor.analytics.resolveErrorType(localLibraryErrorEvent2.payload));
                } catch (ErrorEventHolder localLibraryErrorEvent1) {
                    executor.reportError(localLibraryErrorEvent1, ErrorType.GENERIC_ERROR);
                } catch (LibraryException ignored) {
                }
                // Returning here keeps the original 401 error from also being reported below, so
                // at most one error is reported per intent.
                return;
            }
            // Failures without a response or with another status are reported once, with no retry;
            // for example, a 500 response comes straight here and gets whatever type the resolver
            // derives from its payload.
            executor.reportError(e, executor.analytics.resolveErrorType(e.payload));
        } catch (ErrorEventHolder localLibraryErrorEvent2) {
            // Same fallback as in the retry block: an ErrorEventHolder maps to GENERIC_ERROR, and
            // other LibraryExceptions are swallowed.
            executor.reportError(localLibraryErrorEvent2, ErrorType.GENERIC_ERROR);
        } catch (LibraryException ignored) {
        }
    }

    /**
     * Replaces the executor built in onCreate; because onCreate assigns the field, a replacement
     * made before onCreate runs is overwritten.
     */
    void setRequestExecutor(ErrorReporter bundle) {
        requestExecutor = bundle;
    }

    /**
     * Returns a HeaderRegistry, which serves as the RequestInterceptor, filled with device and app
     * descriptors: an installation id kept in the SDK preferences, device type from the current
     * resource configuration, SDK, OS and OS version, root status, package name, app version and
     * app name.
     */
    private RequestInterceptor createFingerprintInterceptor() {
        Configuration localConfiguration = getResources().getConfiguration();
        new SdkBootstrap();
        // Uses the same preferences name as createRequestExecutor, so the installation data sits
        // in the same private file as the token and payment-method stores; mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = getSharedPreferences("payu_sdk_preferences", 0);
        AppEnvironment appEnvironment = new AppEnvironment(this, localConfiguration, sharedPreferences);
        HeaderRegistry headerRegistry = new HeaderRegistry();
        SharedPreferences localSharedPreferences = appEnvironment.preferences;
        InstallationHashStore installationHashStore = new InstallationHashStore(localSharedPreferences);
        headerRegistry.addHeader(new InstallationIdHeader(installationHashStore));
        Configuration deviceConfiguration = appEnvironment.configuration;
        ConfigurationHolder configurationHolder = new ConfigurationHolder(deviceConfiguration);
        headerRegistry.addHeader(new DeviceTypeHeader(configurationHolder));
        headerRegistry.addHeader(new SdkVersionHeader());
        headerRegistry.addHeader(new OsHeader());
        headerRegistry.addHeader(new OsVersionHeader());
        RootDetector rootDetector = new RootDetector();
        headerRegistry.addHeader(new RootHeader(rootDetector));
        Context localContext = appEnvironment.context;
        headerRegistry.addHeader(new PackageNameHeader(localContext));
        Context appContext = appEnvironment.context;
        headerRegistry.addHeader(new AppVersionHeader(appContext));
        headerRegistry.addHeader(new AppNameHeader());
        return headerRegistry;
    }

    /**
     * Builds a new LocalCardsRepository on each call; createRequestExecutor calls it twice, so the
     * registry and the PaymentMethodsRepository each receive their own instance.
     */
    private LocalCardsRepository createLocalPaymentMethodDao(SharedPreferences paramSharedPreferences, EventDispatcher paramEventDispatcher) {
        LocalCardsRepository localLocalCardsRepository = new LocalCardsRepository(paramSharedPreferences, paramEventDispatcher);
        return localLocalCardsRepository;
    }

    /**
     * The refresher reads REST configuration from the service provider, writes to the given token
     * store, and maps responses with an OAuthTokenMapper that uses the system clock and errors
     * with a RestErrorMapper.
     */
    private TokenRefresher createOAuthRefreshRequest(ServiceProvider serviceProvider, ValueStore valueStore) {
        TokenRefresher localTokenRefresher = new TokenRefresher(serviceProvider.getConfig(), valueStore, new OAuthTokenMapper(SystemTimeClock.getInstance()), new RestErrorMapper());
        return localTokenRefresher;
    }

    /**
     * Builds the graph used to handle requests. The order matters: the session provider must exist
     * before the token stores it yields, the token manager before the service provider whose
     * authorization interceptor uses it, and the service provider before the refresher that is
     * assigned back into the token manager.
     */
    private ErrorReporter createRequestExecutor(RequestInterceptor fingerprintInterceptor, RestEnvironment restEnvironment) {
        new EventBusFactory();
        // One event bus backs both the dispatcher handed to the storages and the registry, so both
        // publish on the same bus.
        EventBus localEventBus = EventBusFactory.create();
        EventDispatcher localEventDispatcher = new EventDispatcher(localEventBus);
        ErrorTypeResolver localErrorTypeResolver = new ErrorTypeResolver();
        new SdkBootstrap();
        SharedPreferences sharedPreferences = getSharedPreferences("payu_sdk_preferences", 0);
        SessionProvider sessionProvider = createTokenDaoFactory(sharedPreferences);
        // The session provider yields three stores: a current session, a default legacy session,
        // and one produced by migrating the legacy session. Only the migrated store backs the
        // token manager, the refresher and the ErrorReporter.
        ValueStore oAuthStorage = sessionProvider.createSession();
        ValueStore legacyOAuthStorage = SessionProvider.createDefaultSession();
        MethodIdEncoder localMethodIdEncoder = new MethodIdEncoder();
        PaymentMethodDescriptionVisitor localPaymentMethodDescriptionVisitor = new PaymentMethodDescriptionVisitor();
        SelectedPaymentMethodStorage localSelectedPaymentMethodStorage = new SelectedPaymentMethodStorage(sharedPreferences, localEventDispatcher);
        PaymentMethodDescriptionStore localPaymentMethodDescriptionStore = ((PaymentMethodDescriptionStore.InstanceHolder) null).getInstance();
        InactiveStatusVisitor localInactiveStatusVisitor = new InactiveStatusVisitor();
        JsonMapper localJsonMapper = new JsonMapper();
        TokenListStorage localTokenListStorage = new TokenListStorage(sharedPreferences, localJsonMapper);
        CardFilter localCardFilter = new CardFilter(localTokenListStorage, localMethodIdEncoder);
        PaymentMethodSelector localPaymentMethodSelector = new PaymentMethodSelector(localSelectedPaymentMethodStorage, localMethodIdEncoder, new ActiveStatusVisitor(), localCardFilter);
        PackageManager localPackageManager = getPackageManager();
        BrowserIntentHelper localBrowserIntentHelper = new BrowserIntentHelper(localPackageManager);
        TokenResponseValidator localTokenResponseValidator = new TokenResponseValidator();
        ValueStore migratedOAuthStorage = sessionProvider.migrateLegacySession();
        // Built with no refresh request yet; that request is assigned further down, once the
        // service provider exists.
        TokenManager localTokenManager = createTokenProvider(migratedOAuthStorage, ConfigurationDataProviderHolder.getInstance(this), restEnvironment);
        UsedPaymentMethodsStorage localUsedPaymentMethodsStorage = new UsedPaymentMethodsStorage(sharedPreferences, localJsonMapper, localEventDispatcher);
        ServiceProvider serviceProvider = createRestServiceFactory(fingerprintInterceptor, restEnvironment, localTokenManager);
        ThreadRunner threadRunner = new ThreadRunner(new TypeCodeVisitor(), new ValueExtractor(new CardNumberFormatter()), new LabelVisitor(TranslationFactory.getInstance()));
        // Closes the cycle between token manager and service provider: the refresher needs
        // serviceProvider.getConfig(), while the service provider's authorization interceptor
        // already holds this token manager, so the request can only be set at this point.
        localTokenManager.request = createOAuthRefreshRequest(serviceProvider, migratedOAuthStorage);
        CheckoutContext checkoutContext = new CheckoutContext(localUsedPaymentMethodsStorage, localCardFilter, localInactiveStatusVisitor);
        // The registry receives the stores, mappers, services and dispatcher so that its per-class
        // handlers can prepare requests with them in onHandleIntent.
        RequestRegistry requestRegistry = new RequestRegistry(localJsonMapper, localEventBus, localBrowserIntentHelper, serviceProvider, oAuthStorage, legacyOAuthStorage, localTokenManager, localMethodIdEncoder, localPaymentMethodDescriptionVisitor, createLocalPaymentMethodDao(ServiceLocator.GsonHolder.getInstance(), localEventDispatcher), localTokenResponseValidator, localPaymentMethodSelector, localPaymentMethodDescriptionStore, localSelectedPaymentMethodStorage, localUsedPaymentMethodsStorage, checkoutContext, new PaymentMethodsRepository(localPaymentMethodSelector, createLocalPaymentMethodDao(ServiceLocator.GsonHolder.getInstance(), localEventDispatcher), localUsedPaymentMethodsStorage, localCardFilter), threadRunner, localTokenListStorage, localEventDispatcher, restEnvironment);
        // The ErrorReporter keeps the dispatcher, registry, resolver and migrated token store for
        // onHandleIntent.
        return new ErrorReporter(localEventDispatcher, requestRegistry, localErrorTypeResolver, migratedOAuthStorage);
    }

    /**
     * Creates REST clients through the factory chain and returns a provider of services. Only
     * clients given the composite interceptor get both the fingerprint headers and authorization;
     * the plain and static-content clients are built without it.
     */
    private ServiceProvider createRestServiceFactory(RequestInterceptor fingerprintInterceptor, RestEnvironment restEnvironment, TokenManager tokenManager) {
        AuthorizationInterceptor authorizationInterceptor = new AuthorizationInterceptor(tokenManager);
        RestClientFactory restClientFactory = new RestClientFactory(this);
        ResourceResolver resourceResolver = new ResourceResolver(restEnvironment);
        HttpClientFactory2 httpClientFactory = new HttpClientFactory2(this, restClientFactory, resourceResolver);
        RequestInterceptor compositeInterceptor = CompositeInterceptor.of(fingerprintInterceptor, authorizationInterceptor);
        // Real or mocked services are chosen once, when the provider is created, from the
        // environment's mocking flag.
        if (restEnvironment.isMockingNetwork()) {
            // Mocked network: services backed by locally stored data
            LoggingInterceptor apiClient = httpClientFactory.settings.createClient(restEnvironment, compositeInterceptor);
            LoggingInterceptor plainClient = httpClientFactory.settings.createClient(restEnvironment);
            LoggingInterceptor staticContentClient = httpClientFactory.settings.createStaticContentClient(restEnvironment);
            LazyServiceFactory apiService = HttpClientFactory2.create(apiClient);
            LazyServiceFactory plainService = HttpClientFactory2.create(plainClient);
            LazyServiceFactory staticContentService = HttpClientFactory2.create(staticContentClient);
            new EmptyPlaceholder();
            // Mock data lives in its own preferences file, apart from the SDK preferences used
            // elsewhere in this service.
            SharedPreferences mockPreferences = httpClientFactory.context.getSharedPreferences("mock_preferences", 0);
            JsonMapper jsonMapper = new JsonMapper();
            StoredCardsStore storedCardsStore = new StoredCardsStore(mockPreferences, jsonMapper);
            OAuthTokenStore oAuthTokenStore = new OAuthTokenStore(mockPreferences, jsonMapper);
            JsonMapper paymentMethodsJsonMapper = new JsonMapper();
            // A second StoredCardsStore over the same mock file, with its own mapper, backs the
            // payment method service, while the first one backs the mock token API.
            StoredCardsStore paymentMethodsStore = new StoredCardsStore(mockPreferences, paymentMethodsJsonMapper);
            MapLogSink logSink = new MapLogSink();
            // Wraps the authenticated API client so that calls through it are recorded in the
            // MapLogSink.
            LoggedRestClient loggedRestClient = new LoggedRestClient(logSink, apiClient);
            ResourceResolver factoryResourceResolver = httpClientFactory.preferences;
            PaymentMethodService paymentMethodService = new PaymentMethodService(paymentMethodsStore, oAuthTokenStore, loggedRestClient, factoryResourceResolver);
            CardBrandDetector cardBrandDetector = CardBrandDetector.createDefaultChain();
            ResourceResolver mockResourceResolver = new ResourceResolver(restEnvironment);
            MockTokenApi mockTokenApi = new MockTokenApi(storedCardsStore, cardBrandDetector, jsonMapper, mockResourceResolver);
            OAuthAuthenticator oAuthAuthenticator = new OAuthAuthenticator(oAuthTokenStore);
            PexTokenHandler pexTokenHandler = new PexTokenHandler();
            EmptyConfig emptyConfig = new EmptyConfig();
            ChainedTokenHandler localChainedTokenHandler = new ChainedTokenHandler(emptyConfig);
            PayByLinkTokenHandler payByLinkTokenHandler = new PayByLinkTokenHandler();
            // The chained, PEX and pay-by-link token handlers are grouped in one factory that the
            // token request service uses.
            TokenHandlerFactory localTokenHandlerFactory = new TokenHandlerFactory(localChainedTokenHandler, pexTokenHandler, payByLinkTokenHandler);
            TokenRequestService tokenRequestService = new TokenRequestService(localTokenHandlerFactory);
            MockEndpointApi mockEndpointApi = new MockEndpointApi();
            UserAccountProvider localUserAccountProvider = new UserAccountProvider();
            OrderFactory localOrderFactory = new OrderFactory();
            return new LazyServiceProvider(apiService, plainService, staticContentService, paymentMethodService, mockTokenApi, oAuthAuthenticator, tokenRequestService, mockEndpointApi, localUserAccountProvider, localOrderFactory);
        }
        // Real network: five clients are built. The API and Android Pay clients carry the
        // composite interceptor, and the CPM and Android Pay clients take their own endpoint URLs
        // from the environment instead of the default one.
        LoggingInterceptor apiClient = httpClientFactory.settings.createClient(restEnvironment, compositeInterceptor);
        LoggingInterceptor plainClient = httpClientFactory.settings.createClient(restEnvironment);
        LoggingInterceptor cpmClient = httpClientFactory.settings.configureBuilder(restEnvironment).withEndpoint(RestClientFactory.endpoint(restEnvironment.getCpmEndpointUrl())).build();
        LoggingInterceptor staticContentClient = httpClientFactory.settings.createStaticContentClient(restEnvironment);
        LoggingInterceptor androidPayClient = httpClientFactory.settings.configureBuilder(restEnvironment).withInterceptor(compositeInterceptor).withEndpoint(RestClientFactory.endpoint(restEnvironment.getAndroidPayEndpointUrl())).build();
        RestClientFactory settings = httpClientFactory.settings;
        // The service provider gets its REST configuration through a supplier that wraps the
        // client factory settings and the environment.
        RestConfig restConfig = new RestConfig(settings, restEnvironment);
        ConfigSupplier configSupplier = new ConfigSupplier(restConfig);
        return new DefaultServiceProvider(apiClient, cpmClient, plainClient, staticContentClient, androidPayClient, configSupplier);
    }

    /**
     * One keystore client is shared by the legacy store and the session store, and one root
     * detector by the token cipher and the session provider; the provider receives all of them
     * together with the preferences.
     */
    private SessionProvider createTokenDaoFactory(SharedPreferences preferences) {
        new KeystoreClientFactory();
        KeystoreClient cryptoProvider = KeystoreClientFactory.create();
        LegacyStore localLegacyStore = LegacyStore.create(this, cryptoProvider);
        SessionStore localSessionStore = new SessionStore(cryptoProvider);
        RootDetector localRootDetector = new RootDetector();
        TokenCipher tokenCipher = new TokenCipher(new JsonMapper(), localRootDetector);
        return new SessionProvider(preferences, localLegacyStore, localSessionStore, tokenCipher, localRootDetector);
    }

    /**
     * The token manager gets this service as its Context and a ConfigHolder using the system
     * clock; its refresh request is passed as null here and assigned later in
     * createRequestExecutor.
     */
    private TokenManager createTokenProvider(ValueStore valueStore, ConfigurationDataProvider configurationDataProvider, RestEnvironment paramRestEnvironment) {
        return new TokenManager(this, valueStore, new ConfigHolder(SystemTimeClock.getInstance()), null, new TokenProviderFactory(configurationDataProvider, paramRestEnvironment, new ExternalServiceFactory(), new MockTokenProviderService(this)));
    }

    /**
     * Reads the extra written by send; any other Parcelable stored under that key would fail the
     * cast with a ClassCastException.
     */
    private Request getRequest(Intent intent) {
        return (Request) intent.getParcelableExtra("request_extra");
    }

}
