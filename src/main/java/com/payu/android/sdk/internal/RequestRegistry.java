/*
 * Builds, once in the constructor, the table mapping each request class to the RequestListener
 * that handles it. It creates shared mappers, fetches each API service once from the
 * ServiceProvider, builds one injector or factory per request type from the collaborators that
 * type needs, and registers it under the request's class. Fifteen distinct request classes are
 * registered, and each listener is shared by every request of its class for the registry's
 * lifetime. NoOpRequestHandler is a listener that ignores requests and is not registered here.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.androidpay.request.AndroidPayConfigurationRequest;
import com.payu.android.sdk.androidpay.request.AndroidPayPaymentRequest;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.rest.request.Request;
import com.payu.android.sdk.internal.rest.request.oauth.OAuthLoginRequest;
import com.payu.android.sdk.internal.rest.request.order.OrderDetailsRequest;
import com.payu.android.sdk.internal.rest.request.payment.CancelPaymentRequest;
import com.payu.android.sdk.internal.rest.request.payment.CvvRequest;
import com.payu.android.sdk.internal.rest.request.payment.PaymentRequest;
import com.payu.android.sdk.internal.rest.request.payment.method.CreateCardRequest;
import com.payu.android.sdk.internal.rest.request.payment.method.CreateCardWithSenderRequest;
import com.payu.android.sdk.internal.rest.request.payment.method.DeletePaymentMethodRequest;
import com.payu.android.sdk.internal.rest.request.payment.method.RetrievePaymentMethodsRequest;
import com.payu.android.sdk.internal.rest.request.payment.method.selected.RetrieveSelectedPaymentMethodRequest;
import com.payu.android.sdk.internal.rest.request.user.LogoutRequest;
import com.payu.android.sdk.internal.rest.request.user.PasswordResetRequest;
import com.payu.android.sdk.internal.rest.request.user.UserIdentityRequest;

import java.util.HashMap;
import java.util.Map;

public final class RequestRegistry {
    /**
     * Public, mutable and keyed by exact Class objects, so a subclass of a registered request is a
     * separate key. HashMap is not synchronized, so changes after construction need outside
     * locking if the map is shared between threads.
     */
    public Map<Class, RequestListener> requestHandlers = new HashMap<Class, RequestListener>();

    /**
     * None of these parameters is kept as a field; each survives only inside the listeners built
     * below.
     */
    public RequestRegistry(JsonMapper gson, EventBus eventBus,
                           BrowserIntentHelper browserIntentHelper,
                           ServiceProvider serviceProvider,
                           ValueStore sharedPreferences,
                           ValueStore userStorage,
                           TokenManager tokenStore,
                           MethodIdEncoder methodIdEncoder,
                           PaymentMethodDescriptionVisitor descriptionBuilder,
                           LocalCardsRepository localCardsRepository,
                           TokenResponseValidator tokenStoringHelper,
                           PaymentMethodSelector selectionStore,
                           PaymentMethodDescriptionStore descriptionStore,
                           SelectedPaymentMethodStorage selectedPaymentMethodStorage,
                           UsedPaymentMethodsStorage methodsStorage,
                           CheckoutContext checkoutContext,
                           PaymentMethodsSource paymentMethodsSource,
                           ThreadRunner asyncThreadRunner,
                           TokenListStorage tokenListStorage,
                           EventDispatcher eventDispatcher,
                           RestEnvironment restEnvironment) {
        // These mappers feed only the order details listener: the currency and status mappers go
        // into orderMapper, and orderMapper plus statusCodeMapper go to
        // OrderDetailsRequestInjector.
        final CurrencyMapper currencyMapper = new CurrencyMapper();
        final OrderStatusMapper orderStatusMapper = new OrderStatusMapper();
        final OpenPayuOrderMapper orderMapper = new OpenPayuOrderMapper(currencyMapper,
                orderStatusMapper);
        final RequestStatusCodeMapper statusCodeMapper = new RequestStatusCodeMapper();

        // Each service is fetched once and shared. For example, paymentMethodStore goes to the
        // retrieve, selected-method, create-card, payment and delete listeners.
        final PayMethodApi paymentMethodStore = serviceProvider.getCardStore();
        final OAuthApi oauthService = serviceProvider.getConfig();
        final UserApi userStore = serviceProvider.getOrderStore();
        final OrderApi orderService = serviceProvider.getTokenStore();
        final ConfigurationApi configStore = serviceProvider.getRefundStore();
        final TokenApi tokenStore2 = serviceProvider.getSession();
        final OrderCreationApi openPayuOrderService = serviceProvider.getUserStore();
        // Used only by the CVV listener.
        final RestServiceProvider restServiceProvider = serviceProvider.getRequestFactory();

        RetrievePaymentMethodsRequest.Injector retrievePaymentMethodsInjector =
                new RetrievePaymentMethodsRequest.Injector(paymentMethodStore, eventBus, checkoutContext);
        // Takes the description store from PaymentMethodDescriptionStore.InstanceHolder, while the
        // descriptionStore parameter goes to the payment executor factory further down.
        RetrieveSelectedPaymentMethodRequest.RetrieveSelectedPaymentMethodRequestFactory retrieveSelectedPaymentMethodFactory =
                new RetrieveSelectedPaymentMethodRequest.RetrieveSelectedPaymentMethodRequestFactory(eventBus,
                        descriptionBuilder, PaymentMethodDescriptionStore.InstanceHolder.getInstance(),
                        paymentMethodsSource, paymentMethodStore, asyncThreadRunner);

        // register overwrites any earlier listener for the same class; each class appears once
        // here, so the order of registration does not change the result.
        register(RetrievePaymentMethodsRequest.class, retrievePaymentMethodsInjector);
        register(RetrieveSelectedPaymentMethodRequest.class, retrieveSelectedPaymentMethodFactory);


        // Gets the widest set of collaborators: the token, payment-method and user APIs, local
        // card storage, selected-method storage, the id encoder, the JSON mapper, the token
        // response validator and both event channels.
        CreateCardRequest.Injector createCardRequestFactory = new CreateCardRequest.Injector(tokenStore2, paymentMethodStore, userStore,
                eventBus, localCardsRepository, selectedPaymentMethodStorage, methodIdEncoder, gson,
                tokenStoringHelper, eventDispatcher);
        register(CreateCardRequest.class, createCardRequestFactory);

        // The sender variant needs only the token API, JSON mapper, validator and event channels,
        // with no payment-method or user API.
        CreateCardWithSenderRequest.Injector createCardWithSenderFactory =
                new CreateCardWithSenderRequest.Injector(tokenStore2, eventBus,
                        gson, tokenStoringHelper, eventDispatcher);
        register(CreateCardWithSenderRequest.class, createCardWithSenderFactory);

        // Gets a fresh RestErrorMapper, an OAuthTokenMapper built on the SystemTimeClock
        // singleton, both value stores and the token manager.
        OAuthLoginRequest.OAuthLoginRequestInjector oAuthLoginRequestFactory =
                new OAuthLoginRequest.OAuthLoginRequestInjector(oauthService, new RestErrorMapper(),
                        sharedPreferences, userStorage,
                        new OAuthTokenMapper(SystemTimeClock.getInstance()),
                        tokenStore, eventBus, eventDispatcher);

        register(OAuthLoginRequest.class, oAuthLoginRequestFactory);


        // Wraps a PaymentExecutorFactory assembled here from the order creation API, the
        // description store, an authorization resolver over the browser intent helper, the
        // description visitor, order conversion, a card token type resolver and result mapping.
        // eventDispatcher is passed both to the injector and to the executor factory.
        PaymentRequest.PaymentRequestInjector paymentRequestFactory = new PaymentRequest.PaymentRequestInjector(eventDispatcher, paymentMethodsSource,
                paymentMethodStore, new PaymentExecutorFactory(openPayuOrderService, descriptionStore,
                new AuthorizationFactoryResolver(browserIntentHelper), descriptionBuilder,
                new OrderConverterHolder(new OrderRequestMapper(new EmptyMarker())),
                new CardTokenTypeResolver(), new PaymentResultMapper(new PaymentAuthorizationMapper()),
                eventDispatcher));

        register(PaymentRequest.class, paymentRequestFactory);

        CvvRequest.CvvRequestInjector cvvRequestFactory = new CvvRequest.CvvRequestInjector(restServiceProvider, eventDispatcher, eventBus);
        register(CvvRequest.class, cvvRequestFactory);

        UserIdentityRequest.UserIdentityRequestFactory userIdentityRequestFactory = new UserIdentityRequest.UserIdentityRequestFactory(userStore, eventBus);
        register(UserIdentityRequest.class, userIdentityRequestFactory);

        // Given only the order creation API.
        CancelPaymentRequest.CancelPaymentRequestInjector cancelPaymentInjector = new CancelPaymentRequest.CancelPaymentRequestInjector(openPayuOrderService);
        register(CancelPaymentRequest.class, cancelPaymentInjector);

        PasswordResetRequest.PasswordResetRequestFactory passwordResetRequestFactory =
                new PasswordResetRequest.PasswordResetRequestFactory(userStore, eventBus);
        register(PasswordResetRequest.class, passwordResetRequestFactory);

        // Receives storage objects only: both value stores and the used-method, selected-method
        // and token-list storages, with no API service.
        LogoutRequest.LogoutRequestFactory logoutRequestFactory = new LogoutRequest.LogoutRequestFactory(sharedPreferences,
                userStorage, methodsStorage, selectedPaymentMethodStorage, tokenListStorage);
        register(LogoutRequest.class, logoutRequestFactory);

        // Gets the payment-method API plus the selection store, so deletion can touch the selected
        // method.
        DeletePaymentMethodRequest.Injector deleteRequestFactory = new DeletePaymentMethodRequest.Injector(paymentMethodStore,
                selectionStore, eventBus, eventDispatcher);
        register(DeletePaymentMethodRequest.class, deleteRequestFactory);

        // Gets the configuration API, the event bus and a new ReservedPlaceholder.
        AndroidPayPaymentRequest.PaymentRequestInjector androidPaymentRequestFactory = new AndroidPayPaymentRequest.PaymentRequestInjector(configStore, eventBus,
                new ReservedPlaceholder());
        register(AndroidPayPaymentRequest.class, androidPaymentRequestFactory);

        // Its config mapper is built on the REST environment passed to this constructor.
        final AndroidPayConfigurationRequest.ConfigurationRequestInjector androidPayConfigFactory = new AndroidPayConfigurationRequest.ConfigurationRequestInjector(configStore, eventBus, new AndroidPayConfigMapper(restEnvironment));

        register(AndroidPayConfigurationRequest.class, androidPayConfigFactory);

        // Uses the order mapper and status code mapper created at the top of the constructor.
        RequestListener orderDetailsRequestInjector =
                new OrderDetailsRequest.OrderDetailsRequestInjector(orderService, orderMapper, statusCodeMapper,
                        eventBus);
        register(OrderDetailsRequest.class, orderDetailsRequestInjector);
    }

    private void register(Class requestClass, RequestListener listener) {
        requestHandlers.put(requestClass, listener);
    }

    /**
     * Its inject ignores the request; this constructor never adds it to the map.
     */
    public static final class NoOpRequestHandler implements RequestListener {
        @Override
        public final void inject(Request request) {
        }
    }


}
