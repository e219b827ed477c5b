/*
 * TokenApi that turns a card tokenization request into a locally stored card instead of a network
 * call. It parses the request JSON, generates a random UUID as the token, masks the number and
 * resolves the brand image. It then appends a new StoredCard to the StoredCardsStore and answers
 * with a success CardTokenResponse that carries the mask and the token. Each call reads and
 * rewrites the whole stored list, so cards accumulate across calls.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import retrofit.http.Field;

import java.util.ArrayList;
import java.util.UUID;

public final class MockTokenApi implements TokenApi {

    private StoredCardsStore mockStore;
    private CardBrandDetector encryptor;
    private JsonMapper serializer;
    private ResourceResolver urlBuilder;

    public MockTokenApi (StoredCardsStore storedCardsStore, CardBrandDetector detector, JsonMapper mockSerializer,
            ResourceResolver resourceResolver) {
        this.mockStore = storedCardsStore;
        this.encryptor = detector;
        this.serializer = mockSerializer;
        this.urlBuilder = resourceResolver;
    }

    @Override
    public final CardTokenResponse requestToken (@Field("data") String tokenCreateRequestJson) {
        TokenCreateRequest.CardData cardData = serializer.fromJson(tokenCreateRequestJson, TokenCreateRequest.class).data.card;
        String generatedToken = UUID.randomUUID().toString();

        // only the first six and the last four digits stay visible
        CardNumber cardNumber = new CardNumber(cardData.number);
        // The number needs at least ten characters, because shorter values make substring or the
        // negative repeat count throw. For a 16-digit value, 6 kept digits, 6 stars and 4 kept
        // digits give 123456******3456.
        int length = cardNumber.value.length();
        String prefix = cardNumber.value.substring(0, 6);
        String suffix = cardNumber.value.substring(length - 4, length);
        String maskedCardNumber = prefix + Strings.repeat("*", length - 6 - 4) + suffix;

        // Brand detection uses the raw number from the request, not the CardNumber value.
        String imageUrl = urlBuilder.resolve(encryptor.detectBrand(cardData.number).getPath());
        CardToken.CardTokenBuilder cardBuilder = new CardToken.CardTokenBuilder();
        cardBuilder.cardNumberMasked = maskedCardNumber;
        cardBuilder.token = generatedToken;
        cardBuilder.brandImageUrl = imageUrl;
        // The name is left unset on the builder, so the stored card has a null name.
        CardToken cardToken = new CardToken(cardBuilder.token, cardBuilder.name, cardBuilder.cardNumberMasked,
                cardBuilder.brandImageUrl);
        Preconditions.checkNotNull(cardToken, "Card can't be null.");

        // Copying into a new list before appending means saveCards receives the earlier cards
        // followed by the new one.
        ArrayList<StoredCard> storedCards = new ArrayList<>();
        storedCards.addAll(mockStore.loadCards());
        storedCards.add(new StoredCard(cardToken, StoredCard.CardLocation.PAYU));
        mockStore.saveCards(storedCards);

        CardTokenResponse response = new CardTokenResponse();

        response.data = new CardTokenResponse.TokenData();
        response.data.mask = maskedCardNumber;
        response.data.token = generatedToken;

        // Code 0 with SUCCESS, together with the data set above, lets this reply pass
        // TokenResponseValidator.
        response.status = new ResponseEnvelope.Status();
        response.status.code = 0;
        response.status.statusCode = ResponseStatus.SUCCESS;

        return response;
    }
}
