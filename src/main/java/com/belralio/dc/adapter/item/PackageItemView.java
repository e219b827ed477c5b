/*
 * Shows one package as a cost and a description inside a bordered layout. bindingView caches the
 * three views, bindingData fills the texts, and updateConvertView sets the border by position.
 */
package com.belralio.dc.adapter.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.ABaseAdapter;
import com.belralio.dc.beans.PackageBean;

/**
 * @Description 套餐适配器的Item载体
 */
public class PackageItemView extends ABaseAdapter.AbstractItemView<PackageBean> {

    private LinearLayout layPackage;
    private TextView tvCost;
    private TextView tvContent;

    @Override
    public int inflateViewId() {
        return R.layout.ac_item_package;
    }

    @Override
    public void bindingView(View view) {
        layPackage = (LinearLayout) view.findViewById(R.id.layPackage);
        tvCost = (TextView) view.findViewById(R.id.tvCost);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
    }

    @Override
    public void bindingData(View view, PackageBean data) {
        tvCost.setText(data.getCost());
        tvContent.setText(data.getContent());
    }

    @Override
    public void updateConvertView(PackageBean data, View itemView, int position) {
        // A row whose position equals getPosition() from the base class gets the green stroke and
        // all others the gray one; both branches set a background, so reused rows never keep a
        // stale border.
        if (position == getPosition()) {
            layPackage.setBackgroundResource(R.drawable.shape_stroke_green);
        } else {
            layPackage.setBackgroundResource(R.drawable.shape_stroke_gray2);
        }
    }
}
