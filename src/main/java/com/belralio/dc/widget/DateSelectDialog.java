/*
 * Shows a bottom-anchored date picker with three wheels for year (1999 to 2050), month and day.
 * The chosen date lives in currentYear, currentMonth and currentDay, which onChanged updates from
 * the wheels; a year or month change rebuilds the shared day list to that month's length and moves
 * the day wheel. setDate loads a Calendar into the fields and wheels and fills the day list, which
 * stays empty until setDate or a year or month change. Confirm turns the fields into a string,
 * parses it and hands the listener a Calendar.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateSelectDialog extends Dialog implements OnWheelChangedListener, OnWheelClickedListener {

    private Context             mContext;
    private WheelView           wheelView1;
    private WheelView           wheelView2;
    private WheelView           wheelView3;
    /**
     * Each list is shared by reference with its wheel's adapter; days is refilled in place and a
     * fresh adapter is then set.
     */
    private List<Integer>       years;
    private List<Integer>       months;
    private List<Integer>       days;

    /**
     * Actual calendar values, not wheel indices: month is 1 to 12 and day starts at 1.
     */
    private int                 currentYear;
    private int                 currentMonth;
    private int                 currentDay;

    public DateSelectDialog(Context context, DateSelectListener listener) {
        super(context, R.style.myDialogTheme);
        mContext = context;
        initData();
        initView(context, listener);
    }

    private void initData() {
        years = new ArrayList<Integer>();
        // Year wheel index i stands for year 1999 + i; setDate relies on this offset.
        for (int i = 1999; i <= 2050; i++) {
            years.add(i);
        }
        months = new ArrayList<Integer>();
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        days = new ArrayList<Integer>();

    }

    /**
     * listener is captured by the confirm button and used without a null check.
     */
    private void initView(Context mContext2, final DateSelectListener listener) {
        View daView = getLayoutInflater().inflate(R.layout.dialog_date_selecter, null);
        View cancel = daView.findViewById(R.id.tvCancl);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消弹窗
                cancel();
            }
        });
        View confirm = daView.findViewById(R.id.tvConfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing numbers ignores the count of pattern letters, so the unpadded parts from
                // getDateStr still read correctly.
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    String dateStr = getDateStr();
                    Date d = formater.parse(dateStr);
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    listener.dateSelect(c);
                    // 取消弹窗
                    cancel();
                } catch (ParseException e) {
                    // On a parse failure the listener is not called and the dialog stays open.
                    e.printStackTrace();
                }
            }
        });
        this.setContentView(daView);

        wheelView1 = (WheelView) daView.findViewById(R.id.wheelview1);
        wheelView1.setVisibleItems(5);
        wheelView1.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView1.setWheelForeground(R.drawable.wheel_val_holo);
        // The last argument picks the label suffix: 1 year, 2 month, 3 day.
        wheelView1.setViewAdapter(new MyWheelAdapter(mContext2, years, 1));
        wheelView1.addClickingListener(this);
        wheelView1.addChangingListener(this);

        wheelView2 = (WheelView) daView.findViewById(R.id.wheelview2);
        wheelView2.setVisibleItems(5);
        wheelView2.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView2.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView2.setViewAdapter(new MyWheelAdapter(mContext2, months, 2));
        wheelView2.addClickingListener(this);
        wheelView2.addChangingListener(this);

        wheelView3 = (WheelView) daView.findViewById(R.id.wheelview3);
        wheelView3.setVisibleItems(5);
        wheelView3.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView3.setWheelForeground(R.drawable.wheel_val_holo);
        // days is still empty here, so this wheel has no items until it is refilled.
        wheelView3.setViewAdapter(new MyWheelAdapter(mContext2, days, 3));
        wheelView3.addClickingListener(this);
        wheelView3.addChangingListener(this);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.dialoganimstyle);
        setCancelable(false);
    }

    /**
     * All three fields are set before any wheel moves, so if moving a wheel fires onChanged, that
     * handler already reads the new month and day.
     */
    public void setDate(Calendar c) {
        int index = 0;
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH) + 1;

        int MAX_DAY_OF_MONTH = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        currentDay = c.get(Calendar.DAY_OF_MONTH);

        // The year must lie in 1999 to 2050 for this index to be inside the year list.
        index = currentYear - 1999;
        wheelView1.setCurrentItem(index);
        index = currentMonth - 1;
        wheelView2.setCurrentItem(index);

        days.clear();
        for (int i = 1; i <= MAX_DAY_OF_MONTH; i++) {
            days.add(i);
        }
        // The day list was changed in place, so a new adapter is set on the day wheel before its
        // position is chosen.
        wheelView3.setViewAdapter(new MyWheelAdapter(mContext, days, 3));

        // currentDay - 1 is always within the rebuilt list, since it came from the same Calendar
        // as its length.
        index = currentDay - 1;
        wheelView3.setCurrentItem(index);
    }

    public String getDateStr() {
        // Numbers are not zero-padded, so month 3 and day 5 come out as "-3-5".
        String date =  currentYear + "-" + currentMonth + "-" + currentDay;
        return date;
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex);
    }

    /**
     * Length of the given 1-based month in currentYear, so February gives 29 in a leap year;
     * update currentYear before calling it for a new year.
     */
    private int getMAX_DAY_OF_MONTH(int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps a day such as 31 from rolling the month over when a shorter month is set.
        calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        calendar.set(Calendar.YEAR, currentYear);// 按选定的年份计算（闰年二月）
        calendar.set(Calendar.MONTH, month - 1);// 设置月份
        int MAX_DAY_OF_MONTH = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        return MAX_DAY_OF_MONTH;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wheelView1) {
            int selected = (int) years.get(newValue);
            currentYear = selected;
            days.clear();
            // Uses the unchanged month, so only February's length can differ between years.
            int MAX_DAY_OF_MONTH = getMAX_DAY_OF_MONTH(currentMonth);
            for (int i = 1; i <= MAX_DAY_OF_MONTH; i++) {
                days.add(i);
            }
            wheelView3.setViewAdapter(new MyWheelAdapter(mContext, days, 3));
            // Only the wheel position is clamped here; currentDay itself is changed only in the
            // day wheel's branch below.
            if (currentDay > MAX_DAY_OF_MONTH) {// 之前选定的日超过当月天数时，选中当月最后一天
                wheelView3.setCurrentItem(MAX_DAY_OF_MONTH - 1);
            } else {
                wheelView3.setCurrentItem(currentDay - 1);
            }
        }
        if (wheel == wheelView2) {
            int selected = (int) months.get(newValue);
            currentMonth = selected;
            days.clear();
            int MAX_DAY_OF_MONTH = getMAX_DAY_OF_MONTH(currentMonth);
            for (int i = 1; i <= MAX_DAY_OF_MONTH; i++) {
                days.add(i);
            }
            wheelView3.setViewAdapter(new MyWheelAdapter(mContext, days, 3));
            if (currentDay > MAX_DAY_OF_MONTH) {// 之前选定的日超过当月天数时，选中当月最后一天
                wheelView3.setCurrentItem(MAX_DAY_OF_MONTH - 1);
            } else {
                wheelView3.setCurrentItem(currentDay - 1);
            }
        }
        // Day index n maps to day n + 1, since days is filled from 1.
        if (wheel == wheelView3) {
            int selected = (int) days.get(newValue);
            currentDay = selected;
        }
    }

    class MyWheelAdapter extends AbstractWheelTextAdapter {

        private List<Integer> data;
        /**
         * Any other type gets no suffix.
         */
        private int           type = 1; // 1: 代表年，2:代表月，3代表日

        protected MyWheelAdapter(Context context, List<Integer> data, int type) {
            super(context, R.layout.wheel_item, 0);
            setItemTextResource(R.id.tvItem);
            this.data = data;
            this.type = type;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            String strType = "";
            switch (type) {
                case 1:
                    strType = context.getString(R.string.year);
                    break;
                case 2:
                    strType = context.getString(R.string.month);
                    break;
                case 3:
                    strType = context.getString(R.string.day);
                    break;
                default:
                    break;
            }
            // For type 3 and value 5 the text is 5 followed by the day string resource.
            return data.get(index) + strType;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }
    }

    public interface DateSelectListener {
        public void dateSelect(Calendar c);
    }

}
