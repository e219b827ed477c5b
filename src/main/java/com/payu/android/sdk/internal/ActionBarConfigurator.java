/*
 * Styles an activity's action bar for SDK screens. It hides the built-in title, paints a fixed
 * background color and installs a custom title view from the injected TitleViewFactory. It hands
 * the leading icon to an ActionBarIndicator, which is reset first and then asked to load the
 * resolved icon URI through Picasso.
 */
package com.payu.android.sdk.internal;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.squareup.picasso.Picasso;

class ActionBarConfigurator implements Styler<Activity> {

    private static final String TAG = ActionBarConfigurator.class.getSimpleName();
    private final Picasso picasso;
    private final ResourceResolver resolver;
    private final TitleViewFactory titleViewFactory;
    private final ActionBarIndicator indicator;

    @Override
    public final void apply(Activity activity) {
        // Precondition: the activity must have an action bar, because the result is used without a
        // null check.
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(0xFFA6C307));

        // The reset runs before the load starts, so Picasso's placeholder callback applies to an
        // indicator that has already been cleared.
        indicator.resetIndicator(actionBar);

        String logoUri = resolver.resolve(ImageAsset.ACTION_BAR_ICON.getPath());
        indicator.loadIndicator(picasso, logoUri);

        // MATCH_PARENT in both directions lets the title view fill the whole custom area.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(titleViewFactory.createTitleView(
                activity, activity.getTitle()), params);
    }

    public ActionBarConfigurator(ResourceResolver resolver, Picasso picasso,
                                 TitleViewFactory titleViewFactory, ActionBarIndicator indicator) {
        this.picasso = picasso;
        this.resolver = resolver;
        this.titleViewFactory = titleViewFactory;
        this.indicator = indicator;
    }
}
