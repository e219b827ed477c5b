/*
 * Shows a station's name as one line of text in the ac_item_string layout; bindingView caches the
 * text view that bindingData later fills from getStationName.
 */
package com.belralio.dc.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.ABaseAdapter;
import com.belralio.dc.beans.StationBean;

public class StationItemView extends ABaseAdapter.AbstractItemView<StationBean> {

    private TextView tvTitle;

    @Override
    public int inflateViewId() {
        return R.layout.ac_item_string;
    }

    @Override
    public void bindingView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.item_string);
    }

    @Override
    public void bindingData(View view, StationBean data) {
        tvTitle.setText(data.getStationName());
    }
}
