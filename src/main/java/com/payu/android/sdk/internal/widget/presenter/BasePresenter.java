package com.payu.android.sdk.internal.widget.presenter;

/**
 * Keeps the attached view; taking a view starts loading.
 */
public abstract class BasePresenter<V> implements Presenter<V> {

    protected V view;

    @Override
    public void takeView(V view) {
        this.view = view;
        onLoad();
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void onLoad() {
    }
}
