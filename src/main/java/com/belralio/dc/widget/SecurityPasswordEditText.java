package com.belralio.dc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A plain EditText: the type SPListener's callback names.
 */
public class SecurityPasswordEditText extends EditText {

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
