/*
 * Fills ride record rows from mList, showing the bike number, the formatted rent time, the minutes
 * between rent and return, and the trade sum in yuan.
 */
package com.belralio.dc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.beans.RecordBean;
import com.belralio.dc.utils.FormatTime;
import com.belralio.dc.utils.StringHelper;
import com.belralio.dc.utils.UiCommon;

public class CarRecordAdapter extends ListAdapter<RecordBean> {

    public CarRecordAdapter(Activity activity) {
        super(activity);
    }

    private static class ViewHolder {
        TextView tv_start_time;
        TextView tv_time_cost;
        TextView tv_bike_no;
        TextView tv_money_cost;

        ViewHolder(View view) {
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_time_cost = (TextView) view.findViewById(R.id.tv_time_cost);
            tv_bike_no = (TextView) view.findViewById(R.id.tv_bike_no);
            tv_money_cost = (TextView) view.findViewById(R.id.tv_money_cost);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, inflate ac_item_record and cache its four TextViews in a
        // ViewHolder tag; a recycled row takes its holder from the tag, which skips repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ac_item_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position must be within mList, or get throws.
        RecordBean bean = mList.get(position);

        String rentTime = bean.getRentTime();
        String returnTime = bean.getReturnTime();
        String bikeNo = bean.getBikeNo();
        holder.tv_bike_no.setText(bikeNo);
        // The rent time string is reformatted for display with FormatTime.DEFAULT_FORMAT and the
        // row's context.
        holder.tv_start_time.setText(FormatTime.formatDisplayTime(rentTime,
                FormatTime.DEFAULT_FORMAT, convertView.getContext()));
        // The duration is getBetweenDate(rentTime, returnTime) followed by the localized minute
        // label, so a result of 12 displays as 12 plus that label.
        holder.tv_time_cost.setText(String.valueOf(UiCommon.INSTANCE.getBetweenDate(rentTime, returnTime)) + convertView.getContext().getString(R.string.record_minute));
        // The trade sum goes through StringHelper.formatAmount, and the yuan label is appended
        // after it.
        holder.tv_money_cost.setText(StringHelper.formatAmount(bean.getTradeSum()) + convertView.getContext().getString(R.string.yuan));

        return convertView;
    }
}
