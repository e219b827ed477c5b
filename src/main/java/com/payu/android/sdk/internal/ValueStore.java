/*
 * Stores, reads and removes an OAuthToken for each UserType.
 */
package com.payu.android.sdk.internal;

public interface ValueStore {

    Optional<OAuthToken> get(UserType userType);

    void put(UserType userType, OAuthToken oAuthToken);

    boolean contains(UserType userType);

    void remove(UserType userType);
}
