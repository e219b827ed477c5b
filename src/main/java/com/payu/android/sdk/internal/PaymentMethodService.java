/*
 * Mocks the payment-method API on top of StoredCardsStore and OAuthTokenStore. Each call
 * classifies the caller by passing the request's Authorization header to resolveUserType, after
 * the request interceptor has had a chance to fill the headers. Card assignment and deletion
 * change the stored card list. getPaymentMethods returns the cards at the location that fits the
 * caller, together with fixed PEX and bank entries whose logo URLs come from ServerConfig.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.model.CardAssignment;
import retrofit.http.Body;
import retrofit.mime.TypedString;

import java.util.Collections;
import java.util.List;

public final class PaymentMethodService implements PayMethodApi {

    private StoredCardsStore cardRepository;
    private OAuthTokenStore tokenStore;
    private RequestContext requestContext;
    private ServerConfig config;

    public PaymentMethodService(StoredCardsStore cardRepository, OAuthTokenStore tokenStore,
                                RequestContext requestContext, ServerConfig config) {
        this.cardRepository = cardRepository;
        this.tokenStore = tokenStore;
        this.requestContext = requestContext;
        this.config = config;
    }

    @Override
    public CardToken assignCard(@Body final CardAssignment cardAssignment) {
        OAuthTokenStore.UserType userType = tokenStore.resolveUserType(getAuthorizationHeader());
        // Active cards go to USER for a PayU user and to MERCHANT for anyone else, including NONE;
        // inactive cards go to PAYU.
        StoredCard.CardLocation cardLocation;
        if (cardAssignment.active) {
            if (OAuthTokenStore.UserType.PAYU_USER.equals(userType)) {
                cardLocation = StoredCard.CardLocation.USER;
            } else {
                cardLocation = StoredCard.CardLocation.MERCHANT;
            }
        } else {
            cardLocation = StoredCard.CardLocation.PAYU;
        }
        // updateCard matches the one-time token by substring against stored merchant tokens, also
        // sets the card name and saves the whole list.
        return cardRepository.updateCard(cardAssignment.oneTimeCardToken, cardLocation, cardAssignment.cardName).get();
    }

    @Override
    public RawResponse deleteCard(@Body DeletePaymentMethodCommand deleteCard) {
        deleteCardPaymentMethod(deleteCard);
        // The same 200 response is returned whether or not a card was removed.
        return new RawResponse("", 200, "", Collections.emptyList(), new TypedString(""));
    }

    private void deleteCardPaymentMethod(DeletePaymentMethodCommand deleteCard) {
        final StoredCardsStore cardRepository = this.cardRepository;
        final String cardNumber = deleteCard.value;
        final List<StoredCard> cards = cardRepository.loadCards();
        // Only the first matching card is removed. The removal and the save both happen inside the
        // mapper, so a miss leaves storage untouched.
        CollectionUtils.tryFind(cards, new StoredCardsStore.CardNumberFilter(cardNumber))
                .transform(new Mapper<StoredCard, CardToken>() {
                    @Override
                    public CardToken map(StoredCard input) {
                        // remove finds the entry through StoredCard.equals, which compares both
                        // card and location.
                        cards.remove(input);
                        cardRepository.saveCards(cards);
                        return input.card;
                    }
                });
    }

    @Override
    public PaymentMethodsResponse getPaymentMethods() {
        OAuthTokenStore.UserType userType = tokenStore.resolveUserType(getAuthorizationHeader());
        // A PayU user gets the USER-location cards plus two PEX entries, one inactive and one
        // active.
        if (OAuthTokenStore.UserType.PAYU_USER.equals(userType)) {
            List<CardToken> cards = cardRepository.getCardsAtLocation(
                    StoredCard.CardLocation.USER);
            List<FinProduct> pexTokens = CollectionsFactory.newArrayList(
                    new MaskedTokenItem(GatewayStatus.INACTIVE, "1234...5678",
                            buildLogoUrl("pex_mbank_off.png")),
                    new MaskedTokenItem(GatewayStatus.ACTIVE, "5678...1234",
                            buildLogoUrl("pex_mbank.png")));
            List<BankToken> bankTokens = buildBankList();
            return new PaymentMethodsResponse(cards, pexTokens, bankTokens);
        } else if (OAuthTokenStore.UserType.MERCHANT_USER.equals(userType)) {
            List<CardToken> cards = cardRepository.getCardsAtLocation(
                    StoredCard.CardLocation.MERCHANT);
            List<FinProduct> pexTokens = Collections.emptyList();
            List<BankToken> bankTokens = buildBankList();
            return new PaymentMethodsResponse(cards, pexTokens, bankTokens);
        }
        // A NONE caller, whose header matches neither stored token, ends in
        // ApiException.unauthorized with error code 10 in the body.
        throw ApiException.unauthorized("{\"error\":{\"message\":"
                + "\"Unauthorized (Use OAuth to authorize)\","
                + "\"code\":10,"
                + "\"details\":null}}");
    }

    private String buildLogoUrl(String logoFile) {
        // For example, "pbl_me.png" becomes the configured URL for "/images/mobile/logos/"
        // followed by "pbl_me.png".
        return new StringBuilder(config.getUrl("/images/mobile/logos/"))
                .append(logoFile)
                .toString();
    }

    private List<BankToken> buildBankList() {
        // Lists four banks, each with a freshly built logo URL; only "po" is marked INACTIVE.
        return CollectionsFactory.newArrayList(
                new BankToken("me", buildLogoUrl("pbl_me.png"),
                        "Meritum Bank", GatewayStatus.ACTIVE),
                new BankToken("g", buildLogoUrl("pbl_g.png"),
                        "ING", GatewayStatus.ACTIVE),
                new BankToken("m", buildLogoUrl("pbl_m.png"),
                        "mBank", GatewayStatus.ACTIVE),
                new BankToken("po", buildLogoUrl("pbl_p_off.png"),
                        "iPKO", GatewayStatus.INACTIVE));
    }

    private String getAuthorizationHeader() {
        RequestContext requestContext = this.requestContext;
        // let the interceptor fill in the request headers first
        if (requestContext.adapter.interceptor != null) {
            requestContext.adapter.interceptor.intercept(requestContext.request);
        }
        // The raw header value is passed on unchanged; because resolveUserType matches by
        // containment, a "Bearer " prefix does not prevent a match.
        return requestContext.request.headers.get("Authorization");
    }

}
