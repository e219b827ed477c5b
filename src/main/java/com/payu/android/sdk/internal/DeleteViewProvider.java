package com.payu.android.sdk.internal;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the view shown under a row while it is swiped away.
 */
public interface DeleteViewProvider {

    View getDeleteView(int position, View convertView, ViewGroup parent);
}
