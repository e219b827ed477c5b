/*
 * Base class for screens with a pull-to-refresh layout. After the subclass's onCreate has set
 * mSwipeRefreshLayout, onPostCreate routes the swipe gesture to requestDataRefresh. setRefresh
 * shows or hides the spinner, and a flag records whether a refresh is under way.
 */
package com.belralio.dc.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.belralio.dc.interfaces.SwipeRefreshLayer;
import com.belralio.dc.widget.MultiSwipeRefreshLayout;

/**
 * 带刷新功能的activity
 *
 */

public abstract class SwipeRefreshBaseActivity extends ExActivity implements SwipeRefreshLayer {

    protected MultiSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        trySetupSwipeRefresh();
    }

    /**
     * Does nothing when the subclass has not assigned the layout.
     */
    void trySetupSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            requestDataRefresh();
                        }
                    });
        }
    }

    private boolean mIsRequestDataRefresh = false;

    @Override
    public void requestDataRefresh() {
        mIsRequestDataRefresh = true;
    }

    @Override
    public void setRefresh(boolean refresh) {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        // Hiding clears the flag at once but hides the spinner only after 1000 ms; the delayed
        // task checks the field again before using it.
        if (!refresh) {
            mIsRequestDataRefresh = false;
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1000);
        } else {
            mSwipeRefreshLayout.setRefreshing(refresh);
        }
    }

    public boolean isRequestDataRefresh() {
        return mIsRequestDataRefresh;
    }
}
