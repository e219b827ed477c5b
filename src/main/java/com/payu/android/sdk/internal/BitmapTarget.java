/*
 * Forwards each successful Picasso bitmap load, tagged with a fixed index, to a LoadCallback. A
 * failed load and the placeholder stage call nothing, so the callback only ever hears about
 * bitmaps that actually arrived.
 */
package com.payu.android.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class BitmapTarget implements Target {

    private LoadCallback callback;
    private int index;

    public BitmapTarget(LoadCallback callback, int index) {
        // A null callback fails here at construction rather than later inside onBitmapLoaded.
        Preconditions.checkNotNull(callback, "Target cannot be null");
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The index is passed through untouched; it lets a shared callback tell which request the
        // bitmap belongs to.
        callback.onLoaded(bitmap, this.index);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public interface LoadCallback {

        void onLoaded(Bitmap bitmap, int index);

    }

}
