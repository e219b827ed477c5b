/*
 * Builds the merchant app's version header once at construction from the running app's package
 * info, as version name followed by version code in parentheses, e.g. name 2.3 and code 45 give
 * "2.3 (45)".
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersionHeader implements HeaderProvider {

    private String appVersion;

    public AppVersionHeader(Context context) {
        Optional<PackageInfo> packageInfo = fetchPackageInfo(context);

        // If the package lookup fails, appVersion stays null and isEnabled decides through
        // StringUtils.isEmpty whether the header is sent.
        if(packageInfo.isPresent()){
            PackageInfo pInfo = packageInfo.get();
            appVersion = pInfo.versionName + " (" + pInfo.versionCode + ")";
        }

    }

    @Override
    public String getHeaderName() {
        return "X-Merchant-App-Ver";
    }

    @Override
    public String getHeaderValue() {
        return appVersion;
    }

    @Override
    public boolean isEnabled() {
        return !StringUtils.isEmpty(appVersion);
    }

    private static Optional<PackageInfo> fetchPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            return Optional.of(packageManager.getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return Optional.absent();
        }
    }

}
