/*
 * Defines three section kinds, each dispatching to its own SectionVisitor method, so callers
 * branch on a section through a visitor instead of a switch.
 */
package com.payu.android.sdk.internal;

public enum SectionType {
    PBL {
        @Override
        public final <T> T accept(SectionVisitor<T> visitor) {
            return visitor.visitPbl();
        }
    },
    PAYMENT_METHODS {
        @Override
        public final <T> T accept(SectionVisitor<T> visitor) {
            return visitor.visitPaymentMethods();
        }
    },
    ABOUT {
        @Override
        public final <T> T accept(SectionVisitor<T> visitor) {
            return visitor.visitAbout();
        }
    };

    public abstract <T> T accept(SectionVisitor<T> visitor);
}
