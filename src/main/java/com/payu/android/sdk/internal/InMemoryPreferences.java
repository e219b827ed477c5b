/*
 * SharedPreferences backed by a map, holding values only in process memory. An editor buffers
 * puts, removals and a clear; commit, which apply also calls, writes them into the shared map
 * synchronously and always returns true. Change listeners are accepted but never notified, and
 * string sets are unsupported for both reads and writes.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class InMemoryPreferences implements SharedPreferences {

    /**
     * Values are stored boxed, and each getter casts the stored object. Reading a key with a
     * different getter than the one used to write it throws ClassCastException.
     */
    private Map<String, Object> values = CollectionsFactory.newMap();


    @Override
    public final boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public final Editor edit() {
        return new InMemoryEditor();
    }

    @Override
    public final Map<String, ?> getAll() {
        // Returns a copy, so changing the returned map does not touch the store.
        return new HashMap<String, Object>(values);
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        // The default is boxed on the way in, so the cast and unboxing work whether the key is
        // missing or present.
        return (Boolean) valueOrDefault(key, defValue);
    }


    @Override
    public final float getFloat(String key, float defValue) {
        return (Float) valueOrDefault(key, defValue);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return (Integer) valueOrDefault(key, defValue);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return (Long) valueOrDefault(key, defValue);
    }

    @Override
    public final String getString(String key, String defValue) {
        return (String) valueOrDefault(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        throw new UnsupportedOperationException();
    }

    /**
     * A key present with a null value is treated as missing, although contains still reports it.
     */
    private Object valueOrDefault(String key, Object defaultValue) {
        Object value = values.get(key);

        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    @Override
    public final void
    registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // do nothing
    }

    @Override
    public final void
    unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // do nothing
    }

    /**
     * Each edit() call returns a fresh editor with its own pending state. Nothing reaches the
     * store until commit or apply.
     */
    final class InMemoryEditor implements Editor {

        /**
         * Only the last put for a key is kept.
         */
        Map<String, Object> pendingValues = new HashMap<String, Object>();

        Set<String> pendingRemovals = new HashSet<String>();

        /**
         * When set, commit empties the whole store before writing pending puts, so the clear takes
         * effect first whatever order the calls were made in.
         */
        private boolean cleared = false;

        private InMemoryEditor() {
        }

        @Override
        public final void apply() {
            // Runs the same synchronous write as commit and discards its result.
            commit();
        }

        @Override
        public final Editor clear() {
            cleared = true;
            return this;
        }

        @Override
        public final boolean commit() {
            // Example: with the store {a=1, b=2}, an editor that calls remove("a"), putInt("c", 3)
            // and clear() ends with {c=3}. Without clear() it ends with {b=2, c=3}. After a clear,
            // pending removals are ignored.
            if (cleared) {
                values.clear();
            } else {
                for (String key : pendingValues.keySet()) {
                    values.put(key, pendingValues.get(key));
                }
                for (String key : pendingRemovals) {
                    values.remove(key);
                }
            }

            for (String key : pendingValues.keySet()) {
                values.put(key, pendingValues.get(key));
            }

            return true;
        }

        @Override
        public final Editor putBoolean(String key, boolean value) {
            pendingValues.put(key, value);
            // A put cancels an earlier remove of the same key made in this editor.
            pendingRemovals.remove(key);

            return this;
        }

        @Override
        public final Editor putFloat(String key, float value) {
            pendingValues.put(key, value);
            pendingRemovals.remove(key);

            return this;
        }

        @Override
        public final Editor putInt(String key, int value) {
            pendingValues.put(key, value);
            pendingRemovals.remove(key);

            return this;
        }

        @Override
        public final Editor putLong(String key, long value) {
            pendingValues.put(key, value);
            pendingRemovals.remove(key);

            return this;
        }

        @Override
        public final Editor putString(String key, String value) {
            pendingValues.put(key, value);
            pendingRemovals.remove(key);

            return this;
        }

        @Override
        public final Editor putStringSet(String key, Set<String> values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Editor remove(String key) {
            // The key's stored value stays until commit.
            pendingRemovals.add(key);
            return this;
        }
    }
}
