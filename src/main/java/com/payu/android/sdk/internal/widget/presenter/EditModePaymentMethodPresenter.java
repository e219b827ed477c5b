/*
 * Presenter for edit mode that ignores load and drop calls. When given a view, it immediately
 * shows that view as having no payment method, and it keeps no state.
 */
package com.payu.android.sdk.internal.widget.presenter;

import javax.inject.Inject;

class EditModePaymentMethodPresenter extends BasePresenter<PaymentMethodPresenter.PaymentMethodView> {
    @Inject
    EditModePaymentMethodPresenter() {
        // do nothing
    }

    @Override
    public void onLoad() {
        // do nothing
    }

    @Override
    public void dropView() {
        // do nothing
    }

    @Override
    public void takeView(final PaymentMethodPresenter.PaymentMethodView paymentMethodView) {
        paymentMethodView.showAbsentPaymentMethod();
    }
}
