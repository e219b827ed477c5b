/*
 * Reads the stored token list, a JSON array of strings under one preferences key, for CardFilter's
 * checks of unused tokens.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TokenListStorage {

    private static final String NEW_TOKEN_LIST_KEY = "NEW_TOKEN_LIST_KEY";
    public SharedPreferences preferences;
    public JsonMapper gson;

    public TokenListStorage(SharedPreferences preferences, JsonMapper gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    public List<String> getTokens() {
        // A missing key falls back to an empty JSON array.
        return parseTokens(preferences.getString(NEW_TOKEN_LIST_KEY, "[]"));
    }

    private List<String> parseTokens(String storedTokens) {
        try {
            return gson.fromJsonWithType(storedTokens, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return Collections.emptyList();
        }
    }
}
