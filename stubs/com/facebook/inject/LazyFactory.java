// Stand-in for Facebook's LazyFactory: a Lazy of the type bound to an ultralight id.
package com.facebook.inject;

public final class LazyFactory {
    private LazyFactory() {
    }

    public static <T> Lazy<T> create(int id, Injector injector) {
        return LazyHelper.create(id, injector);
    }
}
