/*
 * Static factories for the SDK's lists, maps and sets; most return fresh mutable JDK collections,
 * while asList and wrap return views over the array or list passed in.
 */
package com.payu.android.sdk.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Makes the SDK's lists, maps and sets.
 */
public class CollectionsFactory {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        // Copies the varargs array into a new ArrayList, so the result can grow and later changes
        // to the array do not reach it.
        return new ArrayList<E>(Arrays.asList(elements));
    }

    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }

    public static <E> List<E> newList() {
        return newArrayList();
    }

    /**
     * Unlike newArrayList, the result is fixed-size and backed by the array: set writes through,
     * while add and remove throw UnsupportedOperationException.
     */
    @SafeVarargs
    public static <E> List<E> asList(E... elements) {
        return Arrays.asList(elements);
    }

    public static <E> List<E> toList(Iterator<? extends E> elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }

    /**
     * Each method locks the list, but iterating still needs the caller to hold the list's lock
     * around the loop.
     */
    public static <E> List<E> newSynchronizedList() {
        return Collections.synchronizedList(new ArrayList<E>());
    }

    /**
     * A copy: changes to it do not reach the given list.
     */
    public static <E> List<E> copyOf(List<E> elements) {
        return new ArrayList<E>(elements);
    }

    /**
     * A read-only view of the given list.
     */
    public static <E> List<E> wrap(List<E> elements) {
        return Collections.unmodifiableList(elements);
    }

    public static <K, V> ObjectMap<K, V> create() {
        return new ObjectMap<K, V>();
    }

    public static <K extends Enum<K>, V> EnumMap<K, V> newEnumMap(Class<K> keyType) {
        return new EnumMap<K, V>(keyType);
    }

    /**
     * Same as newEnumMap; the key class is needed because EnumMap orders its keys by ordinal.
     */
    public static <K extends Enum<K>, V> EnumMap<K, V> createEnumMap(Class<K> keyType) {
        return newEnumMap(keyType);
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    public static <K, V> Map<K, V> newMap() {
        return newHashMap();
    }

    public static <E> Set<E> newSet() {
        return new HashSet<E>();
    }
}
