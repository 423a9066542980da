// Stand-in for Facebook's LocaleStoreFactory: the app's one LocaleStore.
package com.facebook.localization.store;

import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.Injector;

public final class LocaleStoreFactory {
    private static volatile LocaleStore instance;

    private LocaleStoreFactory() {
    }

    public static LocaleStore get(Injector injector) {
        if (instance == null) {
            synchronized (LocaleStoreFactory.class) {
                if (instance == null) {
                    instance = new LocaleStore(ApplicationContextProvider.getContext(injector));
                }
            }
        }
        return instance;
    }
}
