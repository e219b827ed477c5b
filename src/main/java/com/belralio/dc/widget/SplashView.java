/*
 * An empty View subclass that adds nothing beyond the two-argument constructor used when inflating
 * from XML.
 */
package com.belralio.dc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash screen's progress area.
 */
public class SplashView extends View {

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
