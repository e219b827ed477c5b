/*
 * Exercises the card form's validators directly: CardNumberValidator with the default brand chain
 * and a Luhn checker, ExpiryDateModel given month and year text, and the CVV validator that
 * CvvValidatorFactory picks for each brand. A validator's map returns an Optional holding an error
 * message, so an absent result means the input passed.
 */
package com.payu.android.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * The card form's rules: card number (Luhn and brand), expiry date and CVV per brand.
 */
public class CardChecksTest {

    /**
     * The validator gets its own messages instance, so the comparisons below rely on two
     * TranslatedCardValidationMessages giving equal strings.
     */
    private final CardNumberValidator numberValidator = new CardNumberValidator(
            new TranslatedCardValidationMessages(), CardBrandDetector.createDefaultChain(), new LuhnChecker());
    private final TranslatedCardValidationMessages messages = new TranslatedCardValidationMessages();

    @Test
    public void cardNumberNeedsLuhnChecksumAndSupportedBrand() {
        assertFalse(numberValidator.map("4111 1111 1111 1111").isPresent());
        assertFalse(numberValidator.map("5555555555554444").isPresent());
        // These are the digits of the passing Visa number with the last one changed, so only the
        // Luhn checksum fails.
        assertEquals(messages.getIncorrectNumberMessage(), numberValidator.map("4111 1111 1111 1112").orNull());
        // a valid checksum of an unsupported brand
        assertEquals(messages.getIncorrectNumberMessage(), numberValidator.map("378282246310005").orNull());
        // Empty input gets the empty-field message, not the incorrect-number one.
        assertEquals(messages.getEmptyMessage(), numberValidator.map("").orNull());
    }

    @Test
    public void expiryDateIsValidUntilTheEndOfItsMonth() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // The current month of the current year still passes, so a card stays valid until the end
        // of the month printed on it.
        assertTrue(expiryValid(String.valueOf(today.get(Calendar.MONTH) + 1), String.valueOf(year)));
        assertTrue(expiryValid("01", String.valueOf(year + 1)));
        assertFalse(expiryValid("12", String.valueOf(year - 1)));
        assertFalse(expiryValid("13", String.valueOf(year + 1)));
        // "0" is below the range 1 to 12, just as "13" is above it.
        assertFalse(expiryValid("0", String.valueOf(year + 1)));
        // Only the last two digits of next year are given here, and they fail, so the year must be
        // written in full.
        assertFalse(expiryValid("01", String.valueOf(year + 1).substring(2)));
        assertFalse(expiryValid("", ""));
    }

    @Test
    public void cvvHasThreeDigitsAndMaestroMayLeaveItOut() {
        assertFalse(CvvValidatorFactory.forCardType(CardBrand.VISA).map("123").isPresent());
        // Two digits are one short for Visa, so an error is present.
        assertTrue(CvvValidatorFactory.forCardType(CardBrand.VISA).map("12").isPresent());
        assertTrue(CvvValidatorFactory.forCardType(CardBrand.MASTER_CARD).map("").isPresent());
        // A null brand still yields a validator, and that validator rejects a non-digit character.
        assertTrue(CvvValidatorFactory.forCardType(null).map("12a").isPresent());
        // Maestro may leave the CVV empty, but it still takes three digits and rejects four.
        assertFalse(CvvValidatorFactory.forCardType(CardBrand.MAESTRO).map("").isPresent());
        assertFalse(CvvValidatorFactory.forCardType(CardBrand.MAESTRO).map("123").isPresent());
        assertTrue(CvvValidatorFactory.forCardType(CardBrand.MAESTRO).map("1234").isPresent());
    }

    private static boolean expiryValid(String month, String year) {
        // A fresh model is built for each call and reads the system clock, so the expected results
        // follow the date the test runs on.
        ExpiryDateModel model = new ExpiryDateModel(new CalendarUtils(), SystemTimeClock.getInstance());
        model.monthText = month;
        model.yearText = year;
        return model.isValid();
    }
}
