/*
 * Turns touch gestures and scroll positions into two listener calls, each guarded by its own busy
 * flag. A drag that starts while the first row is visible and is released more than the header's
 * minimum height lower starts a refresh. A scroll that brings the last row into view, or a tap on
 * the footer, starts a load. Each busy flag blocks a repeat call until the owner clears it, and
 * each call also needs its enable switch on and a listener set. Header and footer are TextViews
 * inside FrameLayouts, so a label can be hidden while its wrapper stays in the list as a row.
 */
package com.belralio.dc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.dc.R;

/**
 * A ListView with a refresh header (position 0) and a "more" footer: pulling down from the top
 * past the header height asks the listener to refresh, reaching the footer asks it to load more.
 * The owner ends each with stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    /**
     * pullRefresh and pullLoad are enable switches set by the owner; refreshing and loading are
     * in-flight flags set here and cleared only by stopRefresh and stopLoadMore.
     */
    private boolean pullRefresh, pullLoad, refreshing, loading;
    /**
     * -1 means the current gesture did not start with position 0 (the header row) on screen, so
     * its release cannot start a refresh.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = label(context, R.string.xlistview_refreshing);
        footer = label(context, R.string.xlistview_more);
        // The FrameLayout wrapper is what goes into the list, added as not selectable; hiding the
        // label later leaves the wrapper's row in place.
        addHeaderView((View) header.getParent(), null, false);
        addFooterView((View) footer.getParent(), null, false);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        setOnScrollListener(this);
    }

    private static TextView label(Context context, int text) {
        FrameLayout holder = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // 48 dp in pixels, for example 96 px at density 2; onTouchEvent reuses this same minimum
        // height as the pull distance a refresh needs.
        label.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        label.setText(text);
        label.setVisibility(GONE);
        holder.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // Only this setter changes pullLoad; showFooterView and hideFooterView change visibility
        // alone, so onScroll can still call loadMore while the footer is hidden.
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        // Puts back the label that loadMore swapped for the loading text.
        footer.setText(R.string.xlistview_more);
    }

    public void showFooterView() {
        footer.setVisibility(VISIBLE);
    }

    public void hideFooterView() {
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Checked only on release: with a 96 px threshold, a finger down at y=100 and up
                // at y=250 gives 150 > 96, so a refresh starts once.
                if (downY >= 0 && ev.getY() - downY > header.getMinHeight() && pullRefresh && !refreshing
                        && listener != null) {
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    listener.onRefresh();
                }
                downY = -1;
                break;
        }
        // Every event still goes to ListView, so ordinary scrolling works whether or not a refresh
        // was started.
        return super.onTouchEvent(ev);
    }

    private void loadMore() {
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText(R.string.loading);
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the footer is the last row: seeing it below real rows asks for the next page
        if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem > 0) {
            // Header and footer already make two rows, so an empty list never loads; with 12 rows,
            // first 5 and 7 visible, 5+7 >= 12 calls loadMore, which the loading flag keeps to one
            // call.
            loadMore();
        }
    }
}
