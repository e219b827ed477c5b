/*
 * Shows a bottom-anchored dialog with three wheels for month, day and hour, and reports the chosen
 * moment to a DateSelectListener. The constructor builds the label lists in initData and then
 * wires the wheels in initView, so the wheels exist before setDate can be called. selectedCalendar
 * is the shared state: onChanged writes each wheel move into it, setDate overwrites it, and the
 * confirm button hands it to the listener. A month change rebuilds the day list and clamps the
 * day, so the day wheel matches that month's length in the current year.
 */
package com.belralio.dc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belralio.dc.R;
import com.belralio.dc.widget.wheel.AbstractWheelTextAdapter;
import com.belralio.dc.widget.wheel.OnWheelChangedListener;
import com.belralio.dc.widget.wheel.OnWheelClickedListener;
import com.belralio.dc.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectDialog2 extends Dialog implements OnWheelChangedListener,
        OnWheelClickedListener {

    /**
     * Kept so setDate and onChanged can read string resources and build adapters after
     * construction.
     */
    private Context mContext;
    /**
     * Twelve labels, each a number followed by the month suffix resource; wheel index + 1 is the
     * month number, and the index equals Calendar.MONTH.
     */
    private List<String> months;
    /**
     * Day labels for one month, cleared and refilled in place whenever the month changes, so index
     * + 1 is the day of month.
     */
    private List<String> days;
    /**
     * Hour labels from 00:00 to 23:00, so the wheel index equals HOUR_OF_DAY.
     */
    private List<String> times;

    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;

    private Calendar nowCalendar;
    /**
     * The value the wheels edit and confirm hands over; the wheels change only month, day and
     * hour, and the year comes from construction time or setDate.
     */
    private Calendar selectedCalendar;

    private String monthStr;
    private String dayStr;

    public DateSelectDialog2(Context context, final DateSelectListener listener) {
        super(context, R.style.myDialogTheme);
        mContext = context;
        initData();
        initView(context, listener);
    }

    private void initData() {
        nowCalendar = Calendar.getInstance();

        // 添加数据用来显示
        months = new ArrayList<String>();
        monthStr = mContext.getString(R.string.month);
        for (int i = 1; i <= 12; i++) {
            months.add(i + monthStr);
        }

        days = new ArrayList<String>();
        dayStr = mContext.getString(R.string.day);
        // The initial day count comes from today's month, e.g. 30 entries while the current month
        // is April.
        int maxDay = nowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            days.add(i + dayStr);
        }

        times = new ArrayList<String>();
        int selectTime = nowCalendar.get(Calendar.HOUR_OF_DAY);
        // Zero-pads single digits: i = 7 gives 07:00 and i = 15 gives 15:00.
        for (int i = 0; i < 24; i++) {
            times.add((i < 10 ? "0" : "") + i + ":00");
        }

        selectedCalendar = Calendar.getInstance();
        // Defaults to the next full hour: at 14:37 this becomes 15:00:00. At 23:xx the hour 24
        // rolls over to 00:00 of the next day, because Calendar is lenient by default.
        selectedCalendar.set(Calendar.HOUR_OF_DAY, selectTime + 1);
        selectedCalendar.set(Calendar.MINUTE, 0);
        selectedCalendar.set(Calendar.SECOND, 0);
    }

    private void initView(Context context, final DateSelectListener listener) {
        View contentWrapper = getLayoutInflater().inflate(R.layout.dialog_date_selecter, null);
        contentWrapper.findViewById(R.id.tvCancl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        contentWrapper.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the dialog's own selectedCalendar instance, not a copy.
                listener.dateSelect(selectedCalendar);
                cancel();
            }
        });

        setContentView(contentWrapper);

        // All three wheels share this dialog as click and change listener, and onChanged tells
        // them apart by reference.
        wheelView1 = (WheelView) contentWrapper.findViewById(R.id.wheelview1);
        wheelView1.setVisibleItems(5); // Number of items
        wheelView1.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView1.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView1.setViewAdapter(new MyWheelAdapter(context, months));

        wheelView1.addClickingListener(this);
        wheelView1.addChangingListener(this);

        wheelView2 = (WheelView) contentWrapper.findViewById(R.id.wheelview2);
        wheelView2.setVisibleItems(5); // Number of items
        wheelView2.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView2.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView2.setViewAdapter(new MyWheelAdapter(context, days));
        wheelView2.addClickingListener(this);
        wheelView2.addChangingListener(this);

        wheelView3 = (WheelView) contentWrapper.findViewById(R.id.wheelview3);
        wheelView3.setVisibleItems(5); // Number of items
        wheelView3.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView3.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView3.setViewAdapter(new MyWheelAdapter(context, times));
        wheelView3.addClickingListener(this);
        wheelView3.addChangingListener(this);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 设置对话框位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialoganimstyle);
        // Back presses don't close the dialog; the two buttons call cancel() themselves.
        setCancelable(false);
    }

    /**
     * Precondition: initView has run, as the wheels are used directly. This writes the given date
     * into selectedCalendar and then moves the wheels to match it.
     */
    public void setDate(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int time = calendar.get(Calendar.HOUR_OF_DAY);

        // Minutes and seconds are zeroed because the hour wheel offers only whole hours.
        selectedCalendar.set(calendar.get(Calendar.YEAR), month - 1, day, time, 0, 0);

        // month - 1 turns the 1-based month back into the wheel index.
        wheelView1.setCurrentItem(month - 1);

        // The day list is rebuilt for the given calendar's own month and year before the day wheel
        // is positioned, e.g. a leap-year February gives 29 entries.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int i = 1; i <= maxDay; i++) {
            days.add(i + dayStr);
        }
        // A fresh adapter is set so the wheel picks up the new item count.
        wheelView2.setViewAdapter(new MyWheelAdapter(mContext, days));
        wheelView2.setCurrentItem(day - 1);

        nowCalendar = Calendar.getInstance();
        times.clear();
        for (int i = 0; i < 24; i++) {
            times.add((i < 10 ? "0" : "") + i + ":00");
        }
        wheelView3.setViewAdapter(new MyWheelAdapter(mContext, times));
        wheelView3.setCurrentItem(time);
    }

    /**
     * Serves labels from a list it holds by reference, so clearing and refilling that list changes
     * what the adapter reports.
     */
    class MyWheelAdapter extends AbstractWheelTextAdapter {
        private List<String> data;

        private int type;

        protected MyWheelAdapter(Context context, List<String> data) {
            // Each item inflates wheel_item, and setItemTextResource points the label text at the
            // tvItem view inside it.
            super(context, R.layout.wheel_item, 0);
            setItemTextResource(R.id.tvItem);
            this.data = data;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return data.get(index);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View item = super.getItem(index, cachedView, parent);
            return item;
        }
    }

    /**
     * Sets day 1 before the month so that a current date on the 31st can't push the calendar into
     * the following month. For example, month 2 gives February's length, 28 or 29 depending on the
     * current year.
     */
    private int getMAX_DAY_OF_MONTH(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // Tapping a visible item makes it the current item.
        wheel.setCurrentItem(itemIndex);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wheelView1) {
            // newValue is the 0-based wheel index, so index 1 means month 2.
            int month = newValue + 1;
            // 设置月
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int maxDay = getMAX_DAY_OF_MONTH(month);
            days.clear();
            for (int i = 1; i <= maxDay; i++) {
                days.add(i + mContext.getString(R.string.day));
            }
            wheelView2.setViewAdapter(new MyWheelAdapter(mContext, days));
            // Clamp case: moving from day 31 to a 30-day month selects index 29 and stores day 30,
            // which keeps the stored date inside the new month.
            if (day > maxDay) {
                wheelView2.setCurrentItem(maxDay - 1);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, maxDay);
            } else {
                wheelView2.setCurrentItem(day - 1);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
            }
            // Only the month changes here; the year stays as it was, even though
            // getMAX_DAY_OF_MONTH measured the month in the current year.
            selectedCalendar.set(Calendar.MONTH, month - 1);
        }
        if (wheel == wheelView2) {
            // 设置日
            selectedCalendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
        }

        if (wheel == wheelView3) {
            // 设置时间
            selectedCalendar.set(Calendar.HOUR_OF_DAY, newValue);
        }
    }

    /**
     * Callback for the confirm button, called just before the dialog is cancelled.
     */
    public interface DateSelectListener {
        public void dateSelect(Calendar calendar);
    }
}
