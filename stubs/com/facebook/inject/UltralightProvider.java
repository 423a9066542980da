// Stand-in for Facebook's UltralightProvider: another name of ProviderHelper's Provider by id.
package com.facebook.inject;

import javax.inject.Provider;

public final class UltralightProvider {
    private UltralightProvider() {
    }

    public static <T> Provider<T> create(int id, Injector injector) {
        return ProviderHelper.create(id, injector);
    }

    public static <T> Provider<T> get(int id, Injector injector) {
        return ProviderHelper.create(id, injector);
    }
}
