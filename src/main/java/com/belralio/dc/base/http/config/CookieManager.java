/*
 * Each host's cookies are stored as a string set of Cookie.toString texts under the host name.
 * saveFromResponse merges new cookies into the stored ones by name; loadForRequest parses them
 * back and keeps those matching the URL. Both methods are synchronized, so the read, merge and
 * write of one save do not interleave with another call.
 */
package com.belralio.dc.base.http.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's cookie jar: cookies (the server's session) are kept per host in the app's
 * preferences, so every client the app builds, and the next start, share them.
 */
public class CookieManager implements CookieJar {

    private static final String PREFERENCE_NAME = "cookies";
    private final SharedPreferences preferences;

    public CookieManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Set<String> kept = new HashSet<>();
        for (Cookie old : read(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                // An old cookie is dropped when any new cookie has the same name. Domain and path
                // are not compared, so two same-named cookies of one host cannot be kept side by
                // side.
                replaced |= cookie.name().equals(old.name());
            }
            if (!replaced) {
                kept.add(old.toString());
            }
        }
        for (Cookie cookie : cookies) {
            kept.add(cookie.toString());
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background. Expired cookies were already left out by read, so each save also clears them
        // from storage.
        preferences.edit().putStringSet(url.host(), kept).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            // Cookie.matches checks domain, path and the secure flag, so a host's cookies for
            // another path are not sent.
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** the host's stored cookies that have not expired */
    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // A host with nothing stored reads as an empty set.
        for (String text : preferences.getStringSet(url.host(), new HashSet<String>())) {
            Cookie cookie = Cookie.parse(url, text);
            // Text that no longer parses, or a cookie past its expiry, is skipped here but only
            // removed from storage on the host's next save.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
