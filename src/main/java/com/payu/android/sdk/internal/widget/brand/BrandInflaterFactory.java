/*
 * Chooses which brand-area inflater a payment method widget uses, based on the payuTheme attribute
 * in the widget's XML attributes and default style. createBrandInflater falls back to the flat
 * inflater when no attributes are given. Otherwise createInflaterFromAttributes resolves the
 * styled attributes against the context's theme: a value of 1 picks the classic inflater, and any
 * other value picks the flat one, including a missing attribute, which reads as 0. Each call asks
 * the matching Provider for an instance, so whether a fresh inflater comes back depends on how
 * that provider is bound.
 */
package com.payu.android.sdk.internal.widget.brand;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.payu.android.sdk.widget.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class BrandInflaterFactory {

    /**
     * Value of payuTheme that selects the classic style; every other integer, e.g. 0 or 2, falls
     * to the default flat branch.
     */
    private static final int ATTRIBUTE_VALUE_CLASSIC_VALUE = 1;
    private Context mContext;
    private Provider<FlatStyledBrandViewInflater> mFlatStyledBrandViewInflaterProvider;
    private Provider<ClassicStyledBrandViewInflater> mClassicStyledBrandViewInflaterProvider;

    @Inject
    BrandInflaterFactory(
            Context context,
            Provider<FlatStyledBrandViewInflater> flatStyledBrandViewInflaterProvider,
            Provider<ClassicStyledBrandViewInflater> classicStyledBrandViewInflaterProvider
    ) {

        mContext = context;
        mFlatStyledBrandViewInflaterProvider = flatStyledBrandViewInflaterProvider;
        mClassicStyledBrandViewInflaterProvider = classicStyledBrandViewInflaterProvider;
    }

    public WidgetStyledBrandViewInflater createBrandInflater(
            AttributeSet attr,
            int defStyleAttr
    ) {
        WidgetStyledBrandViewInflater widgetBrandViewInflater;
        // With no attribute set there is nothing to resolve, so a widget built without XML
        // attributes always gets the flat style.
        if (attr != null) {
            widgetBrandViewInflater = createInflaterFromAttributes(attr, defStyleAttr);
        } else {
            widgetBrandViewInflater = mFlatStyledBrandViewInflaterProvider.get();
        }

        return widgetBrandViewInflater;
    }

    private WidgetStyledBrandViewInflater createInflaterFromAttributes(
            AttributeSet attr,
            int defStyleAttr
    ) {
        // defStyleAttr lets a theme-level style supply payuTheme when the XML omits it; the
        // trailing 0 means no default style resource is consulted after that.
        TypedArray a = mContext.getTheme().obtainStyledAttributes(
                attr,
                R.styleable.PaymentMethodWidget,
                defStyleAttr,
                0
        );

        WidgetStyledBrandViewInflater widgetBrandViewInflater;
        int widgetTheme = a.getInteger(R.styleable.PaymentMethodWidget_payuTheme, 0);
        switch (widgetTheme) {
            case ATTRIBUTE_VALUE_CLASSIC_VALUE:
                widgetBrandViewInflater = mClassicStyledBrandViewInflaterProvider.get();
                break;
            default:
                widgetBrandViewInflater = mFlatStyledBrandViewInflaterProvider.get();
                break;
        }

        // The TypedArray must be returned to the pool once read; this is safe here because the
        // theme value was already copied into widgetTheme.
        a.recycle();
        return widgetBrandViewInflater;
    }
}
