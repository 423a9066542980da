// Stand-in for Facebook's LocaleNormalizerFactory: the app's one LocaleNormalizer.
package com.facebook.common.locale;

import com.facebook.inject.Injector;

public final class LocaleNormalizerFactory {
    private static final LocaleNormalizer INSTANCE = new LocaleNormalizer();

    private LocaleNormalizerFactory() {
    }

    public static LocaleNormalizer get(Injector injector) {
        return INSTANCE;
    }
}
