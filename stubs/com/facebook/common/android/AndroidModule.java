// Stand-in for Facebook's AndroidModule: the Android services that the injector hands out.
package com.facebook.common.android;

import android.content.res.Resources;

import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.Injector;

public final class AndroidModule {
    private AndroidModule() {
    }

    public static Resources getResources(Injector injector) {
        return ApplicationContextProvider.getContext(injector).getResources();
    }
}
