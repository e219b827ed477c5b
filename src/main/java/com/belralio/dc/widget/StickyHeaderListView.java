/*
 * A footer TextView and the view's own scroll listener drive paging. With paging on and the last
 * row reached, onScroll sets loading, shows the loading text and calls onLoadMore once, then
 * ignores scrolls until stopLoadMore resets both.
 */
package com.belralio.dc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belralio.dc.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A sticky-header list that asks its listener for the next page when its "more" footer comes into
 * view, while paging is enabled; the owner ends each load with stopLoadMore.
 */
public class StickyHeaderListView extends StickyListHeadersListView implements AbsListView.OnScrollListener {

    public interface IListViewListener {
        void onLoadMore();
    }

    private IListViewListener listener;
    private final TextView footer;
    /**
     * pullLoad gates paging; loading blocks a second request until stopLoadMore clears it.
     */
    private boolean pullLoad, loading;

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // 48dp turned into pixels through the display density, for example 144px at density 3.
        footer.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        footer.setText(R.string.xlistview_more);
        footer.setVisibility(GONE);
        // Added as a non-selectable footer, so the footer is counted in totalItemCount; that is
        // why onScroll asks for more than one item.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    /**
     * Turning paging off hides the footer and stops new requests, but it does not clear a load
     * already running.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setListViewListener(IListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Needed after each load, whether it succeeds or fails; otherwise loading stays true and no
     * further page is ever requested.
     */
    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.xlistview_more);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first item 10 with 8 visible and total 18 gives 18 >= 18, so a load fires;
        // a total of 1, the footer alone, never fires.
        if (pullLoad && !loading && listener != null && totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the listener is called, so the onScroll calls that keep coming during the
            // load don't ask for the same page again.
            loading = true;
            footer.setText(R.string.loading);
            listener.onLoadMore();
        }
    }
}
