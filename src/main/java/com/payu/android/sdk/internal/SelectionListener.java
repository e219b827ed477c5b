package com.payu.android.sdk.internal;

import java.util.List;

/**
 * Decides which list rows may be selected for removal and removes the selected ones.
 */
public interface SelectionListener {

    boolean isSelectable(int position);

    void deleteSelected(List<Integer> positions);
}
