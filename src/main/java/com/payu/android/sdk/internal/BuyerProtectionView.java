/*
 * Builds a static buyer protection notice: a thin separator across the top, two square icons at
 * the right edge and a translated HTML text whose links respond to taps. The constructor lays
 * everything out through one LayoutBuilder chain, then starts Picasso loads that fill the two icon
 * views, so the icons stay blank until the images arrive. The icon views are created before the
 * chain because the chain must place them and the loads must target those same instances.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.squareup.picasso.Picasso;

public final class BuyerProtectionView extends RelativeLayout {

    public BuyerProtectionView(Context context, Picasso picasso, ResourceResolver resourceResolver) {
        super(context);
        // Both icons share one size taken from the information sign dimension, so they render as
        // equal squares.
        ImageView umbrellaIconImageView = createIconView(context);
        ImageView lockIconImageView = createIconView(context);
        int iconSize = Dimension.INFORMATION_SIGN_SIZE.getPx(context);
        // The chain puts the umbrella at the parent's right edge, the lock left of it, then the
        // text; each addRuleToLastView call positions a view relative to the view built just
        // before it.
        LayoutBuilder.TextViewBuilder descriptionBuilder = new LayoutBuilder(context, this).createView(LayoutParams.MATCH_PARENT, Dimension.THIN_SEPARATOR_HEIGHT.getPx(context))
                .setBackgroundColor(822083584).build().
                createCustomView(umbrellaIconImageView, iconSize, iconSize).addRule(RelativeLayout.ALIGN_PARENT_RIGHT).addRule(RelativeLayout.CENTER_VERTICAL).
                setRightMargin(Dimension.MARGIN_BIG).setTopMargin(Dimension.MARGIN_SMALL).setBottomMargin(Dimension.MARGIN_SMALL).build().
                createCustomView(lockIconImageView, iconSize, iconSize).addRuleToLastView(RelativeLayout.LEFT_OF).
                addRule(RelativeLayout.CENTER_VERTICAL).setRightMargin(Dimension.MARGIN_BIG).
                setLeftMargin(Dimension.MARGIN_XBIG).setTopMargin(Dimension.MARGIN_SMALL).setBottomMargin(Dimension.MARGIN_SMALL).
                build().createTextView(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).setText(Html.fromHtml(TranslationFactory.getInstance().translate(
                TranslationKey.BUYER_PROTECTION_PROGRAM)));
        // LinkMovementMethod lets taps on links inside the HTML text open them; without it the
        // link spans would show but not react.
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        descriptionBuilder.textView.setMovementMethod(movementMethod);
        // The text is also placed left of the lock icon and vertically centred, and a spacer of
        // medium-margin height is added below it as bottom space.
        LayoutBuilder.TextViewBuilder coloredDescriptionBuilder = descriptionBuilder.setTextColor(-1979711488);
        coloredDescriptionBuilder.textView.setLinkTextColor(-8015341);
        coloredDescriptionBuilder.
                setTopMargin(Dimension.MARGIN_MEDIUM).setBottomMargin(Dimension.MARGIN_SMALL).setLeftMargin(Dimension.MARGIN_BIG).
                setTextSize(Dimension.SMALL_TEXT_SIZE).addRule(RelativeLayout.CENTER_VERTICAL).addRule(RelativeLayout.ALIGN_PARENT_LEFT).
                addRuleToLastView(RelativeLayout.LEFT_OF).build().
                createCustomView(new View(context), LayoutParams.MATCH_PARENT, Dimension.MARGIN_MEDIUM.getPx(context)).
                addRuleToLastView(RelativeLayout.BELOW).build();
        // resourceResolver turns each asset path into what Picasso loads.
        picasso.load(resourceResolver.resolve(ImageAsset.BUYER_PROTECTION_PROGRAM_UMBRELLA_ICON.getPath())).into(umbrellaIconImageView);
        picasso.load(resourceResolver.resolve(ImageAsset.BUYER_PROTECTION_PROGRAM_LOCK_ICON.getPath())).into(lockIconImageView);
    }

    /**
     * FIT_CENTER scales the image to fit the square box while keeping its aspect ratio.
     */
    private static ImageView createIconView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

}
