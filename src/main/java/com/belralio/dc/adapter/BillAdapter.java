/*
 * Builds bill list rows with one BillItemView per row and adds sticky month headers, since the
 * class is also a StickyListHeadersAdapter. The header text and the header id both come from
 * StringHelper.formatBillMonthTime applied to the bill's timestamp, so rows whose timestamps
 * format to the same month text share one header.
 */
package com.belralio.dc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.dc.R;
import com.belralio.dc.adapter.item.BillItemView;
import com.belralio.dc.beans.BillBean;
import com.belralio.dc.utils.StringHelper;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BillAdapter extends ABaseAdapter<BillBean> implements
		StickyListHeadersAdapter{

	public BillAdapter(Activity context) {
		super(context);
	}

	private class HeaderViewHolder {
		TextView tvHeader;
	}

	@Override
	protected AbstractItemView<BillBean> newItemView() {
		return new BillItemView();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		HeaderViewHolder holder;
		// With no recycled view, inflate the header layout and keep its TextView in the tag; a
		// recycled header reuses the holder stored there.
		if (convertView == null) {
			holder = new HeaderViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.ac_header_bill, parent, false);
			holder.tvHeader = (TextView) view.findViewById(R.id.tvHeader);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		BillBean bill = getItem(position);
		String headerTime = StringHelper.formatBillMonthTime(
				bill.getTimeStamp(), view.getContext());
		holder.tvHeader.setText(headerTime);
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		BillBean bill = getItem(position);
		String headerTime = StringHelper.formatBillMonthTime(
				bill.getTimeStamp(), context);
		return headerTime.hashCode();
	}
}
