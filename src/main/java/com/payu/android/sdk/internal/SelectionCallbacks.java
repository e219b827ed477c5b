/*
 * Decides which rows of the payment list can be selected for deletion, and turns the selected
 * positions into tokens for scheduleRemovals so they pass through the undo dialog.
 */
package com.payu.android.sdk.internal;

import java.util.List;

final class SelectionCallbacks implements SelectionListener {
    final PaymentMethodsListView outer;

    SelectionCallbacks(PaymentMethodsListView outer) {
        this.outer = outer;
    }

    @Override
    public boolean isSelectable(int position) {
        // Requires API 14, a position inside the adapter, and a removable method that is either
        // shown while logged out or passes cardFilter.
        return PaymentMethodsListView.isApiAtLeast14() && position < outer.paymentMethodsAdapter.getCount() && (!outer.isLoggedIn
                () && outer.paymentMethodsAdapter.getEntry(position).removable || outer.paymentMethodsAdapter.getEntry(position)
                .removable && outer.paymentMethodsAdapter.getEntry(position).token.accept(outer.cardFilter));
    }

    @Override
    public void deleteSelected(List<Integer> selectionSet) {
        outer.scheduleRemovals(Streams.ofList(selectionSet).map(new IndexToTokenMapper(outer.paymentMethodsAdapter)).toList());
    }
}
