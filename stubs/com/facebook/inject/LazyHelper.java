// Stand-in for Facebook's LazyHelper: a Lazy of the type bound to an ultralight id.
package com.facebook.inject;

import com.facebook.ultralight.UltralightRuntime;

public final class LazyHelper {
    private LazyHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> FbInjector.MemoizingLazy<T> create(int id, Injector injector) {
        return new FbInjector.MemoizingLazy<>(() -> (T) UltralightRuntime.getInstance(id, injector));
    }
}
