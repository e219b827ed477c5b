package com.payu.android.sdk.payment.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.configuration.Locale;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.model.Currency;
import com.payu.android.sdk.payment.model.Order;
import com.payu.android.sdk.payment.ui.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A host app pays through PaymentService: the payment screen sends the order to the entry-point
 * service, which asks the payment API (here the SDK's in-process "local" one) for the buyer's
 * methods and reports the result on the PaymentEventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

    public static class HostApp {
        final List<PaymentFailedEvent> failures = new ArrayList<PaymentFailedEvent>();

        public void onPaymentProcessEventMainThread(PaymentFailedEvent event) {
            failures.add(event);
        }
    }

    /**
     * The host app's configuration, naming the SDK's in-process payment API.
     */
    private static ConfigurationDataProvider localEnvironment(final ConfigurationDataProvider configuration) {
        return new ConfigurationDataProvider() {
            @Override
            public Locale getLocale() {
                return configuration.getLocale();
            }

            @Override
            public Optional<String> getEnvironment() {
                return Optional.of("local");
            }

            @Override
            public Class<? extends TokenProviderService> getTokenProviderClass() {
                return configuration.getTokenProviderClass();
            }
        };
    }

    @Test
    public void paymentWithoutChosenMethodFailsWithThatReason() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HostApp hostApp = new HostApp();
        PaymentEventBus paymentEventBus = new PaymentEventBus();
        paymentEventBus.register(hostApp);

        PaymentService.createInstance(host).pay(new Order.Builder().withAmount(1000).withCurrency(Currency.PLN)
                .withDescription("Top-up").withExtOrderId("order-1").build());
        Intent paymentScreen = shadowOf(host).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), paymentScreen.getComponent().getClassName());
        ActivityController<PaymentActivity> paymentActivity = Robolectric.buildActivity(PaymentActivity.class, paymentScreen).setup();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ConfigurationDataProviderHolder.setInstance(localEnvironment(
                ConfigurationDataProviderHolder.getInstance(host)));

        PaymentEntrypointService service = Robolectric.buildService(PaymentEntrypointService.class).create().get();
        service.onHandleIntent(request);
        shadowOf(Looper.getMainLooper()).idle();
        paymentEventBus.unregister(hostApp);
        paymentActivity.pause().stop().destroy();
        ConfigurationDataProviderHolder.setInstance(null);

        assertEquals(1, hostApp.failures.size());
        assertEquals(PaymentFailedEvent.PaymentError.ERROR_PAYMENT_METHOD_IS_NOT_SELECTED,
                hostApp.failures.get(0).getBusinessError());
    }
}
