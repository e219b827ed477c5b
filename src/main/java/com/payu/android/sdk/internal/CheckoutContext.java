package com.payu.android.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public final class CheckoutContext {

    public UsedPaymentMethodsStorage accountDetails;
    public CardFilter paymentOptions;
    InactiveStatusVisitor settings;

    public CheckoutContext (UsedPaymentMethodsStorage accountDetails, CardFilter paymentOptions,
            InactiveStatusVisitor settings) {
        this.accountDetails = accountDetails;
        this.paymentOptions = paymentOptions;
        this.settings = settings;
    }

    /**
     * Splits the account's payment methods: the list shows all but the banks never used, the
     * banks not used yet can be added, and the financial products not listed before are new.
     */
    public ListTriple process(List<PaymentToken> tokens) {
        List<String> usedPblList = accountDetails.getUsedPblList();
        PblNotInListFilter notUsedYet = new PblNotInListFilter(this, usedPblList);
        List<BankToken> unusedBanks = new ArrayList<BankToken>();
        for (PaymentToken token : tokens) {
            if (token instanceof BankToken && notUsedYet.apply((BankToken) token)) {
                unusedBanks.add((BankToken) token);
            }
        }
        return new ListTriple(Streams.from(tokens).filter(new FinProductFilter(this, usedPblList)).toList(),
                unusedBanks, paymentOptions.filterUnused(tokens, paymentOptions.storage.getTokens()).toList());
    }
}
