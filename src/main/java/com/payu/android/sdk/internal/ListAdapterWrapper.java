/*
 * Wraps the saved cards adapter for a swipe-to-dismiss list. Each row is a swipe layout with the
 * card view in front and the adapter's delete view behind, while counts, items and ids pass
 * straight through. The dismiss callbacks ask the selection listener which rows may go and hand it
 * the rows to delete.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Shows each row of the saved cards adapter over its delete view, so a swipe uncovers it; a row may
 * be swiped away when the selection listener lets it be selected, and swiped rows are deleted.
 */
public final class ListAdapterWrapper extends BaseAdapter {

    private final SavedCardsAdapter adapter;
    private final Context context;
    /**
     * May be null, in which case canDismiss refuses every row.
     */
    public SelectionListener selectionListener;
    public final DismissCallbacks callbacks = new DismissCallbacks() {
        @Override
        public boolean canDismiss(int position) {
            return selectionListener != null && selectionListener.isSelectable(position);
        }

        @Override
        public void onDismiss(List<Integer> positions) {
            // Passes the swiped positions on unchanged; deleting the cards and refreshing the list
            // are left to the listener.
            selectionListener.deleteSelected(positions);
        }
    };

    public ListAdapterWrapper(SavedCardsAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a swipe layout; anything else gets a new one.
        SwipeItemLayout row = convertView instanceof SwipeItemLayout ? (SwipeItemLayout) convertView
                : new SwipeItemLayout(context);
        // The old front child is handed to the card adapter as its convertView so it can be
        // reused, then re-added after the front is cleared.
        View front = row.frontView.getChildCount() > 0 ? row.frontView.getChildAt(0) : null;
        row.frontView.removeAllViews();
        row.frontView.addView(adapter.getView(position, front, row.frontView));
        row.backView.removeAllViews();
        // The delete view is built fresh every time, with a null convertView, and fills the back.
        row.backView.addView(adapter.getDeleteView(position, null, row.backView),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the inner adapter, so its data-change notices reach the list
        // directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
