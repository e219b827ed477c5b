/*
 * Lets the host app continue a payment once an order result comes back. Construction initialises
 * the SDK, forces translations to the configured locale and hands the configuration provider to
 * ConfigurationDataProviderHolder. It then bundles an event dispatcher, an SDK factory and the
 * package manager into AuthorizationDependencies. continuePayment uses those dependencies to pick
 * a handler from the result's authorization value, then passes the stored context and the result
 * to that handler.
 */
package com.payu.android.sdk.payment;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.AuthorizationDependencies;
import com.payu.android.sdk.internal.AuthorizationHandler;
import com.payu.android.sdk.internal.AuthorizationStarter;
import com.payu.android.sdk.internal.ActivityThemeChecker;
import com.payu.android.sdk.internal.ContextHolder;
import com.payu.android.sdk.internal.ConfigurationDataProviderImpl;
import com.payu.android.sdk.internal.DefaultProviderStrategy;
import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.OrderPaymentResultMapper;
import com.payu.android.sdk.internal.PaymentSuccessHandler;
import com.payu.android.sdk.internal.SdkFactory;
import com.payu.android.sdk.internal.SdkInitializer;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.payment.application.PayuApplicationDetector;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public class AuthorizationService {

    private Context context;
    private AuthorizationDependencies authorizer;

    AuthorizationService(Context context, ConfigurationDataProvider configurationDataProvider,
                         SdkInitializer sdkInitializer) {
        this.context = context;
        // These global steps run on every construction, before any dependency below is created.
        sdkInitializer.initialize();
        TranslationFactory.forceTranslation(configurationDataProvider.getLocale());
        ConfigurationDataProviderHolder.setInstance(configurationDataProvider);
        final EventBus eventBus = new EventBusFactory().getEventBus();
        authorizer = new AuthorizationDependencies(new EventDispatcher(eventBus),
                SdkFactory.create(context),
                context.getPackageManager());
    }

    public static AuthorizationService createInstance(Context context) {
        // Checked before getApplicationContext, so a null context fails with this message.
        Preconditions.checkNotNull(context, "Non null context must be provided");
        final Context applicationContext = context.getApplicationContext();
        ContextHolder contextHolder = new ContextHolder(applicationContext);
        // The configuration is built from the application context's resources, not from those of
        // the context the caller passed in.
        ConfigurationDataProviderImpl configurationDataProvider =
                new ConfigurationDataProviderImpl(applicationContext.getResources(), contextHolder);

        return new AuthorizationService(context, configurationDataProvider,
                new SdkInitializer(new ActivityThemeChecker(context), new DefaultProviderStrategy()));
    }

    public void continuePayment(OrderPaymentResult orderPaymentResult) {
        // Both the result and its authorization value must be non-null before a handler is chosen.
        Preconditions.checkArgument(orderPaymentResult != null, "Order payment result must be provided.");
        final AuthorizationDependencies dependencies = authorizer;
        final OrderPaymentResult.PaymentAuthorization authorization = orderPaymentResult.getAuthorization();
        Preconditions.checkNotNull(authorization, "paymentAuthorization must be set");
        final AuthorizationHandler authorizationHandler;
        // Only NOT_REQUIRED leads to the success path: the result is mapped to
        // AuthorizationDetails, and the success handler gets the package manager, the dispatcher
        // and those details. Every other authorization value goes to the handler built from the
        // SDK factory.
        if (OrderPaymentResult.PaymentAuthorization.NOT_REQUIRED.equals(authorization)) {
            AuthorizationDetails details = new OrderPaymentResultMapper().map(orderPaymentResult);
            authorizationHandler = new PaymentSuccessHandler(dependencies.eventBus,
                    dependencies.sessionManager, details);
        } else {
            authorizationHandler = new AuthorizationStarter(dependencies.packageManager);
        }
        authorizationHandler.handle(context, orderPaymentResult);
    }

    /**
     * Returns a new detector on each call; nothing is cached.
     */
    @Deprecated
    public PayuApplicationDetector getApplicationDetector() {
        return new PayuApplicationDetector();
    }
}
