/*
 * Lists stations, starting empty or from a given list, and newItemView draws each row with a
 * StationItemView.
 */
package com.belralio.dc.adapter;

import android.app.Activity;

import com.belralio.dc.adapter.item.StationItemView;
import com.belralio.dc.beans.StationBean;

import java.util.List;

public class StationAdapter extends ABaseAdapter<StationBean>{

	public StationAdapter(Activity activity) {
		super(activity);
	}
	public StationAdapter(Activity activity, List<StationBean> list){
		super(activity, list);
	}

	@Override
	protected AbstractItemView<StationBean> newItemView() {
		return new StationItemView();
	}
}
