/*
 * Detects a card brand by stripping separators from the number and passing it through a chain of
 * handlers. createDefaultChain wires Maestro, then a length check, then Visa, then MasterCard.
 * Each handler either claims the number or delegates to its next handler, and a number that
 * reaches the end becomes UNKNOWN.
 */
package com.payu.android.sdk.internal;

public final class CardBrandDetector {

    CardBrandHandler firstHandler;

    private CardBrandDetector(CardBrandHandler brandHandler) {
        this.firstHandler = brandHandler;
    }

    public final CardBrand detectBrand(String cardNumber) {
        String stripNumber = stripSeparators(cardNumber);
        return firstHandler.detect(stripNumber);
    }

    public static CardBrandDetector createDefaultChain() {
        CardBrandHandler maestro, mastercard, visa, unknown;
        maestro = new MaestroHandler();
        mastercard = new MasterCardHandler();
        visa = new VisaHandler();
        unknown = new UnknownLengthHandler();

        // Maestro runs before the length check because its pattern accepts 13 or 16 to 19
        // characters; with the check first, a 17 to 19 character Maestro number would become
        // UNKNOWN.
        assembleChain(maestro,
                unknown,
                visa,
                mastercard);

        return new CardBrandDetector(maestro);
    }

    private static void assembleChain(CardBrandHandler maestro,
                                      CardBrandHandler unknownLengthHandler,
                                      CardBrandHandler visa,
                                      CardBrandHandler mastercard) {
        // MasterCard's next handler is never set, so a number matching no pattern reaches
        // delegateToNext with a null next and becomes UNKNOWN.
        visa.next = mastercard;
        unknownLengthHandler.next = visa;
        maestro.next = unknownLengthHandler;
    }

    public static String stripSeparators(String cardNumber) {
        if(cardNumber == null) {
            return null;
        }
        // Removes whitespace and hyphens, so "4111 1111-1111 1111" becomes "4111111111111111". A
        // null input passes through, and UnknownLengthHandler then reports UNKNOWN.
        return cardNumber.replaceAll("\\s", "").replaceAll("-", "");
    }
}
