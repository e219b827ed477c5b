/*
 * Gson model of a TOKEN_CREATE card tokenization request. The envelope carries a data object with
 * language, card, email and agreement, and the card holds number, CVV and expiry. MockTokenApi
 * parses this shape back and reads only the card number.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public class TokenCreateRequest extends RequestEnvelope {

    @SerializedName("data")
    public TokenCreateData data;

    public TokenCreateRequest (TokenCreateData data) {
        super(RequestType.TOKEN_CREATE);
        this.data = data;
    }

    public static final class TokenCreateData {

        @SerializedName("language")
        private String language = "pl-PL";
        @SerializedName("card")
        public CardData card;
        @SerializedName("email")
        private String email;
        @SerializedName("agreement")
        private String agreement;

        public TokenCreateData (CardData card, String email, boolean agreement) {
            this.card = card;
            this.email = email;
            // The boolean is sent as the string "true" or "false".
            this.agreement = String.valueOf(agreement);
        }
    }

    public static final class CardData {

        @SerializedName("number")
        public String number;

        @SerializedName("cvv")
        private String cvv;

        @SerializedName("expirationMonth")
        private String expirationMonth;

        @SerializedName("expirationYear")
        private String expirationYear;

        /**
         * Expiry comes before CVV in the parameter list, unlike the field order, so callers must
         * pass number, month, year, then CVV.
         */
        public CardData (String number, String expirationMonth, String expirationYear, String cvv) {
            this.number = number;
            this.cvv = cvv;
            this.expirationMonth = expirationMonth;
            this.expirationYear = expirationYear;
        }
    }
}
