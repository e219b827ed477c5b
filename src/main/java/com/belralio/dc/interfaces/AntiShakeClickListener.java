/*
 * Filters taps on a View so that a subclass's onAntiShakeClick runs at most once per 1000 ms
 * window and quick repeats are ignored. onClick compares the current wall-clock time with the time
 * of the last accepted click. It forwards the tap only when more than CLICK_INTERVAL_TIME has
 * passed.
 */
package com.belralio.dc.interfaces;

import android.view.View;

public abstract class AntiShakeClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strictly greater. With the last accepted click at 5000, taps at 5800
        // and 6000 are dropped and 6001 passes. Only accepted taps update lastClickTime, so
        // rejected taps do not push the window forward.
        if ((currentTime - lastClickTime) > CLICK_INTERVAL_TIME) {
            lastClickTime = currentTime;
            onAntiShakeClick(v);
        }
    }

    protected abstract void onAntiShakeClick(View v);

    private static final int CLICK_INTERVAL_TIME = 1000;//click interval time in ms
}
