/*
 * Saves a list of strings as JSON under one preferences key and follows each save with a
 * selected-payment-method-changed event.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;

import java.util.List;

final public class UsedPaymentMethodsStorage {
    public final SharedPreferences preferences;
    private final JsonMapper gson;
    private final EventDispatcher eventBus;

    public UsedPaymentMethodsStorage(SharedPreferences preferences, JsonMapper gson, EventDispatcher eventBus) {
        this.preferences = preferences;
        this.gson = gson;
        this.eventBus = eventBus;
    }

    public List<String> getUsedPblList() {
        // Parsed with the raw List type, so the element types are whatever the JSON parser yields;
        // a missing key falls back to an empty JSON array.
        return gson.fromJson(preferences.getString("USED_PBL_LIST",
                "[]"), List.class);
    }

    public void saveUsedPblList(List<String> usedPblList) {
        // commit writes synchronously, and the event is dispatched after it returns whether or not
        // the write succeeded.
        preferences.edit().putString("USED_PBL_LIST",
                gson.toJson(usedPblList)).commit();
        eventBus.dispatch(new SelectedPaymentMethodChangedEvent());
    }
}
