/*
 * Wraps a value that may be null, so callers test for presence instead of for null; a null field
 * means absent, so absent(), empty() and fromNullable(null) all build the same kind of instance.
 * The factories build instances, isPresent, get and the or variants read them, and transform runs
 * a Mapper over a present value. Equality and hashing go by the held value alone, so any two
 * absent instances are equal.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A value that may be absent.
 */
public class Optional<T> implements Serializable {

    private final T value;

    Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> absent() {
        return new Optional<T>(null);
    }

    public static <T> Optional<T> empty() {
        return absent();
    }


    /**
     * Throws NullPointerException for a null value.
     */
    public static <T> Optional<T> of(T value) {
        // Guava's checkNotNull returns its argument, so the null check and the construction happen
        // in one expression.
        return new Optional<T>(Preconditions.checkNotNull(value));
    }


    public static <T> Optional<T> fromNullable(T value) {
        return new Optional<T>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return fromNullable(value);
    }


    /**
     * Keeps present values in iteration order and skips absent ones; an empty iterable gives an
     * empty list.
     */
    public static <T> List<T> presentInstances(Iterable<? extends Optional<? extends T>> optionals) {
        List<T> present = new ArrayList<T>();
        for (Optional<? extends T> optional : optionals) {
            if (optional.isPresent()) {
                present.add(optional.get());
            }
        }
        return present;
    }

    public boolean isPresent() {
        return value != null;
    }


    /**
     * Throws IllegalStateException when absent.
     */
    public T get() {
        Preconditions.checkState(value != null, "Optional.get() cannot be called on an absent value");
        return value;
    }


    public T or(T defaultValue) {
        return value != null ? value : defaultValue;
    }


    public T orElse(T defaultValue) {
        return or(defaultValue);
    }

    @SuppressWarnings("unchecked")
    public Optional<T> or(Optional<? extends T> secondChoice) {
        // The unchecked cast is sound because secondChoice holds a subtype of T and this class
        // never writes its value.
        return value != null ? this : (Optional<T>) secondChoice;
    }

    public T orNull() {
        return value;
    }


    public <V> Optional<V> transform(Mapper<? super T, V> mapper) {
        // Goes through of, so a mapper that returns null for a present value throws
        // NullPointerException instead of giving absent.
        return value != null ? Optional.of(mapper.map(value)) : Optional.<V>absent();
    }

    public <V> Optional<V> map(Mapper<? super T, V> mapper) {
        return transform(mapper);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Optional && Objects.equal(value, ((Optional<?>) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
