package com.payu.android.sdk.internal;

import java.io.Serializable;

/**
 * The licence a notice's library is used under.
 */
public abstract class License implements Serializable {

    public abstract String getName();

    public abstract String getText();
}
