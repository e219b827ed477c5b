/*
 * Groups a card number into blocks of four by stripping whitespace and inserting spaces after
 * positions 4, 8 and 12.
 */
package com.payu.android.sdk.internal;

public final class CardNumberFormatter implements TextFormatter {

    @Override
    public String format(String text) {
        return formatCardNumber(text);
    }

    public static String formatCardNumber(String rawCardNumber) {
        // Null or input of 12 characters or fewer, spaces not counted, is returned unchanged.
        if (rawCardNumber == null || rawCardNumber.replaceAll("\\s", "").length() <= (4 * 3)) {
            return rawCardNumber;
        } else {
            StringBuilder stringBuilder = new StringBuilder(rawCardNumber.replaceAll("\\s", ""));
            // Inserting from the right keeps the earlier offsets valid. For example,
            // "1234567890123" becomes "1234 5678 9012 3", and any characters past 16 stay in the
            // last group.
            stringBuilder.insert(12, ' ');
            stringBuilder.insert(8, ' ');
            stringBuilder.insert(4, ' ');

            return stringBuilder.toString();
        }
    }
}
