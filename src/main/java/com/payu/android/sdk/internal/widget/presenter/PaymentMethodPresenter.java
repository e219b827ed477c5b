/*
 * Presents the currently selected payment method. On load it asks the payment service for the
 * selection and shows progress, then reacts to bus events by showing the method, showing the
 * absent state, or reloading. takeView registers the presenter on the event bus and dropView
 * unregisters it, so bus events reach it only while a view is attached. Whenever no real view is
 * held, view points to a no-op placeholder, so calls land there instead of on null.
 */
package com.payu.android.sdk.internal.widget.presenter;

import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodErrorEvent;
import com.payu.android.sdk.payment.event.SelectedPaymentMethodInternalResultEvent;
import com.payu.android.sdk.payment.model.PaymentMethodViewModel;

import javax.inject.Inject;

/**
 * Presenter for view which displays selected payment method
 */
public class PaymentMethodPresenter extends BasePresenter<PaymentMethodPresenter.PaymentMethodView> {
    private PaymentEventBus mPaymentEventBus;
    private PaymentService mPaymentService;

    @Inject
    PaymentMethodPresenter(final PaymentService paymentService,
                           final PaymentEventBus paymentEventBus) {
        mPaymentEventBus = paymentEventBus;
        mPaymentService = paymentService;
        // Starts with the no-op view, so onLoad or a handler called before takeView does nothing
        // visible instead of dereferencing null.
        view = PaymentMethodView.EMPTY_PAYMENT_METHOD_VIEW;
    }

    @Override
    public void takeView(final PaymentMethodView paymentMethodView) {
        super.takeView(paymentMethodView);
        mPaymentEventBus.register(this);
    }

    @Override
    public void dropView() {
        super.dropView();
        // Replaces the detached view with the no-op one, so any later onLoad or handler call still
        // has a target.
        view = PaymentMethodView.EMPTY_PAYMENT_METHOD_VIEW;
        mPaymentEventBus.unregister(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The selection is not returned here; the view leaves its progress state only when one of
        // the handlers below runs.
        mPaymentService.retrieveSelectedPaymentMethod();
        view.showProgress();
    }

    public void onPaymentProcessEventMainThread(final SelectedPaymentMethodErrorEvent event) {
        view.showAbsentPaymentMethod();
    }

    /**
     * A change in selection restarts the load cycle: progress is shown first, then a new request
     * is sent.
     */
    public void onPaymentProcessEventMainThread(final SelectedPaymentMethodChangedEvent event) {
        view.showProgress();
        mPaymentService.retrieveSelectedPaymentMethod();
    }

    public void onPaymentProcessEventMainThread(final SelectedPaymentMethodInternalResultEvent event) {
        final PaymentMethodViewModel paymentMethodViewModel = event.getPaymentMethodViewModel();
        // A null model means nothing is selected and is shown the same way as an error event.
        if (paymentMethodViewModel != null) {
            view.showPaymentMethod(paymentMethodViewModel);
        } else {
            view.showAbsentPaymentMethod();
        }
    }

    public interface PaymentMethodView {
        void showProgress();

        void showPaymentMethod(PaymentMethodViewModel paymentMethodViewModel);

        void showAbsentPaymentMethod();

        /**
         * Placeholder view whose methods do nothing, used whenever no real view is attached.
         */
        PaymentMethodView EMPTY_PAYMENT_METHOD_VIEW = new PaymentMethodView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void showPaymentMethod(final PaymentMethodViewModel paymentMethodViewModel) {
            }

            @Override
            public void showAbsentPaymentMethod() {
            }
        };
    }

}
