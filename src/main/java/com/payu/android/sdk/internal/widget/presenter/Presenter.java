/*
 * Contract a presenter keeps with its view: attach it, load data, and detach it.
 */
package com.payu.android.sdk.internal.widget.presenter;

public interface Presenter<V> {
    void onLoad();

    void dropView();

    void takeView(V view);
}
