// Stand-in for Facebook's LocaleModule: the accessor of the app's Locales.
package com.facebook.common.locale;

import com.facebook.inject.Injector;

public final class LocaleModule {
    private static final Locales LOCALES = new Locales();

    private LocaleModule() {
    }

    public static Locales getLocales(Injector injector) {
        return LOCALES;
    }
}
