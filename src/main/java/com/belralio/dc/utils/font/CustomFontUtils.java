/*
 * Applies a typeface to a TextView from its XML attributes: applyCustomFont reads the custom
 * styled attributes, picks a style number, and asks selectTypeface for the font, which comes from
 * the shared FontCache asset cache.
 */
package com.belralio.dc.utils.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belralio.dc.R;

public class CustomFontUtils {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontName = attributeArray.getString(1);
        int textStyle = attributeArray.getInt(0, 0);
        int tf = 0;
        // A nonzero custom style at index 0 wins; otherwise android:textStyle is read from the raw
        // attributes, defaulting to NORMAL.
        if (textStyle == 0) {
            tf = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        } else {
            tf = textStyle;
        }

        Typeface customFont = selectTypeface(context, fontName, tf);
        customFontTextView.setTypeface(customFont);
        attributeArray.recycle();
    }

    private static Typeface selectTypeface(Context context, String fontName, int textStyle) {
        return FontCache.getTypeface("Montserrat-Regular.ttf", context);
    }
}
