// Stand-in for Facebook's LazyProviderFactory: another name of LazyHelper's Lazy by id.
package com.facebook.inject;

public final class LazyProviderFactory {
    private LazyProviderFactory() {
    }

    public static <T> FbInjector.MemoizingLazy<T> create(int id, Injector injector) {
        return LazyHelper.create(id, injector);
    }
}
