/*
 * Declares a callback that reports a MyScrollView's new x and y offsets together with the previous
 * ones.
 */
package com.belralio.dc.listener;

import com.belralio.dc.widget.MyScrollView;

public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
