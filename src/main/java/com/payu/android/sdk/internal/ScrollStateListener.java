/*
 * Tells a SwipeDismissTouchListener whether the list is being dragged by touch, so swipes do not
 * start during such a scroll.
 */
package com.payu.android.sdk.internal;

import android.widget.AbsListView;

public final class ScrollStateListener implements AbsListView.OnScrollListener {

    final SwipeDismissTouchListener touchListener;

    public ScrollStateListener(SwipeDismissTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // This is true only for touch scrolling; both flinging and idle clear it, which lets
        // swipes start again.
        touchListener.scrolling = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // do nothing
    }
}
