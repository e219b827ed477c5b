package com.payu.android.sdk.internal;

/**
 * Pages of a PEX authorization may load from any secure host.
 */
public final class StaticHostRules extends UrlRules {

    public StaticHostRules() {
        add(Outcome.LOAD, SECURE);
    }
}
