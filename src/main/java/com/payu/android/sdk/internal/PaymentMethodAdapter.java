/*
 * Renders each PaymentMethod as a PaymentMethodView. For each row the token is visited twice, once
 * for the description (display name and image URI) and once for the name, and the results fill the
 * titles and logo. The active flag then sets the text colors.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.payu.android.sdk.payment.model.PaymentMethodDescription;
import com.squareup.picasso.Picasso;

public final class PaymentMethodAdapter extends BaseListAdapter {
    private final PaymentMethodDescriptionVisitor descriptionFactory;
    private final PaymentNameResolver nameResolver;
    private final Picasso picasso;
    private final Context context;
    private final ResourceResolver assetResolver;

    public PaymentMethodAdapter(Context context, Picasso picasso, ResourceResolver assetResolver, PaymentMethodDescriptionVisitor descriptionFactory, PaymentNameResolver nameResolver) {
        this.context = context;
        this.picasso = picasso;
        this.assetResolver = assetResolver;
        this.descriptionFactory = descriptionFactory;
        this.nameResolver = nameResolver;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        PaymentMethodView methodView;
        // Recycled rows are reused only when they are PaymentMethodViews; any other convertView is
        // replaced by a new one.
        if (convertView instanceof PaymentMethodView) {
            methodView = (PaymentMethodView) convertView;
        } else {
            methodView = new PaymentMethodView(context, picasso, this.assetResolver);
        }
        PaymentMethod paymentMethod = getEntry(position);
        PaymentToken paymentToken = paymentMethod.token;
        PaymentMethodDescription description = paymentToken.accept(descriptionFactory);

        String name = paymentToken.accept(nameResolver);
        String displayName = description.getDisplayName();
        // The resolved name is the title and the display name the subtitle; setTitles promotes the
        // display name when the name is null.
        methodView.setTitles(name, displayName);
        String url = description.getImageUri();
        methodView.loadLogo(url);

        boolean active = paymentMethod.active;
        methodView.setActive(active);
        // Only the first row shows its top separator, so each later row relies on the bottom
        // separator of the row above it.
        methodView.setTopSeparatorVisibility(position == 0);
        return methodView;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
