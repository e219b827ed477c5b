/*
 * Sets a downloaded bitmap as the icon of a menu item and changes how that item is shown.
 */
package com.payu.android.sdk.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class MenuIconTarget implements Target {

    private MenuItem item;
    private Resources resources;

    public MenuIconTarget(MenuItem item, Resources resources) {
        this.item = item;
        this.resources = resources;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The show-as-action mode is changed only once a bitmap has loaded. Until then the item
        // keeps its current setting.
        MenuItemStyler.setShowAsAction(this.item, 2);
        // The drawable is built with the given Resources, so it is scaled for that density.
        this.item.setIcon(new BitmapDrawable(this.resources, bitmap));
    }

    /**
     * On failure or before loading, nothing changes, so the item keeps whatever icon it had.
     */
    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
