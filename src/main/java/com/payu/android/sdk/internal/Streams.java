/*
 * Holds values in a list; filter and map copy them into new instances, so each step in a chain
 * leaves its source unchanged, and toList and sortedList return fresh lists. Each static factory
 * copies an iterable in through addAll.
 */
package com.payu.android.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A list of values that is filtered, mapped and copied out in a chain; each step makes a new one.
 */
public class Streams<T> implements Iterable<T> {

    /**
     * Package-private so that filter and map can fill a new instance's list directly.
     */
    final List<T> items = new ArrayList<T>();

    public static <T> Streams<T> from(Iterable<? extends T> items) {
        return new Streams<T>().addAll(items);
    }

    public static <T> Streams<T> of(Iterable<? extends T> items) {
        return from(items);
    }

    public static <T> Streams<T> ofList(Iterable<? extends T> items) {
        return from(items);
    }

    <S extends Streams<T>> S addAll(Iterable<? extends T> values) {
        for (T value : values) {
            items.add(value);
        }
        // Unchecked cast: callers get this same instance back, typed as the subtype they expect.
        @SuppressWarnings("unchecked") S self = (S) this;
        return self;
    }

    public Streams<T> filter(com.google.common.base.Predicate<? super T> predicate) {
        Streams<T> result = new Streams<T>();
        for (T item : items) {
            if (predicate.apply(item)) {
                result.items.add(item);
            }
        }
        return result;
    }

    public <V> Streams<V> map(Mapper<? super T, ? extends V> mapper) {
        Streams<V> result = new Streams<V>();
        for (T item : items) {
            // A null result from the mapper is added as it is.
            result.items.add(mapper.map(item));
        }
        return result;
    }

    public <V> Streams<V> transform(Mapper<? super T, ? extends V> mapper) {
        return map(mapper);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public List<T> toList() {
        return new ArrayList<T>(items);
    }

    public List<T> sortedList(Comparator<? super T> comparator) {
        // Sorts a copy, so this stream keeps its order; Collections.sort is stable, so equal items
        // keep their relative order.
        List<T> sorted = toList();
        Collections.sort(sorted, comparator);
        return sorted;
    }

    @Override
    public Iterator<T> iterator() {
        // Returns the list's own iterator, so remove through it changes this stream.
        return items.iterator();
    }
}
