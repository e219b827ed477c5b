/*
 * Fills the widget's brand ViewStub with the classic layout and loads the colour logo into its
 * image view. inflateBrandLayout sets the layout and registers the listener before calling
 * inflate, because the listener is what binds the logo once the inflated view exists. Picasso is
 * held as a Lazy, so it is first obtained when a logo is actually bound outside edit mode.
 */
package com.payu.android.sdk.internal.widget.brand;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.payu.android.sdk.internal.widget.content.StaticContentUrlProvider;
import com.payu.android.sdk.widget.R;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import javax.inject.Inject;

class ClassicStyledBrandViewInflater implements WidgetStyledBrandViewInflater {

    /**
     * Relative path appended to the static content base URL by StaticContentUrlProvider to form
     * the full logo address.
     */
    private static final String BRAND_LOGO_PATH = "/images/mobile/widget/android_logo_payucolor_widget.png";
    private final Lazy<Picasso> mPicasso;
    private final StaticContentUrlProvider mStaticContentUrlProvider;

    @Inject
    ClassicStyledBrandViewInflater(
            Lazy<Picasso> picasso,
            StaticContentUrlProvider staticContentUrlProvider
    ) {

        mPicasso = picasso;
        mStaticContentUrlProvider = staticContentUrlProvider;
    }

    @Override
    public void inflateBrandLayout(ViewStub widgetBrandViewStub) {
        widgetBrandViewStub.setLayoutResource(R.layout.classic_brand_layout);
        // Must be registered before inflate below; the stub replaces itself when inflated, so each
        // stub can go through this method only once.
        widgetBrandViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                bindBrandLogo((ImageView) inflated.findViewById(R.id.logo_image_view));
            }
        });

        widgetBrandViewStub.inflate();
    }

    private void bindBrandLogo(ImageView logoImageView) {
        // In layout-editor preview no network load is attempted; the bundled drawable stands in so
        // the preview still shows a logo.
        if (!logoImageView.isInEditMode()) {
            mPicasso.get()
                    .load(mStaticContentUrlProvider.get(BRAND_LOGO_PATH))
                    .into(logoImageView);
        } else {
            logoImageView.setImageResource(R.drawable.logo_payucolor_widget);
        }
    }
}
