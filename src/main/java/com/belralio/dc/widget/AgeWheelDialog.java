/*
 * Shows a bottom-anchored, full-width dialog with one wheel listing the given strings. Each wheel
 * change copies the entry at the wheel's current index into age_scope; confirm hands age_scope to
 * the listener and closes, cancel just closes. showDialog preselects a matching entry before
 * showing, and back presses do not dismiss it.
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

public class AgeWheelDialog extends Dialog implements OnWheelChangedListener, OnWheelClickedListener {

    private Context             mContext;
    private WheelView           wheelView1;
    private AgeSelectListener listener;
    private String[] data;
    private String age_scope;

    /**
     * data must hold at least one entry, because initView reads data[0]; the adapter reads this
     * same array.
     */
    public AgeWheelDialog(Context context, String[] data) {
        super(context, R.style.myDialogTheme);
        mContext = context;
        this.data = data;
        initView();
    }


    /**
     * Case-insensitive linear search; the first match is selected, and with no match the wheel
     * stays where it was.
     */
    public void showDialog(String str) {
        for (int i = 0; i < data.length; i++) {
            if (data[i].equalsIgnoreCase(str)) {
                wheelView1.setCurrentItem(i);
                break;
            }
        }
        this.show();
    }

    public void setListener(AgeSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View daView = getLayoutInflater().inflate(R.layout.dialog_age_selecter, null);
        View cancel = daView.findViewById(R.id.tvCancl);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        View confirm = daView.findViewById(R.id.tvConfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called first; the listener is used without a null
                // check.
                listener.age_selected(age_scope);
                cancel();
            }
        });
        this.setContentView(daView);

        wheelView1 = (WheelView) daView.findViewById(R.id.wheelview1);
        wheelView1.setVisibleItems(5);
        wheelView1.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView1.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView1.setViewAdapter(new MyWheelAdapter(mContext));
        wheelView1.addClickingListener(this);
        wheelView1.addChangingListener(this);

        // Until the wheel changes, confirming reports the first entry.
        age_scope = data[0];

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialoganimstyle);
        // Back key and outside touches do not cancel, so only the two buttons close the dialog.
        setCancelable(false);
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // A tapped item becomes the selection.
        wheel.setCurrentItem(itemIndex);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Uses the wheel's current index rather than newValue; it must lie within data.
        int index = wheel.getCurrentItem();
        age_scope = data[index];
    }

    public interface AgeSelectListener {
        public void age_selected(String age_scope);
    }

    /**
     * Adapter over the outer data array, so its count and text always match the array given to the
     * dialog.
     */
    private class MyWheelAdapter  extends AbstractWheelTextAdapter {
        protected MyWheelAdapter(Context context) {
            super(context, R.layout.wheel_item, 0);

            setItemTextResource(R.id.tvItem);
        }

        @Override
        public int getItemsCount() {
            return data.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return data[index];
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }
    }
}
