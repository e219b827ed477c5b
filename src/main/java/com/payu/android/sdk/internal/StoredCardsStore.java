/*
 * Persists the whole StoredCard list as one JSON string under "key_stored_cards". Every operation
 * reads the full list afresh through loadCards, and any change writes the full list back through
 * saveCards, so no list is cached between calls.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoredCardsStore {

    static final String tag = StoredCardsStore.class.getSimpleName();
    private SharedPreferences prefs;
    private JsonMapper jsonMapper;

    public StoredCardsStore(SharedPreferences prefs, JsonMapper jsonMapper) {
        this.prefs = prefs;
        this.jsonMapper = jsonMapper;
    }

    final List<CardToken> getCardsAtLocation(final StoredCard.CardLocation location) {
        // Keeps the stored order and returns only the CardToken of each entry at the given
        // location.
        return Streams.from(loadCards())
                .filter(new Predicate<StoredCard>() {
                    @Override
                    public boolean apply(StoredCard input) {
                        return input.location.equals(location);
                    }
                })
                .transform(new Mapper<StoredCard, CardToken>() {
                    @Override
                    public CardToken map(StoredCard input) {
                        return input.card;
                    }
                })
                .toList();
    }

    final Optional<CardToken> updateCard(String cardNumber, final StoredCard.CardLocation location, final String name) {
        // A null location throws NullPointerException before anything is loaded.
        Preconditions.checkNotNull(location, "CardLocation can't be null.");
        final List<StoredCard> cards = loadCards();
        // The first card whose merchant token contains cardNumber is updated; for example, "1234"
        // matches a stored token "TOK_1234abcd".
        Optional<StoredCard> match = CollectionUtils.tryFind(cards, new CardNumberFilter(cardNumber));
        return match.transform(new Mapper<StoredCard, CardToken>() {
            @Override
            public CardToken map(StoredCard input) {
                // The entry is changed in place inside the loaded list, so saving that same list
                // persists the new location and name.
                input.location = location;
                CardToken token = input.card;
                token.name = name;
                saveCards(cards);
                return token;
            }
        });
    }

    static final class CardNumberFilter implements Predicate<StoredCard> {
        private String cardId;

        @Override
        public boolean apply(StoredCard input) {
            // Matching is by substring, so a short id can match several cards; callers then act on
            // the first one only.
            return input.card.getMerchantToken().contains(cardId);
        }

        CardNumberFilter(String cardId) {
            this.cardId = cardId;
        }
    }

    final List<StoredCard> loadCards() {
        List<StoredCard> cards;
        try {
            Type type = new TypeToken<ArrayList<StoredCard>>() {
            }.getType();
            // A missing key falls back to "[]", an empty list. Malformed JSON also gives an empty
            // list, which is immutable.
            cards = jsonMapper.fromJsonWithType(prefs.getString("key_stored_cards", "[]"), type);
        } catch (JsonSyntaxException e) {
            cards = Collections.emptyList();
        }
        return cards;
    }

    final void saveCards(List<StoredCard> cards) {
        String cardsJson = jsonMapper.toJson(cards);
        // commit overwrites the previous list synchronously.
        prefs.edit().putString("key_stored_cards", cardsJson).commit();
    }

}
