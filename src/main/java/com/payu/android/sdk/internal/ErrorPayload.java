package com.payu.android.sdk.internal;

import java.lang.reflect.Type;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

/**
 * A failed REST call (retrofit's RetrofitError in the SDK's terms): no connection (NETWORK), an
 * error status (HTTP, with the response and its body), an unreadable body (CONVERSION) or any
 * other failure (UNEXPECTED).
 */
public final class ErrorPayload extends RuntimeException {

    public enum ErrorKind {
        NETWORK, CONVERSION, HTTP, UNEXPECTED
    }

    public final ErrorKind kind;
    public final RawResponse response;
    public final TypedInput body;
    private final Converter converter;

    private ErrorPayload(String url, ErrorKind kind, RawResponse response, Converter converter, Throwable cause) {
        super(kind + " " + url + (response != null ? " " + response.status : ""), cause);
        this.kind = kind;
        this.response = response;
        this.body = response != null ? response.body : null;
        this.converter = converter != null ? converter : new GsonConverter(new JsonMapper().gson);
    }

    /**
     * An error status; the body is read with the converter, or as JSON when it is null.
     */
    public static ErrorPayload create(String url, RawResponse response, Converter converter, Type successType) {
        return new ErrorPayload(url, ErrorKind.HTTP, response, converter, null);
    }

    /**
     * An interceptor's own ErrorPayload comes through unwrapped.
     */
    static ErrorPayload from(RetrofitError error) {
        if (error.getCause() instanceof ErrorPayload) {
            return (ErrorPayload) error.getCause();
        }
        Response response = error.getResponse();
        return new ErrorPayload(error.getUrl(), ErrorKind.valueOf(error.getKind().name()),
                response == null ? null : new RawResponse(response.getUrl(), response.getStatus(),
                        response.getReason(), response.getHeaders(), response.getBody()), null, error);
    }

    /**
     * Throws IllegalStateException when the body does not read as the type.
     */
    @SuppressWarnings("unchecked")
    public <T> T parseBody(Class<T> type) {
        try {
            return (T) converter.fromBody(body, type);
        } catch (ConversionException e) {
            throw new IllegalStateException(e);
        }
    }
}
