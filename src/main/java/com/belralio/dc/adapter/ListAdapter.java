/*
 * Keeps the rows of a BaseAdapter in a list whose item id is simply its position. setList swaps in
 * the list the caller gives, not a copy, and redraws; a null list makes getCount throw. Subclasses
 * draw the rows in getView.
 */
package com.belralio.dc.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list that subclasses draw in getView.
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected List<T> mList = new ArrayList<T>();

    public ListAdapter(Activity activity) {
        mContext = activity;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
