/*
 * Abstracts how an action bar's leading icon is cleared, set and loaded. Because it extends
 * Picasso's Target, an implementation can receive its own image-load callbacks.
 */
package com.payu.android.sdk.internal;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public interface ActionBarIndicator extends Target {

    void resetIndicator(ActionBar actionBar);

    void applyIndicator(ActionBar actionBar, Drawable drawable);

    void loadIndicator(Picasso picasso, String url);

    /**
     * Fallback whose every method ignores its arguments, so callers always have an indicator and
     * never need a null check. ActionBarTarget.create returns it when neither API-level matcher
     * matches.
     */
    ActionBarIndicator NO_OP = new ActionBarIndicator() {
        @Override
        public final void resetIndicator(ActionBar actionBar) {
            // do nothing
        }

        @Override
        public final void applyIndicator(ActionBar actionBar, Drawable drawable) {
            // do nothing
        }

        @Override
        public final void loadIndicator(Picasso picasso, String url) {
            // do nothing
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

        }

        @Override
        public final void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
}
