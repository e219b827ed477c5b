/*
 * Lists lock entries, starting empty or from a given list, and draws each row with a LockItemView.
 */
package com.belralio.dc.adapter;

import android.app.Activity;

import com.belralio.dc.adapter.item.LockItemView;
import com.belralio.dc.beans.LockBean;

import java.util.ArrayList;

public class LockAdapter extends ABaseAdapter<LockBean>{
	public LockAdapter(Activity activity, ArrayList<LockBean> lockBeen){
        super(activity, lockBeen);
    }

	public LockAdapter(Activity activity){
		super(activity);
	}

	@Override
	protected AbstractItemView<LockBean> newItemView() {
		// This item view receives the adapter's context in its constructor.
		return new LockItemView(context);
	}
}
