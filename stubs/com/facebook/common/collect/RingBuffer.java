// Stand-in for Facebook's ring buffer (com.facebook.common.collect, not published): a queue of the latest
// items, read by index from the oldest.
package com.facebook.common.collect;

import java.util.ArrayList;

public final class RingBuffer<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }

    public T removeFirst() {
        return items.remove(0);
    }

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
