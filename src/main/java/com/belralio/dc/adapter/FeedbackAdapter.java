/*
 * Lists feedback entries from the given list, and newItemView supplies a FeedbackItemView that
 * draws each row.
 */
package com.belralio.dc.adapter;

import android.app.Activity;

import com.belralio.dc.adapter.item.FeedbackItemView;
import com.belralio.dc.beans.FeedbackBean;

import java.util.List;

public class FeedbackAdapter extends ABaseAdapter<FeedbackBean>{
	public FeedbackAdapter(Activity activity, List<FeedbackBean> data){
		super(activity, data);
	}

	@Override
	protected AbstractItemView<FeedbackBean> newItemView() {
		return new FeedbackItemView();
	}
}
