/*
 * Picks the activity styler for the running platform. From Ice Cream Sandwich up it builds an
 * ActionBarConfigurator from the stored collaborators; below that it returns a styler that does
 * nothing. Each call creates a new styler, and every styler shares the same resolver, Picasso,
 * title factory and indicator.
 */
package com.payu.android.sdk.internal;

import android.app.Activity;
import android.os.Build;

import com.squareup.picasso.Picasso;

public final class ActivityConfiguratorFactory {

    private ResourceResolver resolver;
    private Picasso picasso;
    private TitleViewFactory titleViewFactory;
    private ActionBarIndicator indicator;

    public ActivityConfiguratorFactory(ResourceResolver resolver, Picasso picasso,
                                       TitleViewFactory titleViewFactory, ActionBarIndicator indicator) {
        this.resolver = resolver;
        this.picasso = picasso;
        this.titleViewFactory = titleViewFactory;
        this.indicator = indicator;
    }

    public final Styler<Activity> createActivityConfigurator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ActionBarConfigurator(resolver, picasso, titleViewFactory, indicator);

        } else {
            // Callers can apply the result without checking the API level themselves.
            return new NoOpActivityConfigurator();
        }
    }
}
