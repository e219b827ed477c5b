/*
 * Wraps a yes/no answer in a private field; fromBoolean turns true into YES and false into NO.
 */
package com.payu.android.sdk.internal;

public final class YesNoHolder {

    public enum YesNo {
        YES, NO;

        public static YesNo fromBoolean(boolean value) {
            return value ? YES : NO;
        }
    }

    private YesNo answer;

    public YesNoHolder(YesNo answer) {
        this.answer = answer;
    }
}
