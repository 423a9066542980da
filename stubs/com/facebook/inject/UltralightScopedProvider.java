// Stand-in for Facebook's UltralightScopedProvider: the type bound to an id, handed out as a Lazy or a
// Provider of the one scoped instance.
package com.facebook.inject;

public final class UltralightScopedProvider {
    private UltralightScopedProvider() {
    }

    public static <T> FbInjector.MemoizingLazy<T> create(int id, Injector injector) {
        return LazyHelper.create(id, injector);
    }
}
