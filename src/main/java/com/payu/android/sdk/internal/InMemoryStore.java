/*
 * Keeps OAuth tokens per UserType in memory. Every instance built on the same Storage reads and
 * writes one shared map.
 */
package com.payu.android.sdk.internal;

import java.util.Map;

final class InMemoryStore implements ValueStore {

    private final Storage holder;

    public InMemoryStore(Storage holder) {
        this.holder = holder;
    }

    @Override
    public final Optional<OAuthToken> get(UserType userType) {
        // A missing token comes back as an empty Optional rather than null.
        return Optional.ofNullable(this.holder.map.get(userType));
    }

    @Override
    public final boolean contains(UserType userType) {
        // Defined through get, so both methods always agree on what is present.
        return get(userType).isPresent();
    }

    @Override
    public final void remove(UserType userType) {
        this.holder.map.remove(userType);
    }

    @Override
    public final void put(UserType userType, OAuthToken token) {
        this.holder.map.put(userType, token);
    }

    /**
     * Storage is the holder of the map; the nested SingletonHolder creates its single instance
     * only when that holder class is first used.
     */
    static final class Storage {

        static final class SingletonHolder {

            static final Storage INSTANCE = new Storage();

        }

        /**
         * The map is built by CollectionsFactory.newEnumMap and keyed by the UserType enum.
         */
        Map<UserType, OAuthToken> map = CollectionsFactory.newEnumMap(UserType.class);

        Storage() {

        }

    }
}
