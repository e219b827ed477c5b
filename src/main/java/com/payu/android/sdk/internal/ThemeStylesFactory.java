/*
 * Picks the theme set for the running API level. It asks the Holo matcher first, then the Material
 * matcher, and returns classic themes when neither matches.
 */
package com.payu.android.sdk.internal;

import android.os.Build;

public final class ThemeStylesFactory {

    public static ThemeStyles create() {
        VersionMatcher holoMatcher = VersionMatcher.between(Build.VERSION_CODES.HONEYCOMB,
                Build.VERSION_CODES.LOLLIPOP);
        VersionMatcher materialMatcher = VersionMatcher.atLeast(Build.VERSION_CODES.LOLLIPOP);
        if (holoMatcher.matches(Build.VERSION.SDK_INT)) {
            return new HoloLightThemes();
        } else if (materialMatcher.matches(Build.VERSION.SDK_INT)) {
            return new MaterialThemes();
        } else {
            return new ClassicThemes();
        }
    }
}
