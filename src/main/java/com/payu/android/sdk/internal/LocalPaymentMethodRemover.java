/*
 * Removes a method locally: takes the method's merchant token out of the stored used list, saves
 * the list back, then posts a PlaceholderMarker on the event bus.
 */
package com.payu.android.sdk.internal;

import java.util.List;

public final class LocalPaymentMethodRemover implements PaymentMethodRemover {
    private final UsedPaymentMethodsStorage storage;
    private final EventBus eventBus;

    public LocalPaymentMethodRemover(UsedPaymentMethodsStorage storage, EventBus eventBus) {
        this.storage = storage;
        this.eventBus = eventBus;
    }

    @Override
    public final void remove(PaymentToken token) {
        String merchantToken = token.getMerchantToken();
        List<String> usedMethods = storage.getUsedPblList();
        // List.remove(Object) drops only the first equal entry. A token not in the list leaves it
        // unchanged, yet the list is still saved and the event still posted.
        usedMethods.remove(merchantToken);
        storage.saveUsedPblList(usedMethods);
        eventBus.post(new PlaceholderMarker());
    }
}
