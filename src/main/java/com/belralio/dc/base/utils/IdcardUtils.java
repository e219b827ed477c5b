package com.belralio.dc.base.utils;

/**
 * Identity numbers of the service's country (Poland): a PESEL number (11 digits) or an identity
 * card number (3 letters and 6 digits), each with its check digit.
 */
public class IdcardUtils {

    private static final int[] PESEL_WEIGHTS = {1, 3, 7, 9, 1, 3, 7, 9, 1, 3};
    /** weights of the identity card's 9 characters; the 4th is the check digit */
    private static final int[] ID_WEIGHTS = {7, 3, 1, 0, 7, 3, 1, 7, 3};

    public static boolean validateCard(String card) {
        if (card == null) {
            return false;
        }
        card = card.trim().toUpperCase();
        if (card.matches("\\d{11}")) {
            int sum = 0;
            for (int i = 0; i < 10; i++) {
                sum += (card.charAt(i) - '0') * PESEL_WEIGHTS[i];
            }
            return (10 - sum % 10) % 10 == card.charAt(10) - '0';
        }
        if (card.matches("[A-Z]{3}\\d{6}")) {
            int sum = 0;
            for (int i = 0; i < 9; i++) {
                sum += Character.getNumericValue(card.charAt(i)) * ID_WEIGHTS[i];
            }
            return sum % 10 == card.charAt(3) - '0';
        }
        return false;
    }
}
