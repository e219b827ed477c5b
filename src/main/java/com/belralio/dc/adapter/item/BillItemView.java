/*
 * Fills one bill row of a list. bindingView caches the seven text views of ac_item_bill once per
 * inflated view, and bindingData then writes a BillBean into them each time the row is shown.
 * bindingView must run on a view before bindingData, because the cached fields stay null until
 * then. The status and trade-type labels are found by resource name at runtime rather than through
 * R constants.
 */
package com.belralio.dc.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.ABaseAdapter;
import com.belralio.dc.beans.BillBean;
import com.belralio.dc.utils.StringHelper;

/**
 * @Description 账单适配器的Item载体
 */
public class BillItemView extends ABaseAdapter.AbstractItemView<BillBean> {

    private TextView tvCurDay;
    private TextView tvCurTime;
    private TextView tvLine;
    private TextView tvState;
    private TextView tvBalance;
    private TextView tvClass;
    private TextView tvPaid;

    @Override
    public int inflateViewId() {
        return R.layout.ac_item_bill;
    }

    @Override
    public void bindingView(View view) {
        tvCurDay = (TextView) view.findViewById(R.id.tvCurDate);
        tvCurTime = (TextView) view.findViewById(R.id.tvCurTime);
        tvLine = (TextView) view.findViewById(R.id.tvLine);
        tvState = (TextView) view.findViewById(R.id.tvState);
        tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        tvClass = (TextView) view.findViewById(R.id.tvClass);
        tvPaid = (TextView) view.findViewById(R.id.tvPaid);
    }

    @Override
    public void bindingData(View convertView, BillBean data) {
        Context ctx = convertView.getContext();
        // Visibility is set for every item, so a recycled row does not keep the visibility
        // a previous item left.
        if (data.withdraw()) {
            tvLine.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(data.getPaid());
        } else {
            tvLine.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
        }
        // Starts from the unpaid label and switches to the paid one only when getPaid equals the
        // fixed literal below exactly; any other value, including null, keeps the unpaid label.
        int stringId = ctx.getResources().getIdentifier(
                "string/bill_trade_status_unpaid", null, ctx.getPackageName());
        if ("\u4ea4\u6613\u5b8c\u6bd5".equals(data.getPaid())) {
            stringId = ctx.getResources().getIdentifier(
                    "string/bill_trade_status_paid", null, ctx.getPackageName());
        }
        String states = ctx.getString(stringId);
        tvState.setText(states);
        // Day and time both come from the same timestamp, formatted separately by StringHelper.
        tvCurDay.setText(StringHelper.formatBillDay(data.getTimeStamp()));
        tvCurTime.setText(StringHelper.formatBillTime(data.getTimeStamp()));
        tvBalance.setText(data.getTradeMoney());
        // The resource name is built from the trade type, so type 3 gives
        // string/bill_trade_type_3; with no such resource getIdentifier returns 0 and getString
        // then throws.
        int classId = ctx.getResources().getIdentifier("string/bill_trade_type_"
                + data.getTradeType(), null, ctx.getPackageName());
        String classes = ctx.getString(classId);
        tvClass.setText(classes);
    }
}
