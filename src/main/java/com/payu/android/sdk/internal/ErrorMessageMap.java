/*
 * Holds a static table from login error codes to translation keys, filled once when the class
 * loads, with CONNECTION_ERROR_TRY_AGAIN_LATER as the default key. PASSWORD_INVALID and
 * INVALID_GRANT share one message. A code not put in the table gets null from a plain get, so a
 * lookup needs to fall back to DEFAULT_ERROR_KEY.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessageMap {

    public static final Map<ErrorCode, TranslationKey> ERROR_MESSAGES = new HashMap<>();
    public static final TranslationKey DEFAULT_ERROR_KEY =  TranslationKey.CONNECTION_ERROR_TRY_AGAIN_LATER;
    public final Translation translation;

    static {
        ERROR_MESSAGES.put( ErrorCode.UNKNOWN,  DEFAULT_ERROR_KEY);
        ERROR_MESSAGES.put( ErrorCode.PASSWORD_INVALID,  TranslationKey.EMAIL_OR_PASSWORD_INVALID);
        ERROR_MESSAGES.put( ErrorCode.INVALID_GRANT,  TranslationKey.EMAIL_OR_PASSWORD_INVALID);
        ERROR_MESSAGES.put( ErrorCode.USER_BLOCKED,  TranslationKey.ACCOUNT_BLOCKED);
        ERROR_MESSAGES.put( ErrorCode.ACCOUNT_NOT_ACTIVE,  TranslationKey.ACCOUNT_INACTIVE);
        ERROR_MESSAGES.put( ErrorCode.PASSWORD_RESET,  TranslationKey.ACCOUNT_UNVERIFIED);
    }

    public ErrorMessageMap() {
        this.translation = TranslationFactory.getInstance();
    }
}
