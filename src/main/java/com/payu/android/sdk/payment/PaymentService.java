/*
 * Entry point the host app uses to start payments. Building an instance initialises the SDK,
 * forces translations to the configured locale and hands the configuration provider to
 * ConfigurationDataProviderHolder. The other methods use the stored context to launch payment
 * screens or to send requests through PaymentEntrypointService.
 */
package com.payu.android.sdk.payment;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.payu.android.sdk.internal.ActivityThemeChecker;
import com.payu.android.sdk.internal.ConfigurationDataProviderImpl;
import com.payu.android.sdk.internal.ContextHolder;
import com.payu.android.sdk.internal.DefaultProviderStrategy;
import com.payu.android.sdk.internal.SdkInitializer;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.internal.rest.request.payment.method.selected.RetrieveSelectedPaymentMethodRequest;
import com.payu.android.sdk.internal.rest.request.user.LogoutRequest;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.model.Order;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;
import com.payu.android.sdk.payment.ui.LocalCardCheckActivity;
import com.payu.android.sdk.payment.ui.PaymentActivity;

public class PaymentService {

    private final Context context;

    PaymentService(Context context, ConfigurationDataProvider configurationDataProvider) {
        // Uses DefaultProviderStrategy, whereas AuthorizationService uses DefaultProviderStrategy.
        this(context,
                new SdkInitializer(new ActivityThemeChecker(context), new DefaultProviderStrategy()),
                configurationDataProvider);
    }

    PaymentService(Context context, SdkInitializer sdkInitializer,
                   ConfigurationDataProvider configurationDataProvider) {
        this.context = context;
        // These global steps run on every construction, so creating a second instance repeats
        // them.
        sdkInitializer.initialize();
        TranslationFactory.forceTranslation(configurationDataProvider.getLocale());
        ConfigurationDataProviderHolder.setInstance(configurationDataProvider);
    }

    public static PaymentService createInstance(Context context) {
        // The configuration reads the application context's resources, while the service keeps the
        // caller's context and later uses it to start activities and send requests.
        final Context applicationContext = context.getApplicationContext();
        ContextHolder contextHolder = new ContextHolder(applicationContext);

        ConfigurationDataProviderImpl configurationDataProvider =
                new ConfigurationDataProviderImpl(applicationContext.getResources(), contextHolder);

        return new PaymentService(context, configurationDataProvider);
    }

    public void notifyUserLogout() {
        // Reports logout by sending a LogoutRequest through the entry-point service; nothing is
        // returned here.
        PaymentEntrypointService.send(context, new LogoutRequest());
    }

    public void pay(Order order) {
        // A null order is rejected here, before any activity starts.
        Preconditions.checkArgument(order != null, "Order must be provided.");
        PaymentActivity.startPayment(context, order);
    }

    @Deprecated
    public void retrieveSelectedPaymentMethod() {
        PaymentEntrypointService.send(context, new RetrieveSelectedPaymentMethodRequest());
    }

    public void startPaymentMethodChooser() {
        // Opens the local card-check screen, not the payment flow that pay starts.
        LocalCardCheckActivity.start(context);
    }
}
