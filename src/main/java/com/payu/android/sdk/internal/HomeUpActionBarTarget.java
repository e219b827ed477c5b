/*
 * Shows the loaded icon as the action bar's home-as-up indicator; ActionBarTarget.create chooses
 * it when the Lollipop matcher matches. The load scales the image to a fixed icon height and uses
 * transparent drawables for both placeholder and error, so the indicator is blank until the image
 * arrives and stays blank if the load fails.
 */
package com.payu.android.sdk.internal;

import android.app.ActionBar;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

public final class HomeUpActionBarTarget extends ActionBarTarget {

    public HomeUpActionBarTarget(ActionBar actionBar, Resources resources) {
        super(actionBar, resources);
    }

    @Override
    public final void resetIndicator(ActionBar actionBar) {
        // Hides the indicator until a load callback reaches applyIndicator, which turns it back on
        // with a drawable.
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public final void applyIndicator(ActionBar actionBar, Drawable drawable) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(drawable);
    }

    @Override
    public final void loadIndicator(Picasso picasso, String url) {
        FixedAspectRatioTransformation transformation = new FixedAspectRatioTransformation(resources,
                Dimension.LOLLIPOP_ACTION_BAR_ICON_HEIGHT);
        picasso.load(url)
                .error(new ColorDrawable(Color.TRANSPARENT))
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .transform(transformation)
                .into(this);
    }
}
