package com.payu.android.sdk.internal;

public final class LuhnChecker {
    /**
     * Luhn algorithm checker
     *
     * @param number Number to be checked
     * @return true if number is valid, false otherwise
     */
    public static boolean isValidLuhn(String number) {
        int sum;
        // Digits are counted from the right, so the string is reversed first.
        StringBuffer reversedNumber = new StringBuffer(number).reverse();
        String reversedString = reversedNumber.toString();
        int odd = 0;
        int even = 0;
        int currentDigit;
        for (int i = 0; i < reversedString.length(); i++) {
            currentDigit = Character.digit(reversedString.charAt(i), 10);
            if (i % 2 == 0) {
                even += currentDigit;
            } else {
                // Every second digit is doubled, and 9 is subtracted when the result exceeds 9;
                // for example 7 gives 14 − 9 = 5.
                odd += currentDigit * 2;
                if (currentDigit >= 5) {
                    odd -= 9;
                }
            }
        }
        sum = even + odd;
        // For example "79927398713" sums to 70, so it is valid.
        return (sum % 10 == 0);
    }
}
