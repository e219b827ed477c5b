/*
 * Picks the payment method to preselect from a token list. With a stored hashed id, it searches
 * for the active token whose hashed merchant token matches, then hands that result and the full
 * list to the card filter. Without a stored id, it selects only a sole active token and persists
 * its hash.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;

import java.util.List;

public final class PaymentMethodSelector {

    public final SelectedPaymentMethodStorage storage;
    final ActiveStatusVisitor statusVisitor;
    private final MethodIdEncoder idEncoder;
    private final CardFilter selector;

    public PaymentMethodSelector(SelectedPaymentMethodStorage selectedPaymentMethodStorage,
                                 MethodIdEncoder methodIdEncoder,
                                 ActiveStatusVisitor statusVisitor,
                                 CardFilter selector) {

        storage = selectedPaymentMethodStorage;
        idEncoder = methodIdEncoder;
        this.statusVisitor = statusVisitor;
        this.selector = selector;
    }

    public final Optional<PaymentToken> selectMethod(List<PaymentToken> tokens) {
        // The stored value is a hash from MethodIdEncoder, so matching has to hash each
        // candidate's merchant token.
        final Optional<String> storedMethod = storage.getSelectedMethod();

        Optional<PaymentToken> result;
        if (storedMethod.isPresent()) {
            // This branch returns directly and never saves; what comes back when no active token
            // matches is decided by selectDefault from the search result and all tokens.
            return selector.selectDefault(
                    CollectionUtils.tryFind(tokens,
                            Predicates.and(
                                    new Predicate<PaymentToken>() {
                                        @Override
                                        public boolean apply(PaymentToken paymentToken) {
                                            return isSameMethod(storedMethod.get(), paymentToken.getMerchantToken());
                                        }
                                    },
                                    new Predicate<PaymentToken>() {
                                        @Override
                                        public boolean apply(PaymentToken paymentToken) {
                                            return paymentToken.accept(statusVisitor);
                                        }
                                    }
                            )),
                    tokens
            );
        } else {
            // Only a single-element list auto-selects. An empty list, or three tokens with no
            // stored id, gives absent.
            if (tokens.size() == 1) {
                result = Optional.of(tokens.get(0));
            } else {
                result = Optional.absent();
            }

            // A sole token that the active-status visitor rejects, such as an inactive bank token,
            // is dropped as well.
            if (!result.isPresent() || !result.get().accept(statusVisitor)) {
                result = Optional.absent();
            }

            // Saving writes the hash and dispatches SelectedPaymentMethodChangedEvent, so the next
            // call takes the stored-id branch.
            if (result.isPresent()) {
                storage.saveSelectedMethod(
                        MethodIdEncoder.encode(
                                result.get().getMerchantToken()
                        )
                );
            }
        }
        return result;
    }

    /**
     * The merchant token is hashed before comparison, so selectedMethodId must already be in
     * hashed form.
     */
    public final boolean isSameMethod(String selectedMethodId, String merchantToken) {
        return MethodIdEncoder.encode(merchantToken).equals(selectedMethodId);
    }
}
