/*
 * Runs an AsyncTask. The background step collects the tokens of the given entries, keeps the saved
 * cards and passes them with the stored tokens to filterUnused. It encodes what that returns,
 * appends the results to the stored token list and saves the encoded selected token. onPostExecute
 * then posts result to the EventBus on the main thread, so listeners see it only after storage is
 * written.
 */
package com.payu.android.sdk.internal;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class TokenSyncTask extends AsyncTask<Void, Void, Void> {

    private MethodIdEncoder tokenFactory;
    String token;
    private EventBus listener;
    private CardFilter tokenService;
    private List<PaymentMethod> entries;
    private SelectedPaymentMethodStorage callback;
    private Object result;

    public TokenSyncTask(String token, List<PaymentMethod> entries, SelectedPaymentMethodStorage callback, EventBus listener, CardFilter tokenService, MethodIdEncoder tokenFactory, Object result) {
        this.token = token;
        this.entries = entries;
        this.callback = callback;
        this.listener = listener;
        this.tokenService = tokenService;
        this.tokenFactory = tokenFactory;
        this.result = result;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return syncTokens(params);
    }

    @Override
    protected void onPostExecute(final Void aVoid) {
        listener.post(result);
    }

    protected Void syncTokens(final Void[] params) {
        CardFilter tokenService = this.tokenService;
        List<PaymentToken> existingTokens = Streams.of(entries).map(new Mapper<PaymentMethod, PaymentToken>() {
            @Override
            public PaymentToken map(PaymentMethod data) {
                return data.token;
            }
        }).toList();
        List<PaymentToken> savedCards = tokenService.filterSavedCards(existingTokens);
        Streams unusedTokens = tokenService.filterUnused(savedCards, tokenService.storage.getTokens());
        List<String> newTokens = unusedTokens.map(new EncodedMerchantTokenMapper(tokenService)).toList();
        final TokenListStorage storage = tokenService.storage;
        // A new list is built from the stored tokens, so the stored list itself is not changed,
        // and the new encoded tokens go after the existing ones.
        List<String> tokens = new ArrayList<String>(storage.getTokens());
        tokens.addAll(newTokens);
        storage.preferences.edit().putString("NEW_TOKEN_LIST_KEY", storage.gson.toJson(tokens)).commit();
        callback.saveSelectedMethod(MethodIdEncoder.encode(token));
        return null;
    }
}
