/*
 * Puts a Picasso image into the left or right compound drawable of a TextView. A loaded bitmap is
 * scaled to the view's inner height, waiting for layout if needed. The placeholder and error
 * drawables are applied unscaled. adjustPadding can also mirror the drawable side's inset onto the
 * opposite side.
 */
package com.payu.android.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class TextViewDrawableTarget implements Target {

    TextView view;
    /**
     * This value is subtracted from the inner height before scaling. A larger offset gives a
     * smaller drawable.
     */
    public int paddingOffset; // how much free space, within containing textView, must drawable take to provide full bottom and top padding
    public boolean adjustPadding = false;
    DrawableScaler scaler = new DrawableScaler();
    /**
     * Any value other than Gravity.RIGHT puts the drawable on the left.
     */
    private int gravity;

    public TextViewDrawableTarget(TextView view, int gravity) {
        this.view = view;
        this.gravity = gravity;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        applyDrawable(errorDrawable);
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // Scaling needs the view's real height, so it is done now only if layout has already given
        // the view a size.
        boolean isLaidOut = isLaidOut();
        if (isLaidOut) {
            applyDrawable(scaler.createScaledDrawable(view, bitmap, paddingOffset));
        } else {
            // Otherwise the listener waits for the first pre-draw pass where the view has a width,
            // removes itself so it runs only once, and then applies the scaled image.
            ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    boolean isLaidOut = isLaidOut();
                    if (isLaidOut) {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        applyDrawable(scaler.createScaledDrawable(view, bitmap, paddingOffset));
                    }
                    // Returning true lets the current draw go ahead whether or not the image was
                    // applied yet.
                    return true;
                }
            };
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public final void onPrepareLoad(Drawable errorDrawable) {
        applyDrawable(errorDrawable);
    }

    final boolean isLaidOut() {
        // A width above zero is taken as the sign that the view has been laid out.
        return view.getWidth() > 0;
    }

    final void applyDrawable(Drawable drawable) {
        if (gravity == Gravity.RIGHT) {
            setRightDrawable(drawable);
        } else {
            setLeftDrawable(drawable);
        }
        // With adjustPadding set, the compound padding on the drawable's side becomes the plain
        // padding on the opposite side. When that side has no drawable, the two insets become
        // equal.
        if (adjustPadding) {
            int currentPadding =
                    (gravity == Gravity.RIGHT ? view.getCompoundPaddingRight() : view.getCompoundPaddingLeft());
            // Example: with a drawable on the right, the right compound padding is read and set as
            // the left padding.
            int newGravity = gravity == Gravity.RIGHT ? Gravity.LEFT : Gravity.RIGHT;
            if (newGravity == Gravity.RIGHT) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), currentPadding,
                        view.getPaddingBottom());
            } else {
                view.setPadding(currentPadding, view.getPaddingTop(), view.getPaddingRight(),
                        view.getPaddingBottom());
            }
        }
    }

    public final void setLeftDrawable(Drawable drawable) {
        // The other three drawable slots are read back and kept, so only one side changes.
        Drawable[] compoundDrawables = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2],
                compoundDrawables[3]);
    }

    public final void setRightDrawable(Drawable drawable) {
        Drawable[] compoundDrawables = view.getCompoundDrawables();
        view.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                drawable, compoundDrawables[3]);
    }
}
