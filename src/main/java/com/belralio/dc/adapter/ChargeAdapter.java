/*
 * Lists recharge amount strings from the given array, with a ChargeItemView rendering each row.
 */
package com.belralio.dc.adapter;

import android.app.Activity;

import com.belralio.dc.adapter.item.ChargeItemView;

public class ChargeAdapter extends ABaseAdapter<String> {

	public ChargeAdapter(Activity activity, String[] rechargeMoneys) {
		super(activity, rechargeMoneys);
	}

	@Override
	protected AbstractItemView<String> newItemView() {
		return new ChargeItemView();
	}
}
