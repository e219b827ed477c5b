/*
 * Wraps one request status code in a final private field set at construction.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.RequestStatusCode;

public final class StatusHolder {
	private final RequestStatusCode status;

	public StatusHolder(RequestStatusCode status) {
		this.status = status;
	}
}
