package com.meltelio.utils;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.annotation.Nullable;

public final class CollectionUtils {

    /**
     * Checks to see that the collections have the same elements, although not necessarily in the
     * same order.
     * @param firstCollection first collection to compare
     * @param secondCollection collection to compare against first collection
     * @param comparator way of comparing elements of collections
     * @param <T> object held in collections
     * @return true if all elements from first collection are in second collection and vice versa
     */
    public static <T> boolean haveSameElements(
            Collection<T> firstCollection,
            Collection<T> secondCollection,
            Comparator<T> comparator
    ) {
        final List<T> firstCollectionCopy = Lists.newArrayList(firstCollection);
        Collections.sort(firstCollectionCopy, comparator);
        final List<T> secondCollectionCopy = Lists.newArrayList(secondCollection);
        Collections.sort(secondCollectionCopy, comparator);
        return firstCollectionCopy.equals(secondCollectionCopy);
    }

    public static <T1 extends T2, T2> Iterable<T2> upcast(final Iterable<T1> collection) {
        return Iterables.transform(collection, new IdentityFunction());
    }
    
    @Nullable
    public static <T> T previousOrNull(final ListIterator<T> iterator) {
        @SuppressWarnings("unchecked")
        final T t = (iterator.hasPrevious() ? iterator.previous() : null);
        return t;
    }

    /** The keys of the k entries with the greatest values, greatest first. */
    public static <K, V extends Comparable<? super V>> List<K> getTopKByValues(Map<K, V> map, int k) {
        List<Map.Entry<K, V>> entries = Lists.newArrayList(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> first, Map.Entry<K, V> second) {
                return second.getValue().compareTo(first.getValue());
            }
        });
        List<K> keys = Lists.newArrayList();
        for (Map.Entry<K, V> entry : entries.subList(0, Math.min(k, entries.size()))) {
            keys.add(entry.getKey());
        }
        return keys;
    }
}
