/*
 * Encrypts and decrypts OAuthToken values with a secret key supplied by the caller, converting
 * through JSON with JsonMapper and CryptoHelper. Decryption does not throw: bad ciphertext or
 * unreadable JSON yields an absent Optional. Encryption turns runtime failures into the checked
 * TokenCipherException. isSupported tells whether the device qualifies.
 */
package com.payu.android.sdk.internal;

import android.os.Build;

import com.google.gson.JsonSyntaxException;

import javax.crypto.SecretKey;

public class TokenCipher {

    private static final String TAG = TokenCipher.class.getSimpleName();
    private JsonMapper serializer;
    private RootDetector securityChecker;

    public TokenCipher (JsonMapper serializer, RootDetector securityChecker) {
        this.serializer = serializer;
        this.securityChecker = securityChecker;
    }

    public final Optional<OAuthToken> decrypt (SecretKey secretKey, String encodedToken) {
        Optional<OAuthToken> outputToken;
        try {
            // Any RuntimeException from decryption or parsing is caught below, and Gson's
            // JsonSyntaxException is one such exception.
            String decryptedJson = CryptoHelper.decrypt(encodedToken, secretKey);
            outputToken = parseToken(decryptedJson);
        } catch (RuntimeException e) {
            outputToken = Optional.absent();
        }
        return outputToken;
    }

    public final String encrypt (SecretKey secretKey, OAuthToken tokenToEncrypt) throws TokenCipherException {
        try {
            return CryptoHelper.encrypt(serializer.toJson(tokenToEncrypt), secretKey);
        } catch (RuntimeException e) {
            throw new TokenCipherException(e);
        }
    }

    public final boolean isSupported () {
        // ICE_CREAM_SANDWICH is API level 14, so older systems and rooted devices both report
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !securityChecker.isRooted();
    }

    private Optional<OAuthToken> parseToken (String decryptedJson) {
        Optional<OAuthToken> of;
        try {
            // fromNullable turns a null parse result into absent rather than a present null.
            of = Optional.fromNullable(serializer.fromJson(decryptedJson, OAuthToken.class));
        } catch (JsonSyntaxException e) {
            of = Optional.absent();
        }
        return of;
    }

    /**
     * Checked wrapper that keeps the original RuntimeException as its cause.
     */
    public static final class TokenCipherException extends Exception {

        public TokenCipherException (RuntimeException e) {
            super(e);
        }
    }

}
