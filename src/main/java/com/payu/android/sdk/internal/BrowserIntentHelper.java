/*
 * Carries the package manager for intent lookups and builds view intents. It also hosts two code
 * enums: AuthorizationResult maps integer result codes to visitor callbacks, and UrlCheckResult
 * maps codes to URL check outcomes. Both lookups fall back to a default on unknown codes instead
 * of throwing.
 */
package com.payu.android.sdk.internal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Holds the package manager used to look up activities for an intent
 * and builds view intents for URIs.
 */
public class BrowserIntentHelper {
    public static final String TAG = BrowserIntentHelper.class.getSimpleName();
    public PackageManager packageManager;

    public BrowserIntentHelper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /**
     * Uri.parse does not validate the string, so a malformed URI still yields an intent; whether
     * anything can handle it shows only when activities are queried.
     */
    public static Intent createViewIntent(String uriString) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
    }

    /**
     * Each constant carries a result code and dispatches to the matching ResultVisitor method, so
     * callers handle outcomes without switching on the enum.
     */
    public enum AuthorizationResult {
        SUCCESS(-1) {
            @Override
            public final <T> T accept(ResultVisitor<T> authorizationResultVisitor) {
                return authorizationResultVisitor.success();
            }
        }, CANCEL(0) {
            @Override
            public final <T> T accept(ResultVisitor<T> authorizationResultVisitor) {
                return authorizationResultVisitor.cancel();
            }
        }, CANT_DO(2) {
            @Override
            public final <T> T accept(ResultVisitor<T> authorizationResultVisitor) {
                return authorizationResultVisitor.cantDo();
            }
        }, ERROR(1) {
            @Override
            public final <T> T accept(ResultVisitor<T> authorizationResultVisitor) {
                return authorizationResultVisitor.error();
            }
        };
        /**
         * The code does not follow declaration order: ERROR is declared last but has code 1, so
         * ordinal() must not stand in for getResultCode().
         */
        private final int code;

        AuthorizationResult(int resultCode) {
            this.code = resultCode;
        }

        /**
         * Scans the four constants in order; fromCode(2) gives CANT_DO, and any unmatched code,
         * such as 7, maps to ERROR.
         */
        public static AuthorizationResult fromCode(int code) {
            for (AuthorizationResult authorizationResult : values()) {
                if (authorizationResult.getResultCode() == code) {
                    return authorizationResult;
                }
            }
            return ERROR;
        }

        public int getResultCode() {
            return code;
        }

        public abstract <T> T accept(ResultVisitor<T> authorizationResultVisitor);
    }

    /**
     * The codes are 0 for UC_UNKNOWN, 1 for UC_ABORT and 2 for UC_WEB; the declaration order
     * differs, so ordinal() must not replace getCode().
     */
    public enum UrlCheckResult {
        UC_UNKNOWN(0), UC_WEB(2), UC_ABORT(1);

        private final int code;

        UrlCheckResult(int code) {
            this.code = code;
        }

        /**
         * Unknown codes, for example 5, fall back to UC_UNKNOWN.
         */
        public static UrlCheckResult fromCode(int code) {
            for (UrlCheckResult urlCheckResult : values()) {
                if (urlCheckResult.getCode() == code) {
                    return urlCheckResult;
                }
            }
            return UC_UNKNOWN;
        }

        public final int getCode() {
            return code;
        }
    }
}
