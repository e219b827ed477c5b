/*
 * Supplies the widget's dependencies from one view. The constructor copies the view's context,
 * edit-mode flag, attribute set and default style attribute, and the provide methods build objects
 * from them. Methods that take a parameter receive it from the component, which builds
 * BrandInflaterFactory and PaymentMethodPresenterFactory first.
 */
package com.payu.android.sdk.internal.widget.inject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.payu.android.sdk.internal.rest.environment.ProductionRestEnvironment;
import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.widget.brand.BrandInflaterFactory;
import com.payu.android.sdk.internal.widget.brand.WidgetStyledBrandViewInflater;
import com.payu.android.sdk.internal.widget.presenter.BasePresenter;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenter;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenterFactory;
import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.payment.configuration.BrandingColorProvider;
import com.payu.android.sdk.payment.event.PaymentMethodPresenceNotifier;
import com.squareup.picasso.Picasso;

import dagger.Provides;

@dagger.Module
public class WidgetModule {
    private final AttributeSet mAttributeSet;
    private final Context mContext;
    private final int mDefStyleAttr;
    private final boolean mIsInEditMode;

    /**
     * Values are captured here at construction; the view itself is not kept by the module.
     */
    public WidgetModule(View view, AttributeSet attrs, int defStyleAttr) {
        mAttributeSet = attrs;
        mDefStyleAttr = defStyleAttr;
        mIsInEditMode = view.isInEditMode();
        mContext = view.getContext();
    }

    @Provides
    Context provideContext() {
        return mContext;
    }

    /**
     * Each call creates a separate bus, so objects that get one through separate calls do not
     * share it.
     */
    @Provides
    PaymentEventBus providePaymentEventBus() {
        return new PaymentEventBus();
    }

    /**
     * The factory chooses the presenter variant from mIsInEditMode, the flag read from the view at
     * construction.
     */
    @Provides
    BasePresenter<PaymentMethodPresenter.PaymentMethodView> providePaymentMethodViewBinder(PaymentMethodPresenterFactory paymentMethodPresenterFactory) {
        return paymentMethodPresenterFactory.createPaymentMethodPresenter(mIsInEditMode);
    }

    @Provides
    PaymentService providePaymentService() {
        return PaymentService.createInstance(mContext);
    }

    @Provides
    Picasso providePicasso() {
        return Picasso.with(mContext);
    }

    /**
     * Always returns the production environment; this module offers no way to select another.
     */
    @Provides
    RestEnvironment provideRestEnvironment() {
        return new ProductionRestEnvironment();
    }

    @Provides
    Translation provideTranslation() {
        return TranslationFactory.getInstance();
    }

    @Provides
    BrandingColorProvider provideBrandingColorProvider() {
        return new BrandingColorProvider();
    }

    /**
     * The attribute set and default style attribute stored by the constructor decide how brands
     * are inflated.
     */
    @Provides
    WidgetStyledBrandViewInflater provideWidgetStyledBrandViewInflater(BrandInflaterFactory brandInflaterFactory) {
        return brandInflaterFactory.createBrandInflater(mAttributeSet, mDefStyleAttr);
    }

    @Provides
    PaymentMethodPresenceNotifier providePaymentMethodPresenceNotifier() {
        return new PaymentMethodPresenceNotifier();
    }
}
