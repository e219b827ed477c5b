/*
 * Reports whether a ListView has been scrolled away from its top.
 */
package com.payu.android.sdk.internal;

import android.view.View;
import android.widget.ListView;

public final class ListScrollState {

    private ListView listView;

    public ListScrollState(ListView listView) {
        this.listView = listView;
    }

    public final boolean isNotAtTop() {
        // True only for a visible list with children whose first visible position is past 0 or
        // whose first child sits above the top padding. Hidden or empty lists count as at the top.
        return listView.getVisibility() == View.VISIBLE && listView.getChildCount() > 0 &&
                !(listView.getFirstVisiblePosition() <= 0 &&
                        listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }
}
