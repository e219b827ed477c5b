/*
 * Builds the empty-state view for the payment method list: a square image loaded by Picasso from a
 * resolved asset path, a translated title, and a translated body text of fixed width. All three
 * are centered horizontally and stacked top to bottom, with margins and padding taken from
 * Dimension values. The layout is fixed at construction, and nothing in the class changes it
 * later.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.squareup.picasso.Picasso;

public final class EmptyWalletView extends RelativeLayout {

    private final Translation translation = TranslationFactory.getInstance();
    private final ResourceResolver assetResolver;
    private final Picasso picasso;

    public EmptyWalletView(Context context, Picasso picasso, ResourceResolver assetResolver) {
        super(context);
        this.picasso = picasso;
        this.assetResolver = assetResolver;

        // One pixel size is used for both width and height, so the image area is square.
        int sizePx = Dimension.EMPTY_VIEW_WALLET_SIZE.getPx(context);
        ImageView imageView = new ImageView(context);

        String path = this.assetResolver.resolve(ImageAsset.BIG_WALLET.getPath());
        // Picasso loads asynchronously, so the image may appear after the rest of the layout is
        // shown.
        picasso.load(path).into(imageView);
        // The title and body are placed with addRuleToLastView(BELOW), so their vertical order
        // follows the order of these build() calls.
        new LayoutBuilder(context, this)
                .createCustomView(imageView, sizePx, sizePx)
                .addRule(RelativeLayout.CENTER_HORIZONTAL)
                .setTopMargin(Dimension.MARGIN_XBIG)
                .build()

                .createTextView(-2, -2)
                .setText(translation.translate(TranslationKey.PAYMENT_METHODS_EMTPY_VIEW_TITLE))
                .setTextSize(Dimension.TITLE_TEXT_SIZE)
                .setTextColor(-16777216)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .addRule(RelativeLayout.CENTER_HORIZONTAL)
                .addRuleToLastView(RelativeLayout.BELOW)
                .setTopMargin(Dimension.MARGIN_BIG)
                .build()

                .createTextView(Dimension.EMPTY_VIEW_CONTENT_WIDTH.getPx(context), -2)
                .setText(translation.translate(TranslationKey.PAYMENT_METHODS_EMTPY_VIEW_TEXT))
                .setTextSize(Dimension.SMALL_TEXT_SIZE)
                .setTextColor(-1979711488)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .addRule(RelativeLayout.CENTER_HORIZONTAL)
                .addRuleToLastView(RelativeLayout.BELOW)
                .setTopMargin(Dimension.MARGIN_BIG)
                .setBottomPadding(Dimension.MARGIN_XBIG)
                .build();
    }
}
