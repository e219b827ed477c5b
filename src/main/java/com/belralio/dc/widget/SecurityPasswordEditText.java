package com.belralio.dc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A password field whose text changes are reported through SPListener.
 */
public class SecurityPasswordEditText extends EditText {

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
