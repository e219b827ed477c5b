package com.belralio.dc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List adapter whose rows are drawn by AbstractItemView objects: each new row gets its own item
 * view, kept in the row's tag, which binds the row's views once and its data on every call. One
 * position can be marked selected; every item view sees it through getPosition().
 */
public abstract class ABaseAdapter<T> extends BaseAdapter {

    protected Activity context;
    private List<T> datas;
    private int selected = -1;

    public ABaseAdapter(Activity context) {
        this(context, new ArrayList<T>());
    }

    public ABaseAdapter(Activity context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public ABaseAdapter(Activity context, T[] datas) {
        this(context, new ArrayList<T>(Arrays.asList(datas)));
    }

    protected abstract AbstractItemView<T> newItemView();

    public void setDatasAndRefresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractItemView<T> itemView;
        if (convertView == null) {
            itemView = newItemView();
            convertView = LayoutInflater.from(context).inflate(itemView.inflateViewId(), parent, false);
            itemView.bindingView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (AbstractItemView<T>) convertView.getTag();
        }
        T data = getItem(position);
        itemView.position = selected;
        itemView.bindingData(convertView, data);
        itemView.updateConvertView(data, convertView, position);
        return convertView;
    }

    /**
     * One row's views: the layout to inflate, the views to find in it, how to show an item.
     */
    public static abstract class AbstractItemView<T> {

        private int position = -1;

        public abstract int inflateViewId();

        public abstract void bindingView(View view);

        public abstract void bindingData(View view, T data);

        /**
         * Called after bindingData with the row's position; getPosition() is the selected one.
         */
        public void updateConvertView(T data, View itemView, int position) {
        }

        /**
         * The adapter's selected position, -1 when none.
         */
        public int getPosition() {
            return position;
        }
    }
}
