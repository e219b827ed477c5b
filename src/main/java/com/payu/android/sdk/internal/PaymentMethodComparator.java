package com.payu.android.sdk.internal;

import java.util.Comparator;

/**
 * Comparing payment methods considering {@link PaymentMethod#preferred}
 * property, putting preferred payment methods before non-preferred.
 * 
 * @see PaymentMethod
 */
public final class PaymentMethodComparator implements Comparator<PaymentMethod> {

    @Override
    public int compare(PaymentMethod lhs, PaymentMethod rhs) {
        // Only differing preferred flags decide order; equal ones return 0 so a stable sort keeps
        // the original order within each group.
        if (lhs.preferred ^ rhs.preferred) {
            return lhs.preferred ? -1 : 1;
        } else {
            return 0;
        }
    }

}
