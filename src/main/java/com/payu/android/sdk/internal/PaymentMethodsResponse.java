/*
 * Gson model of the buyer's payment methods, split by kind into cards, financial products and
 * banks under their JSON keys. toPaymentMethods flattens them into one list of PaymentToken.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public final class PaymentMethodsResponse {

    @SerializedName("cards")
    private List<CardToken> cards;
    @SerializedName("finProducts")
    private List<FinProduct> finProducts;
    @SerializedName("pbls")
    private List<BankToken> paymentBlocks;

    public PaymentMethodsResponse (List<CardToken> cards, List<FinProduct> finProducts, List<BankToken> paymentBlocks) {
        this.cards = cards;
        this.finProducts = finProducts;
        this.paymentBlocks = paymentBlocks;
    }

    public final List<PaymentToken> toPaymentMethods () {
        // A missing key leaves its list null, and a null list counts as empty, so a reply with
        // only "pbls" still yields a list. The order is cards, then financial products, then
        // banks: one card, no products and two banks give [card, bank, bank].
        return CollectionsFactory.newArrayList(CollectionUtils.concat(
                MoreObjects.firstNonNull(cards, Collections.<CardToken> emptyList()),
                MoreObjects.firstNonNull(finProducts, Collections.<FinProduct> emptyList()),
                MoreObjects.firstNonNull(paymentBlocks, Collections.<BankToken> emptyList())));
    }
}
