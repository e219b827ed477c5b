/*
 * Reads and clears a locally stored card state that is kept as JSON under one preferences key.
 * loadCards parses the stored JSON and yields a state only when it holds a card. clear removes the
 * key and then dispatches a selected-payment-method-changed event so listeners can refresh.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import com.payu.android.sdk.payment.event.SelectedPaymentMethodChangedEvent;
import com.google.gson.JsonSyntaxException;

public class LocalCardsRepository {
    private static final String TAG = LocalCardsRepository.class.getSimpleName();
    /**
     * Fallback when the stored JSON cannot be parsed; its null card makes loadCards return absent.
     */
    private static final LocalCardsState EMPTY_CARDS = new LocalCardsState(null, false);
    public JsonMapper gson = new JsonMapper();
    public SharedPreferences preferences;
    private EventDispatcher eventBus;

    public LocalCardsRepository(SharedPreferences preferences, EventDispatcher eventBus) {
        this.preferences = preferences;
        this.eventBus = eventBus;
    }

    public final Optional<LocalCardsState> loadCards() {
        LocalCardsState state = readCards();
        // A state without a card counts as no stored cards, and this includes the empty fallback.
        if (state.card != null) {
            return Optional.fromNullable(state);
        }
        return Optional.absent();
    }

    public final void clear() {
        preferences.edit()
                .remove("extra_local_cards")
                .apply();
        // The event follows the removal, so listeners reload without the card.
        eventBus.dispatch(new SelectedPaymentMethodChangedEvent());
    }

    private LocalCardsState readCards() {
        try {
            return gson.fromJson(preferences.getString("extra_local_cards", "{}"), LocalCardsState.class);
        } catch (JsonSyntaxException e) {
            // unreadable stored cards fall back to the empty state
        }
        return EMPTY_CARDS;
    }
}
