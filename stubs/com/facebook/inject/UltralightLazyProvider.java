// Stand-in for Facebook's UltralightLazyProvider: another name of LazyHelper's Lazy by id, handed out as a Lazy
// or as a Provider.
package com.facebook.inject;

public final class UltralightLazyProvider {
    private UltralightLazyProvider() {
    }

    public static <T> FbInjector.MemoizingLazy<T> create(int id, Injector injector) {
        return LazyHelper.create(id, injector);
    }
}
