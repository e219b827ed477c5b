package com.payu.android.sdk.internal;

/**
 * Has no members; the redirect handler is chosen where the page is opened.
 */
public final class RedirectHandlerFactory {
}
