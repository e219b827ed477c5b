/*
 * Stores the list of PaymentMethod entries and the observable that adapters listen on. Subclasses
 * fill it through clearEntries and addEntries, then call notifyDataChanged.
 */
package com.payu.android.sdk.internal;

import android.database.DataSetObservable;

import java.util.List;

public class ItemDataSource {
    private final List<PaymentMethod> entries = CollectionsFactory.newList();
    final public DataSetObservable observable = new DataSetObservable();

    public List<PaymentMethod> getEntries() {
        return CollectionsFactory.copyOf(entries);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    final protected void addEntries(List<PaymentMethod> entries) {
        this.entries.addAll(entries);
    }

    final protected void clearEntries() {
        entries.clear();
    }

    protected final void notifyDataChanged() {
        // An empty list sends an invalidation and any other list a change notice; BaseListAdapter
        // maps these to notifyDataSetInvalidated and notifyDataSetChanged.
        if (entries.isEmpty()) {
            observable.notifyInvalidated();
            return;
        }
        observable.notifyChanged();
    }
}
