// Stand-in for Facebook's ProviderHelper: a Provider of the type bound to an ultralight id.
package com.facebook.inject;

import com.facebook.ultralight.UltralightRuntime;

import javax.inject.Provider;

public final class ProviderHelper {
    private ProviderHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> create(int id, Injector injector) {
        return () -> (T) UltralightRuntime.getInstance(id, injector);
    }
}
