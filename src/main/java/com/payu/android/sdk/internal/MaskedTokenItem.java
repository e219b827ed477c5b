/*
 * Builds a FinProduct whose identifier is "TOKE_XXX" followed by a hash of the account number,
 * with an empty second argument.
 */
package com.payu.android.sdk.internal;

public final class MaskedTokenItem extends FinProduct {
    public MaskedTokenItem(GatewayStatus status, String accountNumber, String logoUrl) {
        super("TOKE_XXX" + HashFunctions.tokenHash().hashString(accountNumber, CharsetConstants.HASH_CHARSET), "",
                accountNumber, logoUrl, status);
    }
}
