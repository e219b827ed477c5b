package com.payu.android.sdk.internal;

import java.util.List;

/**
 * Decides which list rows may be swiped away and takes the positions of those that were.
 */
public interface DismissCallbacks {

    boolean canDismiss(int position);

    void onDismiss(List<Integer> positions);
}
