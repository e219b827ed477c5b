package com.belralio.dc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belralio.dc.base.utils.StringUtils;
import com.belralio.dc.validator.impl.CardValidator;

import org.junit.Test;

/** The rules that login, rent, records and the identity check rest on. */
public class RulesTest {

    /** The number sent to the server is E.164; the test account skips parsing. */
    @Test
    public void phoneNumbersBecomeE164() {
        assertEquals("+48501234567", StringUtils.formatPhoneNumberWithCountryCode("+48", "501 234 567"));
        assertEquals("+48501234567", StringUtils.formatPhoneNumber("PL", "+48501234567"));
        assertEquals("+48testUser", StringUtils.formatPhoneNumberWithCountryCode("+1", "testUser"));
        try {
            StringUtils.formatPhoneNumberWithCountryCode("+1", "5551234");
            throw new AssertionError("a country code outside the map is refused");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown country code"));
        }
    }

    /** Lock names and scanned codes give the bike number; long codes are stations. */
    @Test
    public void bikeNamesAndStationCodes() {
        assertEquals("ABC123456", StringUtils.getBikeName("bike:ABC123456X"));
        assertEquals("X", StringUtils.getBikeTag("bike:ABC123456X"));
        assertEquals("", StringUtils.getBikeName("bike:ABC12"));
        assertEquals("123456789", StringHelper.getBikeName("123456789"));
        assertTrue(StringHelper.isStationCode("S0001_0000000000001"));
        assertFalse(StringHelper.isStationCode("123456789"));
        assertTrue(StringUtils.isLongConnect("1154"));
        assertFalse(StringUtils.isLongConnect("1153"));
    }

    /** Deposits and amounts as the screens compare and show them. */
    @Test
    public void amounts() {
        assertTrue(StringHelper.isDoubleZero("0.00"));
        assertFalse(StringHelper.isDoubleZero("10"));
        assertEquals("2", StringHelper.formatAmount("2.00"));
        assertEquals("2.50", StringHelper.formatAmount("2.50"));
    }

    /** Identity numbers are checked by their check digit. */
    @Test
    public void identityNumbersAreCheckedByCheckDigit() {
        CardValidator validator = new CardValidator();
        assertTrue(validator.isValid("44051401359"));
        assertFalse(validator.isValid("44051401358"));
        assertTrue(validator.isValid("ABA300000"));
        assertTrue(validator.isValid("aba300000"));
        assertFalse(validator.isValid("ABA310000"));
        assertFalse(validator.isValid("12345"));
        assertFalse(validator.isValid(null));
    }
}
