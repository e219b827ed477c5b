/*
 * Lets a ViewAnimator switch children by view ID instead of by index, by searching its direct
 * children for a matching ID.
 */
package com.payu.android.sdk.internal.widget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

public class ViewWithIdAnimator extends ViewAnimator {

    public ViewWithIdAnimator(Context context) {
        super(context);
    }

    public ViewWithIdAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedChildId(int id) {
        setDisplayedChild(findChildIndexForId(id));
    }

    public View getDisplayedChildView() {
        return getChildAt(getDisplayedChild());
    }

    /**
     * The linear scan covers direct children only. With duplicate IDs the first match wins, and no
     * match throws IllegalArgumentException.
     */
    private int findChildIndexForId(int id) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i += 1) {
            if (getChildAt(i).getId() == id) {
                return i;
            }
        }
        throw new IllegalArgumentException("No direct child with ID " + id);
    }
}
