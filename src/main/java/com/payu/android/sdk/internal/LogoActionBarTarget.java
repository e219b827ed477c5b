/*
 * Shows the loaded icon as the action bar logo; ActionBarTarget.create chooses it when its second
 * matcher matches. Reset turns logo display on. The load then swaps the logo to a transparent
 * placeholder and afterwards to the image or a transparent error drawable. Unlike the home-up
 * variant, the image is not rescaled.
 */
package com.payu.android.sdk.internal;

import android.app.ActionBar;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

public final class LogoActionBarTarget extends ActionBarTarget {

    public LogoActionBarTarget(ActionBar actionBar, Resources resources) {
        super(actionBar, resources);
    }

    @Override
    public final void resetIndicator(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    @Override
    public final void applyIndicator(ActionBar actionBar, Drawable drawable) {
        actionBar.setLogo(drawable);
    }

    @Override
    public final void loadIndicator(Picasso picasso, String url) {
        picasso.load(url)
                .error(new ColorDrawable(Color.TRANSPARENT))
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .into(this);
    }
}
