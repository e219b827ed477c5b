/*
 * Holds a user identity in a public mutable field for sharing between objects.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.model.user.UserIdentity;

public final class IdentityHolder {

    public UserIdentity identity;

    public IdentityHolder(UserIdentity identity) {
        this.identity = identity;
    }
}
