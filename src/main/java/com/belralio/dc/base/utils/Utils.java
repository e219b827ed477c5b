/*
 * Copies a request body into an okio Buffer and reads it as UTF-8 text for logging. A null body
 * gives "", and a failed write gives the exception's message instead.
 */
package com.belralio.dc.base.utils;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;

public class Utils {

    /** The text of a request body, for the log */
    public static String parseRequestBody(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return e.getLocalizedMessage();
        }
    }
}
