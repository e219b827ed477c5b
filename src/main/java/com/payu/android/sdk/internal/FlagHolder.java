/*
 * Wraps one boolean flag set at construction in a private field.
 */
package com.payu.android.sdk.internal;

public final class FlagHolder {
	private boolean flag;

	public FlagHolder(boolean flag) {
		this.flag = flag;
	}
}
