/*
 * One callback per authorization outcome, each returning a value of type T.
 */
package com.payu.android.sdk.internal;

public interface ResultVisitor<T> {
    T success();

    T cancel();

    T cantDo();

    T error();
}
