/*
 * Strategy for filling a widget's brand ViewStub, implemented here by the flat and classic
 * inflaters.
 */
package com.payu.android.sdk.internal.widget.brand;

import android.view.ViewStub;

public interface WidgetStyledBrandViewInflater {
    void inflateBrandLayout(ViewStub widgetBrandViewStub);
}
