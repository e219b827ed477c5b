/*
 * Builds the strong-authorization options menu: a single manual-confirmation item whose icon
 * Picasso downloads from a resolved asset path and scales to the action-bar icon height. The icon
 * arrives asynchronously through a MenuIconTarget bound to that item.
 */
package com.payu.android.sdk.payment.ui;

import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;

import com.payu.android.sdk.internal.Dimension;
import com.payu.android.sdk.internal.FixedAspectRatioTransformation;
import com.payu.android.sdk.internal.ImageAsset;
import com.payu.android.sdk.internal.MenuIconTarget;
import com.payu.android.sdk.internal.ResourceResolver;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.squareup.picasso.Picasso;

public class StrongAuthorizationMenuCreator {

    private final Translation translation = TranslationFactory.getInstance();
    private final Picasso picasso;
    private final Resources resources;
    private final ResourceResolver urlProvider;
    /**
     * Kept in a field so the target stays referenced while Picasso loads the icon; each
     * createOptionsMenu call replaces it with a target for the new item.
     */
    private MenuIconTarget menuIconTarget;

    public StrongAuthorizationMenuCreator(Picasso picasso, Resources resources, ResourceResolver urlProvider) {
        this.picasso = picasso;
        this.resources = resources;
        this.urlProvider = urlProvider;
    }

    /**
     * Creates menu in Activity's ActionBar using Picasso to download actionBar icons.
     */
    public boolean createOptionsMenu(Menu menu) {
        MenuItem confirmationButton = addMenuItem(menu);
        menuIconTarget = new MenuIconTarget(confirmationButton, resources);
        picasso
                .load(urlProvider.resolve(ImageAsset.IC_CHECK_TOOLBAR.getPath()))
                .transform(new FixedAspectRatioTransformation(resources, Dimension.LOLLIPOP_ACTION_BAR_ICON_HEIGHT))
                .into(menuIconTarget);

        // Returns true at once, so the menu is shown without waiting for the icon download to
        // finish.
        return true;
    }

    /**
     * Item id 5 must match the id that StrongAuthorizationActivity.onOptionsItemSelected checks to
     * open the confirmation dialog.
     */
    private MenuItem addMenuItem(Menu menu) {
        // 5 is the id of the manual confirmation menu item
        return menu.add(Menu.NONE, 5, Menu.NONE, translation.translate(TranslationKey.MANUAL_CONFIRMATION_BUTTON));
    }
}
