/*
 * Creates and holds, as one group, the widgets of a card entry form: expiry date, CVV, card number
 * and cardholder name inputs, two buttons, a label and an icon. Every widget is built in the
 * constructor from the same context, and the CVV view gets its Picasso instance from that context
 * rather than from the caller.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.payu.android.sdk.internal.view.card.CardCvvView;
import com.squareup.picasso.Picasso;

public final class CardFormViews {
    ExpiryDateView expiryDateView;
    CardCvvView cvvView;
    CardNumberView cardNumberView;
    Button primaryButton;
    Button secondaryButton;
    TextView label;
    ImageView icon;
    private CardholderNameView cardholderNameView;

    public CardFormViews(Context context, ResourceResolver resources, DrawableFactory drawableFactory) {
        expiryDateView = new ExpiryDateView(context, drawableFactory);
        cvvView = new CardCvvView(context, drawableFactory, Picasso.with(context));
        cardNumberView = new CardNumberView(context, resources, drawableFactory);
        primaryButton = new Button(context);
        secondaryButton = new Button(context);
        label = new TextView(context);
        icon = new ImageView(context);
        cardholderNameView = new CardholderNameView(context);
    }
}
