/*
 * Creates the view used as the custom action bar title for a context and text;
 * ActionBarConfigurator calls it once per apply.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.View;

public interface TitleViewFactory {

    View createTitleView(Context context, CharSequence text);
}
