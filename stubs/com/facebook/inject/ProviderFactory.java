// Stand-in for Facebook's ProviderFactory: another name of ProviderHelper's Provider by id.
package com.facebook.inject;

import javax.inject.Provider;

public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(int id, Injector injector) {
        return ProviderHelper.create(id, injector);
    }
}
