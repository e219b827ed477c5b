/*
 * Holds the type-code, value and label visitors together in public, mutable fields.
 */
package com.payu.android.sdk.internal;

public final class ThreadRunner {

    public TypeCodeVisitor typeVisitor;
    public ValueExtractor valueExtractor;
    public LabelVisitor labelVisitor;

    public ThreadRunner(TypeCodeVisitor typeVisitor, ValueExtractor valueExtractor, LabelVisitor labelVisitor) {
        this.typeVisitor = typeVisitor;
        this.valueExtractor = valueExtractor;
        this.labelVisitor = labelVisitor;
    }
}
