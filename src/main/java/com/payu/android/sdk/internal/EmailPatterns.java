package com.payu.android.sdk.internal;

import java.util.regex.Pattern;

/**
 * The patterns an e-mail address is checked with: its shape, its local and domain parts, a local
 * part of dot-separated atoms, and a bracketed IP address as domain. Local domains are not allowed.
 */
public final class EmailPatterns {

    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[^@\\s]+@[^@\\s]+$");
    public static final Pattern EMAIL_PARTS_PATTERN = Pattern.compile("^(.+)@(.+)$");
    public static final Pattern LOCAL_PART_PATTERN =
            Pattern.compile("^[\\p{Alnum}!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\p{Alnum}!#$%&'*+/=?^_`{|}~-]+)*$");
    public static final Pattern IP_DOMAIN_PATTERN = Pattern.compile("^\\[(.*)\\]$");
    private static final EmailPatterns INSTANCE = new EmailPatterns();

    public final boolean domainLookup = false;

    public static EmailPatterns getInstance() {
        return INSTANCE;
    }
}
