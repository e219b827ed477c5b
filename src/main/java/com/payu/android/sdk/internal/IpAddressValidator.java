/*
 * Singleton check that a string is a dotted IPv4 address. The regex demands four groups of one to
 * three digits, and each group is then parsed and bounded at 255.
 */
package com.payu.android.sdk.internal;

import java.io.Serializable;

public final class IpAddressValidator implements Serializable {

    private static final long serialVersionUID = -919201640201914789L;
    private static final IpAddressValidator INSTANCE = new IpAddressValidator();
    private final RegexValidator ipPattern = new RegexValidator("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");

    public static IpAddressValidator getInstance () {
        return INSTANCE;
    }

    public final boolean isValidIpAddress (String ipAddress) {
        // A null result from match means the string did not fit the pattern, and that is reported
        // as invalid.
        String[] groups = ipPattern.match(ipAddress);
        if (groups == null) {
            return false;
        }
        for (int i = 0; i <= 3; i++) {
            String ipSegment = groups[i];
            if (ipSegment == null || ipSegment.length() <= 0) {
                return false;
            }

            try {
                if (Integer.parseInt(ipSegment) > 255) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }
}
