/*
 * Base Picasso target that routes each load callback (placeholder, success, failure) to
 * applyIndicator on the action bar captured at construction. Subclasses decide how a drawable is
 * shown. create checks a Lollipop-and-later matcher first, then an Ice-Cream-Sandwich-to-Lollipop
 * matcher, and returns HomeUpActionBarTarget, LogoActionBarTarget or NO_OP to match.
 */
package com.payu.android.sdk.internal;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class ActionBarTarget implements ActionBarIndicator, Target {

    /**
     * Package-visible so subclasses can build drawables and resolve dimensions with it.
     */
    final Resources resources;
    private static final String TAG = ActionBarTarget.class.getSimpleName();
    private final ActionBar actionBar;

    ActionBarTarget(ActionBar actionBar, Resources resources) {
        this.actionBar = actionBar;
        this.resources = resources;
    }

    public static ActionBarIndicator create(Activity activity) {
        VersionMatcher lollipopAndAfterMatcher = VersionMatcher.atLeast(Build.VERSION_CODES.LOLLIPOP);
        VersionMatcher icsAndAfterMatcher = VersionMatcher.between(Build.VERSION_CODES.ICE_CREAM_SANDWICH,
                Build.VERSION_CODES.LOLLIPOP);

        // The order of the checks matters: a level matched by both matchers gets the home-up
        // variant.
        if (lollipopAndAfterMatcher.matches(Build.VERSION.SDK_INT)) {
            return new HomeUpActionBarTarget(activity.getActionBar(), activity.getResources());
        } else if (icsAndAfterMatcher.matches(Build.VERSION.SDK_INT)) {
            return new LogoActionBarTarget(activity.getActionBar(), activity.getResources());
        }

        return ActionBarIndicator.NO_OP;
    }

    /**
     * Picasso passes the drawable given to error(), so a failed load still replaces the
     * placeholder.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        applyIndicator(actionBar, errorDrawable);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Wrapping with resources gives the drawable the display's density instead of the default.
        Drawable placeHolderDrawable = new BitmapDrawable(resources, bitmap);
        applyIndicator(actionBar, placeHolderDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        applyIndicator(actionBar, placeHolderDrawable);
    }
}
