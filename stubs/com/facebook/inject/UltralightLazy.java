// Stand-in for Facebook's UltralightLazy: another name of LazyHelper's Lazy by id.
package com.facebook.inject;

public final class UltralightLazy {
    private UltralightLazy() {
    }

    public static <T> FbInjector.MemoizingLazy<T> create(int id, Injector injector) {
        return LazyHelper.create(id, injector);
    }

    public static <T> FbInjector.MemoizingLazy<T> get(int id, Injector injector) {
        return LazyHelper.create(id, injector);
    }
}
