/*
 * Lists saved payment methods in PaymentMethodSectionViews, with group headers that split selected
 * entries from available ones, and supplies a delete view through DeleteViewProvider. Each row
 * takes a description and a name from the token through two visitors. It then sets colors from the
 * selected and isNew flags, shows a badge for new entries, and fills the titles and logo. Finally
 * it compares the entry with the previous one to decide whether a header and top separator appear.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.model.PaymentMethodDescription;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public final class SavedCardsAdapter extends BaseListAdapter implements DeleteViewProvider {

    private final PaymentMethodDescriptionVisitor descriptionFactory;
    private final PaymentNameResolver nameResolver;
    private final Picasso picasso;
    private final Context context;
    private final ResourceResolver assetResolver;
    private final Translation translation = TranslationFactory.getInstance();

    public SavedCardsAdapter(Context context, Picasso picasso, ResourceResolver assetResolver, PaymentMethodDescriptionVisitor descriptionFactory, PaymentNameResolver nameResolver) {
        this.context = context;
        this.picasso = picasso;
        this.assetResolver = assetResolver;
        this.descriptionFactory = descriptionFactory;
        this.nameResolver = nameResolver;
    }

    @Override
    public final View getDeleteView(int position, View view, ViewGroup parent) {
        // A fresh icon and fallback label are built on each call; both sit at the same
        // right-centered spot, and the Picasso callback leaves exactly one of them visible.
        final ImageView iconView = new ImageView(context);
        final TextView fallbackView = new TextView(context);
        fallbackView.setVisibility(View.GONE);
        fallbackView.setText(translation.translate(TranslationKey.DELETE));
        fallbackView.setTextColor(ColorPalette.BACKGROUND_GRAY);
        // On success the icon stays and the label is hidden; on failure the translated delete text
        // replaces it. Until the callback runs, the icon is visible and the label is gone.
        picasso.load(assetResolver.resolve(ImageAsset.REMOVE_ICON.getPath())).into(iconView, new Callback() {
            @Override
            public void onSuccess() {
                iconView.setVisibility(View.VISIBLE);
                fallbackView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                iconView.setVisibility(View.GONE);
                fallbackView.setVisibility(View.VISIBLE);
            }
        });
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(-1419467);
        final int iconSizePx = Dimension.DELETE_ICON.getPx(context);
        new LayoutBuilder(context, relativeLayout)
                .createCustomView(iconView, iconSizePx, iconSizePx)
                .setRightMargin(Dimension.MARGIN_XBIG)
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                .addRule(RelativeLayout.CENTER_VERTICAL)
                .build()
                .createCustomView(fallbackView, -2, -2)
                .setRightMargin(Dimension.MARGIN_XBIG)
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                .addRule(RelativeLayout.CENTER_VERTICAL)
                .build();
        return relativeLayout;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PaymentMethodSectionView methodSectionView;
        // Only section views are recycled; otherwise a new PaymentMethodView is built inside a new
        // section.
        if (convertView instanceof PaymentMethodSectionView) {
            methodSectionView = (PaymentMethodSectionView) convertView;
        } else {
            PaymentMethodView methodView2 = new PaymentMethodView(context, picasso, this.assetResolver);
            methodSectionView = new PaymentMethodSectionView(context, methodView2);
        }
        PaymentMethod paymentMethod = getEntry(position);
        PaymentMethodView methodView = methodSectionView.getPaymentMethodView();
        PaymentToken paymentToken = paymentMethod.token;
        PaymentMethodDescription description = paymentToken.accept(descriptionFactory);
        boolean selected = paymentMethod.selected;
        boolean isNew = paymentMethod.isNew;
        // Both separators and the row background are set on every bind, because a recycled view
        // still carries the colors of its previous entry.
        ViewBackgrounds.setBackground(methodView.bottomSeparator, new ColorDrawable(PaymentMethodView.getBackgroundColor(selected)));
        ViewBackgrounds.setBackground(methodView.topSeparator, new ColorDrawable(PaymentMethodView.getBackgroundColor(selected)));
        ViewBackgrounds.setBackground(methodView, new ColorDrawable(PaymentMethodView.getHighlightBackgroundColor(selected, isNew)));
        methodView.badgeView.setText(isNew ? methodView.translation.translate(TranslationKey.NEW_PAYMENT_METHOD) : "");
        // INVISIBLE keeps the badge's space, matching its initial state in PaymentMethodView, so
        // the text layout doesn't shift between new and old rows.
        methodView.badgeView.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);

        String name = paymentToken.accept(nameResolver);
        String description1 = description.getDisplayName();
        methodView.setTitles(name, description1);
        String url = description.getImageUri();
        methodView.loadLogo(url);

        boolean active = paymentMethod.active;
        methodView.setActive(active);
        PaymentMethod paymentMethod1 = getEntry(position);
        // A header starts each run of equal selected flags. Example: flags [true, true, false]
        // give headers at 0 and 2, with the selected key at 0 and the available key at 2. Math.max
        // only keeps the index valid, since position 0 already short-circuits.
        boolean header = position == 0 || !(getEntry(Math.max(position - 1, 0)).selected == paymentMethod1.selected);
        if (header) {
            String headerText = translation.translate(paymentMethod1.selected ? TranslationKey.PAYMENT_METHOD_SELECTED : TranslationKey.PAYMENT_METHOD_AVAILABLE);
            methodSectionView.setHeaderText(headerText);
        } else {
            methodSectionView.hideHeader();
        }
        // Visibility is read back from the view rather than taken from header, because
        // setHeaderText hides the header when the translation is empty.
        boolean headerVisible = methodSectionView.headerView.getVisibility() == View.VISIBLE;
        // The top separator shows for rows with a visible header, for every selected row and for
        // the first row.
        methodSectionView.getPaymentMethodView().setTopSeparatorVisibility(headerVisible || (paymentMethod.selected || position == 0));
        return methodSectionView;
    }
}
