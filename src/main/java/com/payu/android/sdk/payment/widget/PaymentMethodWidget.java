/*
 * A FrameLayout that shows the chosen payment method. On construction it injects its dependencies
 * through a Dagger component built around itself and inflates its layout into itself. When
 * inflation finishes, the binder receives the widget, a click on the clickable container starts
 * the payment method chooser, a translated HTML note opens a support dialog, and a brand layout is
 * inflated into a ViewStub. Attaching to a window hands the binder to the presenter as its view.
 * Detaching dismisses any dialog that is showing and then drops that view.
 */
package com.payu.android.sdk.payment.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.internal.widget.PaymentMethodWidgetBinder;
import com.payu.android.sdk.internal.widget.brand.WidgetStyledBrandViewInflater;
import com.payu.android.sdk.internal.widget.inject.DaggerWidgetComponent;
import com.payu.android.sdk.internal.widget.inject.WidgetModule;
import com.payu.android.sdk.internal.widget.presenter.BasePresenter;
import com.payu.android.sdk.internal.widget.presenter.PaymentMethodPresenter;
import com.payu.android.sdk.payment.PaymentService;
import com.payu.android.sdk.widget.R;

import javax.inject.Inject;

public class PaymentMethodWidget extends FrameLayout {

    @Inject
    WidgetStyledBrandViewInflater mWidgetStyledBrandViewInflater;

    @Inject
    PaymentMethodWidgetBinder mPaymentMethodWidgetBinder;

    @Inject
    BasePresenter<PaymentMethodPresenter.PaymentMethodView> mPaymentMethodPresenter;

    @Inject
    Translation mTranslation;

    @Inject
    Context mContext;

    /**
     * Holds the last dialog built by showDialog. It is null until the first click, which is why
     * every dismiss path checks it first.
     */
    private AlertDialog mAlertDialog;

    /**
     * Calls super(context) directly and passes null attrs and a 0 style to init, so init runs
     * exactly once here as well.
     */
    public PaymentMethodWidget(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PaymentMethodWidget(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor so that injection and inflation happen in one
        // place.
        this(context, attrs, 0);
    }

    public PaymentMethodWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Returns status if there is any payment method selected
     */
    public boolean isPaymentMethodPresent() {
        // Delegates to the binder, which needs the injection done in init, so it cannot be used
        // before a constructor has finished.
        return mPaymentMethodWidgetBinder.isPaymentMethodPresent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binder, not the widget, is the view given to the presenter. A later re-attach takes
        // it again after onDetachedFromWindow dropped it.
        mPaymentMethodPresenter.takeView(mPaymentMethodWidgetBinder);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dismisses first so that an open dialog does not outlive the window it was shown from.
        if (isDialogShown())
            mAlertDialog.dismiss();

        mPaymentMethodPresenter.dropView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binder gets the whole inflated widget before the click listeners and branding are
        // set up.
        mPaymentMethodWidgetBinder.inflateFinished(this);
        setupMethodChooserOnClickListener();
        setupPaymentInformation();
        // The stub comes from widget_layout, which init inflated into this widget.
        ViewStub brandingStub = (ViewStub) findViewById(R.id.brand_logo_view_stub);
        setupBrandingTheme(brandingStub);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Builds a new component for each widget instance, handing the module this widget plus its
        // attrs and style. Injection runs before inflate so every @Inject field is set before
        // anything else in the widget uses it.
        DaggerWidgetComponent.builder()
                .widgetModule(
                        new WidgetModule(
                                this,
                                attrs,
                                defStyle
                        )
                )
                .build()
                .inject(this);

        // Passing this as the root adds the layout's children directly to the FrameLayout, which
        // is what lets the later findViewById calls locate them.
        inflate(context, R.layout.widget_layout, this);
    }

    private void setupBrandingTheme(ViewStub brandingStub) {
        mWidgetStyledBrandViewInflater.inflateBrandLayout(brandingStub);
    }

    private void setupMethodChooserOnClickListener() {
        View startChooserLayout = findViewById(R.id.payment_widget_clickable_container);
        startChooserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new PaymentService from the view's context rather than
                // keeping one.
                PaymentService
                        .createInstance(getContext())
                        .startPaymentMethodChooser();
            }
        });
    }

    private void setupPaymentInformation() {
        TextView paymentInformation = (TextView) findViewById(R.id.payment_additional_information);
        // The translated text is parsed as HTML so its markup renders, and its links are then
        // coloured with branding_dark.
        paymentInformation.setText(Html.fromHtml(mTranslation.translate(TranslationKey.SUPPORT_PAYMENT_INFORMATION)));
        paymentInformation.setLinkTextColor(getColor(mContext, R.color.branding_dark));
        paymentInformation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        // Every click builds a fresh dialog on the injected context and replaces the stored
        // reference.
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTranslation.translate(TranslationKey.SUPPORT_PAYMENT_DIALOG_TITLE))
                .setMessage(mTranslation.translate(TranslationKey.SUPPORT_PAYMENT_DIALOG_CONTENT))
                .setPositiveButton(mTranslation.translate(TranslationKey.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Guarded so a button press dismisses only a dialog that is still showing.
                        if (isDialogShown()) {
                            mAlertDialog.dismiss();
                        }
                    }
                }).create();
        mAlertDialog.show();
    }

    private int getColor(Context context, int color) {
        // From API 23 the theme-aware getColor overload is used. Older levels fall back to the
        // single-argument overload, the only one they have.
        if (Build.VERSION.SDK_INT >= 23)
            return context.getResources().getColor(color, context.getTheme());

        return context.getResources().getColor(color);
    }

    private boolean isDialogShown() {
        // False both before the first dialog exists and after it has been dismissed.
        return mAlertDialog != null && mAlertDialog.isShowing();
    }
}
