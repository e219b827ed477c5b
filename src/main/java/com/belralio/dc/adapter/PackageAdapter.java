/*
 * Lists package entries from the given list, and newItemView creates a PackageItemView to render
 * each row.
 */
package com.belralio.dc.adapter;

import android.app.Activity;

import com.belralio.dc.adapter.item.PackageItemView;
import com.belralio.dc.beans.PackageBean;

import java.util.List;

public class PackageAdapter extends ABaseAdapter<PackageBean> {
	
	public PackageAdapter(Activity activity, List<PackageBean> data) {
		super(activity, data);
	}

	@Override
	protected AbstractItemView<PackageBean> newItemView() {
		return new PackageItemView();
	}
}
