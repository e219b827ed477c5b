/*
 * Renders one lock entry as an icon and a short title. The icon's background depends on whether
 * the lock can be rented, and the title is formatted from a string resource using the Context
 * given to the constructor.
 */
package com.belralio.dc.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.ABaseAdapter;
import com.belralio.dc.beans.LockBean;
import com.belralio.dc.utils.StringHelper;

/**
 * @Description. 自行车锁状态
 */
public class LockItemView extends ABaseAdapter.AbstractItemView<LockBean> {

    /**
     * Held from construction because bindingData needs it to format lock_hint.
     */
    private Context context;

    private ImageView ivIcon; // 锁的图标
    private TextView tvTitle;

    public LockItemView(Context ctx) {
        context = ctx;
    }

    @Override
    public int inflateViewId() {
        return R.layout.ac_item_lock;
    }

    @Override
    public void bindingView(View view) {
        ivIcon = (ImageView) view.findViewById(R.id.ivLock);
        tvTitle = (TextView) view.findViewById(R.id.tvLock);
    }

    @Override
    public void bindingData(View view, LockBean data) {
        String lockNo = data.getLockId();
        // The active icon needs both conditions: getCanRent is true and the lock state is exactly
        // "1"; any other state, such as "0", gets the grey icon.
        if (data.getCanRent() && data.getLockState().equals("1")) {
            ivIcon.setBackgroundResource(R.drawable.site_bg);
        } else {
            ivIcon.setBackgroundResource(R.drawable.site_grey);
        }
        // Only 18-character ids get a title, built from their last two characters, e.g. index 16
        // to 17; other lengths get an empty title.
        if (StringHelper.isNotEmpty(lockNo) && lockNo.length() == 18) {
            String lockno = lockNo.substring(16);
            tvTitle.setText(context.getString(R.string.lock_hint, lockno));
        } else {
            tvTitle.setText("");
        }
    }
}
