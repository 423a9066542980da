// Stand-in for Facebook's ApplicationContextProvider: the application context that the injector holds.
package com.facebook.inject;

import android.content.Context;

public final class ApplicationContextProvider {
    private ApplicationContextProvider() {
    }

    public static Context getContext(Injector injector) {
        return FbInjector.of(injector).getContext();
    }

    public static Context getApplicationContext(Injector injector) {
        return getContext(injector);
    }
}
