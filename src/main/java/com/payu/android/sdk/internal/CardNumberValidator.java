/*
 * Checks a card number string and returns an error message for a rejected number, or absent() when
 * it is accepted. Emptiness is checked first, then the Luhn checksum, then whether the detected
 * brand is accepted.
 */
package com.payu.android.sdk.internal;

import java.util.Arrays;
import java.util.List;

import static com.payu.android.sdk.internal.Optional.absent;
import static com.payu.android.sdk.internal.Optional.of;

public final class CardNumberValidator implements OptionalStringMapper {

    private final CardValidationMessages messages;

    private LuhnChecker luhnChecker;

    private CardBrandDetector cardTypeDetector;

    public CardNumberValidator(CardValidationMessages messages,
                               CardBrandDetector brandDetector,
                               LuhnChecker luhnChecker) {
        this.messages = messages;
        cardTypeDetector = brandDetector;
        this.luhnChecker = luhnChecker;
    }

    @Override
    public Optional<String> map(String serializedCardNumber) {
        // Empty input gets its own message instead of the generic incorrect-number message.
        if (StringUtils.isEmpty(serializedCardNumber)) {
            return of(messages.getEmptyMessage());
        }
        if (!isSupportedCard(serializedCardNumber)) {
            return of(messages.getIncorrectNumberMessage());
        }
        return absent();
    }

    /**
     * The Luhn check runs on the number with separators stripped, while brand detection gets the
     * string as passed in. Brand is checked only if the checksum passes.
     */
    private boolean isSupportedCard(String serializedCardNumber) {
        boolean isValid = luhnChecker.isValidLuhn(
                cardTypeDetector.stripSeparators(serializedCardNumber)
        );
        if (isValid) {
            CardBrand cardBrand = cardTypeDetector.detectBrand(serializedCardNumber);
            // Only VISA, MASTER_CARD and MAESTRO are accepted; a number with a valid checksum but
            // any other detected brand is rejected as incorrect.
            List<CardBrand> allowedCardTypes = Arrays.asList(CardBrand.VISA, CardBrand.MASTER_CARD, CardBrand.MAESTRO);
            isValid &= allowedCardTypes.contains(cardBrand);
        }

        return isValid;
    }
}
