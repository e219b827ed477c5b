// Stand-in for Fabric, the crash-reporting host: a service that can't be had here. It sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
