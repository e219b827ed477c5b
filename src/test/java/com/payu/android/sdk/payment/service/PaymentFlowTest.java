/*
 * Runs a payment end to end under Robolectric. Setup registers HostApp on a PaymentEventBus, then
 * replaces the ConfigurationDataProvider with one that keeps the locale but names the "local"
 * environment and MockTokenProviderService, and only then creates PaymentEntrypointService. pay
 * starts the payment from a plain activity and brings up the PaymentActivity it launched. It then
 * hands the next started service intent to the service and drains the main looper so the result
 * event reaches HostApp. After each test the registration is undone and the provider holder is set
 * to null.
 */
package com.payu.android.sdk.payment.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.payu.android.sdk.internal.MockTokenProviderService;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.configuration.ConfigurationDataProviderHolder;
import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.configuration.Locale;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;
import com.payu.android.sdk.payment.model.Currency;
import com.payu.android.sdk.payment.model.Order;
import com.payu.android.sdk.payment.ui.PaymentActivity;

import org.junit.After;
import org.junit.Before;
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
 * service, which pays with the chosen method at the payment API (here the SDK's in-process "local"
 * one) and reports the result on the PaymentEventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

    /**
     * HostApp's handlers use the onPaymentProcessEventMainThread form that the bus delivers to,
     * and keep both result types in one list, in arrival order.
     */
    public static class HostApp {
        final List<Object> results = new ArrayList<Object>();

        public void onPaymentProcessEventMainThread(PaymentFailedEvent event) {
            results.add(event);
        }

        public void onPaymentProcessEventMainThread(PaymentSuccessEvent event) {
            results.add(event);
        }
    }

    private final HostApp hostApp = new HostApp();
    private final PaymentEventBus paymentEventBus = new PaymentEventBus();
    private PaymentEntrypointService service;

    @Before
    public void startServiceOnTheLocalPaymentApi() {
        paymentEventBus.register(hostApp);
        // The current provider is read before it is replaced, so the replacement can pass on its
        // locale.
        final ConfigurationDataProvider configuration = ConfigurationDataProviderHolder.getInstance(RuntimeEnvironment.getApplication());
        ConfigurationDataProviderHolder.setInstance(new ConfigurationDataProvider() {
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
                return MockTokenProviderService.class;
            }
        });
        // The service is built after setInstance, so the replaced configuration is already in
        // place when it is created.
        service = Robolectric.buildService(PaymentEntrypointService.class).create().get();
    }

    @After
    public void stop() {
        paymentEventBus.unregister(hostApp);
        // The holder is static, so the replacement is undone here to keep it from carrying into
        // other tests.
        ConfigurationDataProviderHolder.setInstance(null);
    }

    @Test
    public void paymentWithoutChosenMethodFailsWithThatReason() {
        // The order built in pay never names a payment method, which is the failure this test
        // expects.
        pay(1000);

        // Exactly one event is expected: the failure, with no success event before or after it.
        assertEquals(1, hostApp.results.size());
        assertEquals(PaymentFailedEvent.PaymentError.ERROR_PAYMENT_METHOD_IS_NOT_SELECTED,
                ((PaymentFailedEvent) hostApp.results.get(0)).getBusinessError());
    }

    private void pay(long amount) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentService.createInstance(host).pay(new Order.Builder().withAmount(amount).withCurrency(Currency.PLN)
                .withDescription("Top-up").withExtOrderId("order-1").build());
        // Robolectric records started activities instead of launching them, so the test reads the
        // intent and builds the payment screen itself.
        Intent paymentScreen = shadowOf(host).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), paymentScreen.getComponent().getClassName());
        // setup runs the screen through create, start and resume; the service intent it starts is
        // recorded on the application's shadow.
        ActivityController<PaymentActivity> paymentActivity = Robolectric.buildActivity(PaymentActivity.class, paymentScreen).setup();
        // Robolectric only records started services, so the intent is handled by calling
        // onHandleIntent directly on the test thread.
        service.onHandleIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The main looper runs posted work, so the result reaches HostApp's main-thread handler
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is torn down so that it does not outlive the test.
        paymentActivity.pause().stop().destroy();
    }
}
