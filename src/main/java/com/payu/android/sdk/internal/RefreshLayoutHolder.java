package com.payu.android.sdk.internal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a screen's content (the support library's SwipeRefreshLayout).
 */
public class RefreshLayoutHolder extends SwipeRefreshLayout {

    public RefreshLayoutHolder(Context context) {
        super(context);
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
