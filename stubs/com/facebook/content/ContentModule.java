// Stand-in for Facebook's ContentModule: the accessors of the content helpers.
package com.facebook.content;

import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.Injector;

public final class ContentModule {
    private static final SecureContextHelper SECURE_CONTEXT_HELPER = new SecureContextHelper();

    private ContentModule() {
    }

    public static PackageInfoProvider getPackageInfoProvider(Injector injector) {
        return new PackageInfoProvider(ApplicationContextProvider.getContext(injector));
    }

    public static SecureContextHelper getSecureContextHelper(Injector injector) {
        return SECURE_CONTEXT_HELPER;
    }
}
