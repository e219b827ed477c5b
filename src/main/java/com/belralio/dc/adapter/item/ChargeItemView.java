/*
 * Shows one top-up amount string in a square tile and picks the tile's border by position.
 * bindingView caches the tile and text, bindingData writes the text, and updateConvertView sets
 * the border.
 */
package com.belralio.dc.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.ABaseAdapter;
import com.belralio.dc.widget.SquareLayout;

/**
 * @Description 充值套餐适配器的Item载体
 */
public class ChargeItemView extends ABaseAdapter.AbstractItemView<String> {

    private SquareLayout layPackage;
    private TextView tvCost;

    @Override
    public int inflateViewId() {
        return R.layout.ac_item_charge;
    }

    @Override
    public void bindingView(View view) {
        layPackage = (SquareLayout) view.findViewById(R.id.layPackage);
        tvCost = (TextView) view.findViewById(R.id.tvCost);
    }

    @Override
    public void bindingData(View view, String data) {
        tvCost.setText(data);
    }

    @Override
    public void updateConvertView(String data, View itemView, int position) {
        // Only the row whose position equals getPosition() from the base class gets the green
        // stroke; every other row is reset to gray, so a recycled tile drops an old green border.
        if (position == getPosition()) {
            layPackage.setBackgroundResource(R.drawable.shape_stroke_green);
        } else {
            layPackage.setBackgroundResource(R.drawable.shape_stroke_gray2);
        }
    }
}
