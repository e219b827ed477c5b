/*
 * Loads the normal and error CVV icons as one batch and, once both arrive, puts them on the right
 * side of a TextView as a StateListDrawable. The selected state shows the error icon. If the view
 * has no width yet, applying the icons waits for the next pre-draw.
 */
package com.payu.android.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public final class CompoundDrawableLoader implements BitmapBatch.OnAllLoaded {

    /**
     * Keys are state attributes; 0 marks the default state. applyIcons reads the loaded bitmaps
     * back with the same keys.
     */
    private static final Map<Integer, ImageAsset> stateIconMap =
            new HashMap<Integer, ImageAsset>();

    static {
        stateIconMap.put(android.R.attr.state_selected, ImageAsset.CVV_FIELD_ERROR_ICON);
        stateIconMap.put(0, ImageAsset.CVV_FIELD_ICON);
    }

    TextView textView;

    private DrawableScaler drawableFactory;

    private BitmapBatch loader;

    public CompoundDrawableLoader(Picasso picasso, DrawableScaler drawableFactory,
                                  TextView textView,
                                  ResourceResolver resourceResolver) {
        this.drawableFactory = drawableFactory;
        this.textView = textView;
        this.loader = new BitmapBatch(picasso, stateIconMap, this, resourceResolver);
    }

    /**
     * Starts the batch; this object is passed as its OnAllLoaded callback.
     */
    public void loadIcons() {
        loader.run();
    }

    @Override
    public void onAllLoaded(final Map<Integer, Bitmap> map) {
        // Zero width means the view is not laid out yet, so scaling against it is put off until
        // just before the first draw.
        if (textView.getWidth() > 0) {
            applyIcons(map);
        } else {
            textView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first so the icons are applied only once, not on every later
                            // draw.
                            textView.getViewTreeObserver().removeOnPreDrawListener(this);
                            applyIcons(map);
                            return true;
                        }
                    });
        }
    }

    /**
     * setCompoundDrawables uses each drawable's own bounds, so the normal icon's bounds are copied
     * onto the state list before it is set.
     */
    void applyIcons(Map<Integer, Bitmap> map) {
        Drawable normalDrawable = drawableFactory.createScaledDrawable(textView,
                map.get(0), 0);
        Rect bounds = normalDrawable.copyBounds();
        StateDrawables stateDrawables = new StateDrawables();
        stateDrawables.selected = drawableFactory.createScaledDrawable(textView,
                map.get(android.R.attr.state_selected), 0);
        stateDrawables.normal = normalDrawable;
        StateListDrawable stateListDrawable = stateDrawables.build();
        stateListDrawable.setBounds(bounds);
        Drawable[] drawables = textView.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom; only the right slot is replaced.
        textView.setCompoundDrawables(drawables[0], drawables[1], stateListDrawable, drawables[3]);
    }
}
