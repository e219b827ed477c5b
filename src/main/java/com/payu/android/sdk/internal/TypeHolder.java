/*
 * Holds a mutable SectionType reference in a public field.
 */
package com.payu.android.sdk.internal;

public final class TypeHolder {
    public SectionType type;

    public TypeHolder(SectionType type) {
        this.type = type;
    }
}
