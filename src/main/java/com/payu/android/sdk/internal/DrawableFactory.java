/*
 * Builds button, edit-text and outlined backgrounds in code from rounded-rectangle shapes, stacks
 * them in LayerDrawables and picks between them by view state through StateDrawables. Radii and
 * thicknesses come from Dimension, scaled with the given context. Lower layers carry padding, so
 * the layers above them are inset and leave a visible border or shadow strip.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.google.common.base.Preconditions;

public final class DrawableFactory {

    private static final float SHADOW_DARKEN_RATIO = 0.8f;


    public static Drawable createButtonBackground(final Context context) {
        // Pressed and focused share one layer stack; only the normal state uses a different fill
        // and frame colour.
        LayerDrawable normalLayer = createButtonLayers(context, -5848313, 0xffffff);
        LayerDrawable selectedLayer = createButtonLayers(context, -3751161, -2697514);
        StateDrawables states = new StateDrawables();
        states.pressed = selectedLayer;
        states.focused = selectedLayer;
        states.normal = normalLayer;
        return states.build();
    }

    public static Drawable createEditTextBackground(final Context context) {
        int cornerRadius = Dimension.EDIT_TEXT_CORNER_RADIUS.getPx(context);
        ShapeDrawable background = createRoundedShape(cornerRadius, 0xffffffff);
        ShapeDrawable normalBackground = createRoundedShape(cornerRadius, 0xffeeeeee);
        ShapeDrawable selectedBackground = createRoundedShape(cornerRadius, -3145189);
        StateDrawables states = new StateDrawables();
        states.selected = selectedBackground;
        states.normal = normalBackground;
        Drawable stateFrame = states.build();
        // The state frame sits below the fill, so whatever padding the current state's shape
        // carries shows as a border around the fill.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{stateFrame, background});
        int px = Dimension.EDIT_TEXT_INSET.getPx(context);
        // Setting this after build still takes effect because the state list holds this same
        // ShapeDrawable; in the normal state it leaves a 1 dip rim of that shape around the fill.
        normalBackground.setPadding(px, px, px, px);
        return layerDrawable;
    }

    public static Drawable createFlatButtonBackground(Context context) {
        ShapeDrawable buttonBackground = createRoundedShape(Dimension.BUTTON_CORNER_RADIUS.getPx(context), -2697514);
        StateDrawables states = new StateDrawables();
        states.pressed = buttonBackground;
        states.focused = buttonBackground;
        states.normal = new ColorDrawable(0xffffff);
        return states.build();
    }

    private static LayerDrawable createButtonLayers(final Context context,
                                                    final int normalColor, final int selectedFrameColor) {
        int buttonShadowLength = Dimension.BUTTON_SHADOW_LENGTH.getPx(context);
        int buttonSelectedFrameThickness = Dimension.BUTTON_PRESSED_FRAME_SIZE.getPx(context);
        int cornerRadius = Dimension.BUTTON_CORNER_RADIUS.getPx(context);
        ShapeDrawable buttonMainBackground = createRoundedShape(cornerRadius, normalColor);
        // The shadow is the main colour with each channel scaled down by SHADOW_DARKEN_RATIO.
        ShapeDrawable buttonShadow = createRoundedShape(cornerRadius, darkenColor(normalColor, SHADOW_DARKEN_RATIO));
        // Bottom-only padding insets the main background above it, exposing a strip of shadow
        // BUTTON_SHADOW_LENGTH tall along the bottom edge.
        buttonShadow.setPadding(0, 0, 0, buttonShadowLength);
        ShapeDrawable buttonSelectedFrame = createRoundedShape(cornerRadius, selectedFrameColor);
        buttonSelectedFrame.setPadding(buttonSelectedFrameThickness, buttonSelectedFrameThickness, buttonSelectedFrameThickness, buttonSelectedFrameThickness);
        // Order is bottom to top; the frame's padding on all four sides insets both the shadow and
        // the main shape, so the frame shows as an outline.
        return new LayerDrawable(new Drawable[]{buttonSelectedFrame, buttonShadow, buttonMainBackground});
    }

    private static int darkenColor(final int color, final float ratio) {
        // Throws IllegalArgumentException for a ratio outside 0 to 1, which would push channels
        // above 255 or below 0.
        Preconditions.checkArgument(ratio >= 0 && ratio <= 1, "Factor must be between 0 and 1");
        // Alpha is kept and each channel is scaled with truncation, so a red of 200 at ratio 0.8
        // becomes 160.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * ratio),
                (int) (Color.green(color) * ratio), (int) (Color.blue(color) * ratio));
    }

    /**
     * Square corners; the fill colour layer covers the stroke colour layer drawn below it, which
     * shows where the caller insets the fill layer.
     */
    public static LayerDrawable createOutlinedLayer(final int fillColor, final int strokeColor) {
        ShapeDrawable dialogInternalBackground = createRoundedShape(0, fillColor);
        ShapeDrawable dialogBackground = createRoundedShape(0, strokeColor);
        return new LayerDrawable(new Drawable[]{dialogBackground, dialogInternalBackground});
    }

    public static StateListDrawable createStateList(final LayerDrawable normalState,
                                                    final LayerDrawable pressedState) {
        StateDrawables states = new StateDrawables();
        states.pressed = pressedState;
        states.focused = pressedState;
        states.normal = normalState;
        return states.build();
    }

    private static ShapeDrawable createRoundedShape(final float cornerRadius, final int color) {
        // RoundRectShape reads these eight values as x and y radius pairs for the four corners; a
        // radius of 0 gives square corners.
        float radii[] = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius};
        // Null inset and inner radii make a solid filled shape with no hole.
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        Paint paint = background.getPaint();
        paint.setColor(color);
        return background;
    }
}
