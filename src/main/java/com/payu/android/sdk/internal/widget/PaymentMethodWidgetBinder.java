/*
 * Connects the payment method presenter to the widget's inflated layout: it finds the child views
 * once, then switches a view animator between the empty, loading and present children and fills
 * the present child from a view model. Each state change also tells the presence notifier whether
 * a method is shown, and loading is reported as absent. inflateFinished must run before any show
 * method, because those methods dereference the looked-up views; only isPaymentMethodPresent
 * handles an earlier call, returning false.
 */
package com.payu.android.sdk.internal.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenter;
import com.payu.android.sdk.internal.widget.util.ViewWithIdAnimator;
import com.payu.android.sdk.payment.event.PaymentMethodPresenceNotifier;
import com.payu.android.sdk.payment.model.PaymentMethodViewModel;
import com.payu.android.sdk.widget.R;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import javax.inject.Inject;

public class PaymentMethodWidgetBinder implements PaymentMethodPresenter.PaymentMethodView {

    /**
     * Lazy, so Picasso is obtained only when a logo is first loaded.
     */
    private Lazy<Picasso> mPicasso;
    private Translation mTranslation;
    private PaymentMethodPresenceNotifier mPaymentMethodPresenceNotifier;

    private ViewWithIdAnimator mViewWithIdAnimator;
    private TextView mTitleTextView;
    private ImageView mLogoImageView;
    private TextView mDescriptionTextView;
    private TextView mSelectMethodTextView;

    @Inject
    PaymentMethodWidgetBinder(Lazy<Picasso> picasso,
            Translation translation,
            PaymentMethodPresenceNotifier paymentMethodPresenceNotifier) {
        mPicasso = picasso;
        mTranslation = translation;
        mPaymentMethodPresenceNotifier = paymentMethodPresenceNotifier;
    }

    public void inflateFinished(View widgetContainer) {
        // Fails fast on a null container, and the views found here are kept for all later calls.
        Preconditions.checkNotNull(widgetContainer, "widgetContainer cannot be null");
        mViewWithIdAnimator
                = (ViewWithIdAnimator) widgetContainer.findViewById(R.id.payment_method_view_animator);
        mTitleTextView = (TextView) widgetContainer.findViewById(R.id.payment_method_title_text_view);
        mLogoImageView = (ImageView) widgetContainer.findViewById(R.id.payment_method_image_view);
        mDescriptionTextView
                = (TextView) widgetContainer.findViewById(R.id.payment_method_description_text_view);
        mSelectMethodTextView
                = (TextView) widgetContainer.findViewById(R.id.choose_payment_method_text_view);
    }

    public boolean isPaymentMethodPresent() {
        // Returns false before inflation, and otherwise true only while the PRESENT child is
        // displayed.
        return mViewWithIdAnimator != null
                && mViewWithIdAnimator.getDisplayedChildView().getId()
                == PaymentMethodWidgetBinderState.PRESENT.mChildId;
    }

    @Override
    public void showAbsentPaymentMethod() {
        setState(PaymentMethodWidgetBinderState.EMPTY);
        mSelectMethodTextView.setText(mTranslation.translate(TranslationKey.SELECT_PAYMENT_METHOD));
        mPaymentMethodPresenceNotifier.sendAbsentPaymentMethodEvent();
    }

    @Override
    public void showPaymentMethod(PaymentMethodViewModel paymentMethodViewModel) {
        setState(PaymentMethodWidgetBinderState.PRESENT);
        bindTitle(paymentMethodViewModel);
        bindDescription(paymentMethodViewModel);
        loadVendorImageIfPresent(paymentMethodViewModel);
        mPaymentMethodPresenceNotifier.sendPresentPaymentMethodEvent();
    }

    @Override
    public void showProgress() {
        setState(PaymentMethodWidgetBinderState.LOADING);
        // Listeners get the absent event during loading, the same as for EMPTY.
        mPaymentMethodPresenceNotifier.sendAbsentPaymentMethodEvent();
    }

    private void bindDescription(PaymentMethodViewModel paymentMethodViewModel) {
        String description = paymentMethodViewModel.getDescription();
        // A null or empty description hides the view, and GONE leaves no blank space in the
        // layout.
        mDescriptionTextView.setVisibility(Strings.isNullOrEmpty(description) ? View.GONE : View.VISIBLE);
        mDescriptionTextView.setText(description);
    }

    private void bindTitle(PaymentMethodViewModel paymentMethodViewModel) {
        mTitleTextView.setMaxLines(paymentMethodViewModel.getTitleMaxLineNumbers());
        mTitleTextView.setText(paymentMethodViewModel.getTitle());
    }

    private void loadVendorImageIfPresent(PaymentMethodViewModel paymentMethodViewModel) {
        String logoUrl = paymentMethodViewModel.getLogoUrl();
        // Without a URL nothing is loaded, so the image view keeps whatever it showed before.
        if (logoUrl != null) {
            mPicasso.get().load(logoUrl).into(mLogoImageView);
        }
    }

    private void setState(PaymentMethodWidgetBinderState paymentMethodWidgetBinderState) {
        // Each state is a child id inside the animator, so showing a state means displaying that
        // child.
        mViewWithIdAnimator.setDisplayedChildId(paymentMethodWidgetBinderState.mChildId);
    }

    /**
     * Maps each widget state to the id of the child that the animator should display.
     */
    private enum PaymentMethodWidgetBinderState {
        EMPTY(R.id.choose_payment_method_text_view),
        LOADING(R.id.payment_method_loading_progress_bar_container),
        PRESENT(R.id.payment_method_include);

        private int mChildId;

        PaymentMethodWidgetBinderState(int childId) {
            mChildId = childId;
        }
    }
}
