/*
 * Picks a CVV validator by card brand: MAESTRO gets the optional validator, and every other brand
 * gets one shared strict validator.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;

import java.util.Map;

public final class CvvValidatorFactory {

    private static final Map<CardBrand, CvvValidator> validators =
            CollectionsFactory.newEnumMap(CardBrand.class);

    private static final StrictCvvValidator defaultValidator = new StrictCvvValidator();

    static {
        validators.put(CardBrand.MAESTRO, new OptionalCvvValidator());
    }

    public static CvvValidator forCardType(CardBrand cardBrand) {
        // A brand with no map entry, such as VISA, gets null from the map, so the strict default
        // is returned.
        return MoreObjects.firstNonNull(
                validators.get(cardBrand),
                defaultValidator
        );
    }
}
