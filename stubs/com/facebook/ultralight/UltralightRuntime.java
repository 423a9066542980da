// Stand-in for Facebook's UltralightRuntime: the instance bound to an ultralight id.
package com.facebook.ultralight;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;

public final class UltralightRuntime {
    private UltralightRuntime() {
    }

    public static Object getInstance(int id, Injector injector) {
        return ((FbInjector) injector.getApplicationInjector()).getInstance(id);
    }
}
