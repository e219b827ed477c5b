/*
 * Picasso transformation that scales a bitmap to a fixed height taken from a Dimension, with the
 * width chosen to keep the source's aspect ratio.
 */
package com.payu.android.sdk.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public final class FixedAspectRatioTransformation implements Transformation {

    private Dimension dimension;
    private Resources resources;

    public FixedAspectRatioTransformation(Resources resources, Dimension dimension) {
        this.resources = resources;
        this.dimension = dimension;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        float ratio = (float) source.getHeight() / (float) source.getWidth();
        int height = dimension.getPx(resources);
        // For example, a 200x100 source has ratio 0.5, so a 48 px height gives a width of 96. The
        // cast truncates toward zero.
        int width = (int) (height / ratio);

        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        // createScaledBitmap may return the source itself, and that must not be recycled.
        if (result != source) {
            source.recycle();
        }

        return result;
    }

    @Override
    public final String key() {
        // Picasso folds this key into the cache key of the transformed image.
        return "FixedAspectRatioHeightTransformation";
    }
}
