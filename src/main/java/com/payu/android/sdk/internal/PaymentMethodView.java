/*
 * Builds one list row for a payment method: top and bottom separators, a logo on the left, a title
 * and description stacked in the middle, and a badge on the right. The constructor builds all
 * children and caches the title, description and separators by id. Adapters reuse one instance for
 * many positions, so setTitles, loadLogo and setActive each overwrite everything they touch.
 * SavedCardsAdapter uses the static color helpers and writes the public badge, separator and
 * translation fields directly.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.widget.R;
import com.squareup.picasso.Picasso;

public final class PaymentMethodView extends RelativeLayout {

    public final Translation translation = TranslationFactory.getInstance();
    private final ResourceResolver assetResolver;
    private Picasso picasso;
    private TextView descriptionView;
    private TextView titleView;
    private ImageView logoView;
    /**
     * Public so that SavedCardsAdapter can recolor the separators and set the badge for each row.
     */
    public View bottomSeparator;
    public View topSeparator;
    public TextView badgeView;

    public PaymentMethodView(Context context, Picasso picasso, ResourceResolver assetResolver) {
        super(context);
        this.picasso = picasso;
        this.assetResolver = assetResolver;
        this.setMinimumHeight(Dimension.PAYMENT_METHOD_CELL_MIN_HEIGHT.getPx(context));

        ImageView logoView2 = new ImageView(context);
        logoView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoView = logoView2;

        TextView textView2 = new TextView(context);
        textView2.setTextColor(-14927227);
        textView2.setBackgroundColor(-465124);
        textView2.setTextSize(Dimension.SMALL_TEXT_SIZE.get());
        textView2.setId(15728659);

        int mp = Dimension.MARGIN_SMALL.getPx(context);
        textView2.setPadding(mp, 0, mp, 0);
        // The badge starts INVISIBLE rather than GONE, so it keeps its layout space and the body
        // anchored LEFT_OF it keeps its width whether or not a badge is shown.
        textView2.setVisibility(View.INVISIBLE);
        badgeView = textView2;

        int logoWidth = Dimension.CARD_LOGO_ON_LIST_WIDTH.getPx(context);
        int logoHeight = Dimension.CARD_LOGO_ON_LIST_HEIGHT.getPx(context);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);


        {
            TextView titleView2 = new TextView(context);
            titleView2.setTextColor(Color.BLACK);
            titleView2.setTextSize(Dimension.GROUP_TITLE_TEXT_SIZE.get());
            titleView2.setId(R.id.payment_method_title);
            body.addView(titleView2);
        }

        {
            TextView descriptionView2 = new TextView(context);
            descriptionView2.setTextSize(Dimension.GROUP_TITLE_TEXT_SIZE.get());
            descriptionView2.setTextColor(-1979711488);
            descriptionView2.setId(R.id.payment_method_description);
            body.addView(descriptionView2);
        }


        // The chain builds the top separator, badge, logo, body and bottom separator in that
        // order. The body gets addRuleToLastView(RIGHT_OF) right after the logo and LEFT_OF the
        // badge's id, so reordering these steps moves the text.
        new LayoutBuilder(context, this)
                .createView(-1, Dimension.THIN_SEPARATOR_HEIGHT.getPx(context))
                .setViewId(15728655)
                .addRule(ALIGN_PARENT_TOP)
                .build()

                .createCustomView(badgeView, -2, -2)
                .addRule(ALIGN_PARENT_RIGHT)
                .addRule(CENTER_VERTICAL)
                .setRightMargin(Dimension.MARGIN_BIG)
                .build()

                .createCustomView(logoView, logoWidth, logoHeight)
                .addRule(CENTER_VERTICAL)
                .setLeftMargin(Dimension.CARD_LOGO_ON_LIST_PADDING)
                .build()

                .createCustomView(body, -1, -2)
                .addRuleToLastView(RIGHT_OF)
                .addRule(LEFT_OF, 15728659)

                .addRule(CENTER_VERTICAL)
                .setLeftMargin(Dimension.MARGIN_XXBIG)
                .build()

                .createView(-1, Dimension.THIN_SEPARATOR_HEIGHT.getPx(context))
                .setViewId(15728654)
                .addRule(ALIGN_PARENT_BOTTOM)
                .setBackgroundColor(Color.LTGRAY)
                .setTopMargin(Dimension.MARGIN_SMALL)
                .setBottomMargin(Dimension.MARGIN_XXBIG)
                .build();

        // findViewById only finds views already attached under this layout, so these lookups must
        // come after the builder chain.
        titleView = (TextView) findViewById(R.id.payment_method_title);
        descriptionView = (TextView) findViewById(R.id.payment_method_description);
        bottomSeparator = findViewById(15728654);
        topSeparator = findViewById(15728655);
    }


    public final void setTitles(String title, String description) {

        // Example: ("Visa", "Gold") shows both; (null, "Bank") shows "Bank" as the title and hides
        // the description; (null, null) gives an empty title and no description.
        Optional<String> optionalTitle = Optional.ofNullable(title);
        Optional<String> optionalDescription = Optional.ofNullable(description);

        String titleText = optionalTitle.orElse(optionalDescription.orElse(""));
        // The description is used only when a title exists; otherwise it has already been promoted
        // to the title and would repeat.
        String descriptionText = optionalTitle.isPresent() ? optionalDescription.orElse("") : "";
        titleView.setText(titleText);
        descriptionView.setText(descriptionText);
        descriptionView.setVisibility(StringUtils.isNullOrEmpty(descriptionText) ? View.GONE : View.VISIBLE);
    }

    public final TextView getDescriptionTextView() {
        return descriptionView;
    }

    public final TextView getTitleTextView() {
        return titleView;
    }

    public final void loadLogo(String logoUri) {

        // A null or empty URI leaves this Optional absent, so the placeholder is loaded instead.
        Optional<String> emptyUrl = Optional.ofNullable(StringUtils.isNullOrEmpty(logoUri) ? null : logoUri);
        // getPlaceholderUrl runs even when a URI is present, because orElse takes an already
        // evaluated argument.
        String url = emptyUrl.orElse(getPlaceholderUrl());

        picasso
                .load(url)
                .placeholder(new ColorDrawable(0))
                .into(logoView);
    }

    public final void setActive(boolean active) {
        // The title is black only when the row is active, and the description picks its color from
        // the negated flag, so each state has its own pair.
        titleView.setTextColor(active ? Color.BLACK : -1979711488);
        descriptionView.setTextColor(!active ? 1124073472 : -1979711488);
    }

    public final void setTopSeparatorVisibility(boolean visibility) {
        topSeparator.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    final ImageView getLogoView() {
        return logoView;
    }

    private String getPlaceholderUrl() {

        return assetResolver.resolve(ImageAsset.PAYMENT_METHOD_ICON_PLACEHOLDER.getPath());
    }


    public static int getBackgroundColor(boolean selected) {
        int color;
        if (selected) {
            // Chooses the separator color from the selected flag; SavedCardsAdapter applies it to
            // both separators of a row.
            color = -5848313;
        } else {
            color = -2829100;
        }
        return color;
    }

    public static int getHighlightBackgroundColor(boolean selected, boolean isNew) {

        int color;
        // isNew wins over selected: a new and selected entry gets the isNew color, and only an
        // entry that is selected but not new gets the selected one.
        if (isNew) {
            color = 452519708;
        } else if (selected) {
            color = -1;
        } else {
            color = -526345;
        }
        return color;
    }
}
