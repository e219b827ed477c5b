/*
 * Sets up behavior on a TextView; one configurer can wrap another.
 */
package com.payu.android.sdk.internal;

import android.widget.TextView;

public interface TextViewConfigurer {

    void configure(TextView textView);

}
