/*
 * Thin wrapper around one default-configured Gson instance, converting objects to and from JSON.
 */
package com.payu.android.sdk.internal;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonMapper {

    Gson gson;

    public JsonMapper() {
        gson = new Gson();
    }

    public final <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Taking a reflective Type lets generic targets, such as parameterized lists, keep their
     * element type.
     */
    public final <T> T fromJsonWithType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public final <T> String toJson(T t) {
        return gson.toJson(t);
    }
}
