/*
 * Persists the selected payment method id in shared preferences under a single key and announces
 * every save with SelectedPaymentMethodChangedEvent.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;

public final class SelectedPaymentMethodStorage {
    private static final String KEY_SELECTED_METHOD = "KEY_SELECTED_METHOD";
    public SharedPreferences preferences;
    private EventDispatcher eventBus;

    public SelectedPaymentMethodStorage(SharedPreferences preferences, EventDispatcher eventBus) {
        this.preferences = preferences;
        this.eventBus = eventBus;
    }

    public final Optional<String> getSelectedMethod() {
        // A missing key returns null, which becomes absent.
        return Optional.fromNullable(preferences.getString(KEY_SELECTED_METHOD, null));
    }

    public final void saveSelectedMethod(String methodName) {
        // commit writes synchronously before the event is dispatched, so listeners that read the
        // preferences find the new value.
        preferences.edit()
                .putString(KEY_SELECTED_METHOD, methodName)
                .commit();
        eventBus.dispatch(new SelectedPaymentMethodChangedEvent());
    }
}
