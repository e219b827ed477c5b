/*
 * Turns a list of texts into item views for WheelView. Subclasses give the count and each item's
 * text. getItem fills a view with that text, inflating a new one when none is passed in.
 */
package com.belralio.dc.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a wheel one view per item, inflated from itemResource, with the item's text in the text
 * view itemTextResource (0: the inflated view itself).
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false, so the parent only supplies layout params and the caller adds
            // the view itself, as WheelView.rebuild does.
            convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // The view found must be a TextView or the cast throws; with itemTextResource 0, the
        // inflated root itself must be one.
        TextView text = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
        text.setText(getItemText(index));
        return convertView;
    }
}
