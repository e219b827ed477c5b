/*
 * Shows a card-brand icon inside an EditText. Each brand change loads that brand's image with
 * Picasso into a TextViewDrawableTarget, and UNKNOWN clears the icon.
 */
package com.payu.android.sdk.internal;

import android.widget.EditText;

import com.payu.android.sdk.internal.CardNumberWatcher.CardIssuerListener;
import com.squareup.picasso.Picasso;

public final class CardIssuerIconUpdater implements CardIssuerListener {

    private Picasso picasso;

    private ResourceResolver urlResolver;

    private TextViewDrawableTarget imageTarget;

    public CardIssuerIconUpdater(Picasso picasso, ResourceResolver urlResolver, EditText editText) {
        this.urlResolver = urlResolver;
        this.imageTarget = new TextViewDrawableTarget(editText, 5);
        this.picasso = picasso;
    }

    @Override
    public void onCardIssuerChanged(final CardBrand cardBrand) {
        // A known brand resolves its asset path to a URL. UNKNOWN first cancels any pending load,
        // so an image for an earlier brand cannot arrive after the clear, then removes both side
        // drawables.
        if (!CardBrand.UNKNOWN.equals(cardBrand)) {
            final String resolvedUrl = urlResolver.resolve(cardBrand.getPath());
            picasso.load(resolvedUrl).into(imageTarget);
        } else {
            picasso.cancelRequest(imageTarget);
            imageTarget.setRightDrawable(null);
            imageTarget.setLeftDrawable(null);
        }
    }
}
