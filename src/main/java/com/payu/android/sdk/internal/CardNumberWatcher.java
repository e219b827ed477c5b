/*
 * Watches card number input and tells a CardIssuerListener when the detected brand changes. It
 * strips separators, skips text equal to the last seen value, detects the brand, downgrades it to
 * UNKNOWN if the Luhn check fails, and notifies only when the result differs from the last
 * reported brand.
 */
package com.payu.android.sdk.internal;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.common.base.Objects;

public final class CardNumberWatcher implements TextWatcher {

    LuhnChecker luhnChecker;

    private CardBrandDetector cardTypeDetector;

    /**
     * Last stripped number seen; edits that leave the stripped text unchanged end early.
     */
    private String previousText;

    /**
     * Null until the first notification, so the first brand detected is always different and gets
     * reported.
     */
    private CardBrand cardType;

    /**
     * Optional; when null, brand changes are still tracked but nobody is told.
     */
    public CardIssuerListener issuerListener;

    public CardNumberWatcher(CardBrandDetector cardTypeDetector, LuhnChecker luhnChecker) {
        this.cardTypeDetector = cardTypeDetector;
        this.luhnChecker = luhnChecker;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2,
                                  final int i3) {
        /* no-op */
    }

    @Override
    public void onTextChanged(final CharSequence charSequence,
                              final int i, final int i2, final int i3) {
        String currentNumber = cardTypeDetector.stripSeparators(
                charSequence.toString()
        );
        // For example, an edit that only adds something stripSeparators removes leaves
        // currentNumber equal to previousText, so brand detection is skipped.
        if (Objects.equal(previousText, currentNumber)) {
            return;
        } else {
            previousText = currentNumber;
        }

        CardBrand detectedCardType =
                cardTypeDetector.detectBrand(currentNumber.toString());

        // Incomplete or mistyped numbers fail the checksum and report UNKNOWN, whatever their
        // prefix suggests.
        if (!luhnChecker.isValidLuhn(currentNumber.toString())) {
            detectedCardType = CardBrand.UNKNOWN;
        }

        if (!detectedCardType.equals(cardType)) {
            cardType = detectedCardType;
            if (issuerListener != null) {
                issuerListener.onCardIssuerChanged(detectedCardType);
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {

    }

    public interface CardIssuerListener {

        /**
         * A listener that ignores every event, for use where a non-null listener is needed.
         */
        public CardIssuerListener NO_OP = new CardIssuerListener() {
            @Override
            public void onCardIssuerChanged(CardBrand cardBrand) {
            }
        };

        void onCardIssuerChanged(CardBrand cardBrand);
    }
}
