/*
 * Maps each internal response status onto the public RequestStatusCode constant of the same name;
 * null maps to null, and any constant without a case throws ValueMappingException.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.RequestStatusCode;

public final class RequestStatusCodeMapper implements Converter<ResponseStatus, RequestStatusCode> {


    public RequestStatusCodeMapper() {
    }


    @Override
    public RequestStatusCode convert(ResponseStatus status) {
        // Null is passed through rather than rejected, so callers must handle a null code when the
        // status is missing.
        if (status == null) {
            return null;
        }
        // Twenty constants are handled; because this is an enum switch, a missing case is not a
        // compile error and only shows through the default branch when that constant actually
        // arrives.
        switch (status) {
            case SUCCESS:
                return RequestStatusCode.SUCCESS;
            case WARNING:
                return RequestStatusCode.WARNING;
            case SERVICE_NOT_AVAILABLE:
                return RequestStatusCode.SERVICE_NOT_AVAILABLE;
            case ERROR_INTERNAL:
                return RequestStatusCode.ERROR_INTERNAL;
            case ERROR_VALUE_MISSING:
                return RequestStatusCode.ERROR_VALUE_MISSING;
            case ERROR_VALUE_INVALID:
                return RequestStatusCode.ERROR_VALUE_INVALID;
            case ERROR_SYNTAX:
                return RequestStatusCode.ERROR_SYNTAX;
            case ERROR_ORDER_NOT_UNIQUE:
                return RequestStatusCode.ERROR_ORDER_NOT_UNIQUE;
            case ERROR_UNKNOWN_MERCHANT_POS:
                return RequestStatusCode.ERROR_UNKNOWN_MERCHANT_POS;
            case ERROR_USER_NOT_UNIQUE:
                return RequestStatusCode.ERROR_USER_NOT_UNIQUE;
            case SIGNATURE_INVALID:
                return RequestStatusCode.SIGNATURE_INVALID;
            case ERROR_INCONSISTENT_CURRENCIES:
                return RequestStatusCode.ERROR_INCONSISTENT_CURRENCIES;
            case BUSINESS_ERROR:
                return RequestStatusCode.BUSINESS_ERROR;
            // The continue-style warnings also map one to one, so each distinction survives
            // instead of collapsing into WARNING.
            case WARNING_CONTINUE_CVV:
                return RequestStatusCode.WARNING_CONTINUE_CVV;
            case WARNING_CONTINUE_3_DS:
                return RequestStatusCode.WARNING_CONTINUE_3_DS;
            case GENERAL_ERROR:
                return RequestStatusCode.GENERAL_ERROR;
            case TIMEOUT:
                return RequestStatusCode.TIMEOUT;
            case UNAUTHORIZED_REQUEST:
                return RequestStatusCode.UNAUTHORIZED_REQUEST;
            case WARNING_CONTINUE_ANDROID_PAY:
                return RequestStatusCode.WARNING_CONTINUE_ANDROID_PAY;
            case DATA_NOT_FOUND:
                return RequestStatusCode.DATA_NOT_FOUND;
            default:
                // The message names the unmatched constant, e.g. NEW_CODE gives "Unknown status:
                // NEW_CODE", and the unchecked exception propagates to whoever called convert.
                throw new ValueMappingException("Unknown status: " + status.name());
        }
    }

}
