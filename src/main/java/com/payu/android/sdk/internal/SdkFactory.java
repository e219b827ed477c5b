/*
 * Wires the SDK's logout dependencies from a Context. create builds an event bus, a local cards
 * repository over the shared in-memory preferences, and a session provider over the app's private
 * preferences, key-store-backed stores and a token cipher. It then keeps only the cards repository
 * and the default session. logout clears the local cards, which dispatches a selection-changed
 * event, and then removes the PayU user entry.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkFactory {
    private LocalCardsRepository localCards;
    private ValueStore restClient;

    private SdkFactory(LocalCardsRepository localCards, ValueStore restClient) {
        this.localCards = localCards;
        this.restClient = restClient;
    }

    public static SdkFactory create(Context context) {
        SdkBootstrap sdkBootstrap = new SdkBootstrap();
        SharedPreferences sharedPreferences = context.getSharedPreferences("payu_sdk_preferences",
                Context.MODE_PRIVATE);
        EventBusFactory eventBusFactory = new EventBusFactory();
        EventBus eventBus = eventBusFactory.create();
        RootDetector rootDetector = new RootDetector();
        InMemoryPreferences inMemoryPreferences = ServiceLocator.GsonHolder.getInstance();
        // Local cards use the shared InMemoryPreferences instance from ServiceLocator rather than
        // the sharedPreferences opened above.
        LocalCardsRepository localCards = new LocalCardsRepository(inMemoryPreferences,
                new EventDispatcher(eventBus));
        LegacyStore legacyStore = new LegacyStore(context, KeystoreClientFactory.create());
        SessionStore sessionStore = new SessionStore(KeystoreClientFactory.create());
        JsonMapper gson = new JsonMapper();
        TokenCipher cipher = new TokenCipher(gson, rootDetector);
        SessionProvider sessionProvider = new SessionProvider(sharedPreferences,
                legacyStore, sessionStore, cipher, rootDetector);

        SdkFactory sdkFactory = new SdkFactory(
                localCards,
                SessionProvider.createDefaultSession());
        return sdkFactory;
    }

    /**
     * Local cards are cleared and their event dispatched before the user entry is removed.
     */
    public void logout() {
        localCards.clear();
        restClient.remove(UserType.PAYU_USER);
    }
}
