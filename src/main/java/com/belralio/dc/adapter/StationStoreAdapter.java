/*
 * Lists stations from the given list, drawing each row with StationStoreItemView rather than the
 * view StationAdapter uses.
 */
package com.belralio.dc.adapter;

import android.app.Activity;

import com.belralio.dc.adapter.item.StationStoreItemView;
import com.belralio.dc.beans.StationBean;

import java.util.List;

public class StationStoreAdapter extends ABaseAdapter<StationBean>{
	public StationStoreAdapter(Activity activity, List<StationBean> list){
		super(activity, list);
	}

	@Override
	protected AbstractItemView<StationBean> newItemView() {
		return new StationStoreItemView();
	}
}
