/*
 * Chooses which presenter drives a payment-method view. When editing is enabled it hands out the
 * edit-mode presenter, otherwise the live one. Both come from injected providers, so what each
 * call returns depends on how those providers are scoped.
 */
package com.payu.android.sdk.internal.widget.presenter;

import javax.inject.Inject;
import javax.inject.Provider;

public class PaymentMethodPresenterFactory {
    @Inject
    Provider<EditModePaymentMethodPresenter> mEditModePaymentMethodPresenterProvider;

    @Inject
    Provider<PaymentMethodPresenter> mPaymentMethodPresenterProvider;

    @Inject
    PaymentMethodPresenterFactory() {
    }

    public BasePresenter<PaymentMethodPresenter.PaymentMethodView> createPaymentMethodPresenter(final boolean isEditingEnabled) {
        return isEditingEnabled ? mEditModePaymentMethodPresenterProvider.get() : mPaymentMethodPresenterProvider.get();
    }
}
