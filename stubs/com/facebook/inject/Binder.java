// Stand-in for Facebook's binder: the generated *Bindings classes register each type here, by its key
// and by its ultralight id, with the factory that makes it.
package com.facebook.inject;

import com.google.inject.Key;

import java.util.HashMap;
import java.util.Map;

public final class Binder {
    public interface Factory<T> {
        T create(InjectorLike injector);
    }

    final Map<Key<?>, Factory<?>> byKey = new HashMap<>();
    final Map<Integer, Key<?>> keysById = new HashMap<>();

    public <T> void bind(int id, Key<T> key, Factory<? extends T> factory) {
        byKey.put(key, factory);
        keysById.put(id, key);
    }

    public <T> void bind(int id, Class<T> type, Factory<? extends T> factory) {
        bind(id, Key.get(type), factory);
    }
}
