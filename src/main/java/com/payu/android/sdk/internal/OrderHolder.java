/*
 * Wraps one OpenPayuOrder in a final private field set at construction.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.OpenPayuOrder;

public final class OrderHolder {
	private final OpenPayuOrder order;

	public OrderHolder(OpenPayuOrder order) {
		this.order = order;
	}
}
