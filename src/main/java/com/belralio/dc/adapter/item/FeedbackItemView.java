/*
 * Shows one feedback option as text with a checkbox and keeps the check state on the bound
 * FeedbackBean, so a recycled row shows the bean's state rather than the view's.
 */
package com.belralio.dc.adapter.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.ABaseAdapter;
import com.belralio.dc.beans.FeedbackBean;

/**
 * @Description 反馈适配器的Item载体
 */
public class FeedbackItemView extends ABaseAdapter.AbstractItemView<FeedbackBean> {

    private CheckBox cbFeedback;
    private TextView tvFeedback;

    /**
     * The bean last bound by bindingData; onCheckClick changes it, so bindingData must run first.
     */
    private FeedbackBean data;

    @Override
    public int inflateViewId() {
        return R.layout.ac_item_feedback;
    }

    @Override
    public void bindingView(View view) {
        cbFeedback = (CheckBox) view.findViewById(R.id.cbFeedback);
        tvFeedback = (TextView) view.findViewById(R.id.tvFeedback);
    }

    @Override
    public void bindingData(View view, FeedbackBean data) {
        this.data = data;
        String content = this.data.getProblem();
        tvFeedback.setText(content);
        cbFeedback.setChecked(this.data.isChecked());
    }

    /**
     * Flips the bean and the checkbox together from the checkbox's current state, so unchecked
     * becomes checked in both.
     */
    public void onCheckClick() {
        boolean isChecked = cbFeedback.isChecked();
        data.setChecked(!isChecked);
        cbFeedback.setChecked(!isChecked);
    }
}
