/*
 * Fills the widget's brand ViewStub with the light layout, showing the white logo over a solid
 * branding-colour background. The order matches the classic inflater: layout, then listener, then
 * inflate, with the listener doing the binding. The branding colour is read from
 * BrandingColorProvider at bind time, not at construction, and Picasso is obtained lazily through
 * a Lazy on the first real bind.
 */
package com.payu.android.sdk.internal.widget.brand;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.payu.android.sdk.internal.widget.content.StaticContentUrlProvider;
import com.payu.android.sdk.payment.configuration.BrandingColorProvider;
import com.payu.android.sdk.widget.R;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import javax.inject.Inject;

class FlatStyledBrandViewInflater implements WidgetStyledBrandViewInflater {

    /**
     * White logo path, meant to sit on the branding-colour background set in bindBrandLogo.
     */
    private static final String BRAND_LOGO_PATH = "/images/mobile/widget/android_logo_payuwhite_widget.png";
    private final Lazy<Picasso> mPicasso;
    private final BrandingColorProvider mBrandingColorProvider;
    private final StaticContentUrlProvider mStaticContentUrlProvider;

    @Inject
    FlatStyledBrandViewInflater(
            Lazy<Picasso> picasso,
            BrandingColorProvider brandingColorProvider,
            StaticContentUrlProvider staticContentUrlProvider
    ) {

        mPicasso = picasso;
        mBrandingColorProvider = brandingColorProvider;
        mStaticContentUrlProvider = staticContentUrlProvider;
    }

    @Override
    public void inflateBrandLayout(ViewStub widgetBrandViewStub) {
        widgetBrandViewStub.setLayoutResource(R.layout.light_brand_layout);
        // Registered before inflate so the logo and background are bound as soon as the stub is
        // replaced by the light layout.
        widgetBrandViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                bindBrandLogo((ImageView) inflated.findViewById(R.id.logo_image_view));
            }
        });

        widgetBrandViewStub.inflate();
    }

    private void bindBrandLogo(ImageView logoImageView) {
        // Edit-mode preview skips both the branding colour and the network load and shows only the
        // bundled white logo.
        if (!logoImageView.isInEditMode()) {
            ColorDrawable brandingBackground = new ColorDrawable(mBrandingColorProvider.getBrandingColor());
            // The background is set synchronously, so the branding colour is visible before the
            // asynchronous logo load finishes and remains if that load fails.
            logoImageView.setBackgroundDrawable(brandingBackground);
            mPicasso.get()
                    .load(mStaticContentUrlProvider.get(BRAND_LOGO_PATH))
                    .into(logoImageView);
        } else {
            logoImageView.setImageResource(R.drawable.logo_payuwhite_widget);
        }
    }
}
