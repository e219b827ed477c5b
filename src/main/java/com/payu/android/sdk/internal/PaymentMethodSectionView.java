/*
 * Wraps a PaymentMethodView under an optional bold group header. The header is built with a
 * literal view id and looked up again by that same id. It starts hidden, and callers show it
 * through setHeaderText with non-empty text.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PaymentMethodSectionView extends RelativeLayout {
    public final TextView headerView;
    private final PaymentMethodView paymentMethodView;

    public PaymentMethodSectionView(Context context, PaymentMethodView paymentMethodView) {
        super(context);
        this.paymentMethodView = paymentMethodView;
        new LayoutBuilder(context, this)
                .createTextView(-1, -2)
                .setTextStyle(Typeface.BOLD)
                .setTextColor(-872415232)
                .setTextSize(Dimension.GROUP_TITLE_TEXT_SIZE)
                .setViewId(15728656)
                .setTopMargin(Dimension.MARGIN_MEDIUM)
                .setBottomMargin(Dimension.MARGIN_SMALL_PLUS)
                .setLeftMargin(Dimension.MARGIN_BIG)

                .build()
                .createCustomView(paymentMethodView, -1, -2)
                .addRuleToLastView(RelativeLayout.BELOW)

                .build();

        // This literal must match the setViewId value above, because findViewById returns null
        // when no child has the id.
        headerView = (TextView) findViewById(15728656);
        hideHeader();
    }

    public final TextView getHeader() {
        return headerView;
    }

    public final PaymentMethodView getPaymentMethodView() {
        return paymentMethodView;
    }

    public final void hideHeader() {
        headerView.setVisibility(View.GONE);
    }

    public final void setHeaderText(String headerText) {
        headerView.setText(headerText);
        // Null or empty text hides the header, so an empty translation leaves the row without a
        // heading.
        headerView.setVisibility(StringUtils.isNullOrEmpty(headerText) ? View.GONE : View.VISIBLE);
    }
}
