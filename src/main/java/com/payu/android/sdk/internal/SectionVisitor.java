/*
 * Declares one callback per SectionType constant, each returning the visitor's result type.
 */
package com.payu.android.sdk.internal;

public interface SectionVisitor<T> {

    T visitPbl();

    T visitPaymentMethods();

    T visitAbout();
}
