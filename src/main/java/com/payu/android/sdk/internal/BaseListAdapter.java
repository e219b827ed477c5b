/*
 * Adapts the entries of an ItemDataSource for list views, and subclasses supply getView. One
 * DataObserver is registered on the current source's observable. The source's change and
 * invalidation notices therefore reach this adapter as notifyDataSetChanged or
 * notifyDataSetInvalidated.
 */
package com.payu.android.sdk.internal;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter {
    private ItemDataSource dataSource;

    final private DataObserver observer = new DataObserver();

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getCount() {
        // Until setDataSource is called the count is zero.
        if (dataSource == null) {
            return 0;
        }
        return dataSource.getEntries().size();
    }

    final public PaymentMethod getEntry(int position) {
        // Precondition: a source is set and position is within getCount(), because the list's get
        // throws otherwise.
        return dataSource.getEntries().get(position);
    }

    public final void setDataSource(final ItemDataSource dataSource)
    {
        // Setting the same source again returns early, because registering the one observer twice
        // on a DataSetObservable throws IllegalStateException.
        if (dataSource == this.dataSource)
        {
            return;
        }

        if (this.dataSource != null)
        {
            DataObserver observer = this.observer;
            this.dataSource.observable.unregisterObserver(observer);
        }

        this.dataSource = dataSource;
        notifyDataSetChanged();
        DataObserver observer = this.observer;
        dataSource.observable.registerObserver(observer);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final class DataObserver extends DataSetObserver {
        private DataObserver() {}

        @Override
        public final void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public final void onInvalidated() {
            notifyDataSetInvalidated();
        }
    }
}
