// Stand-in for Facebook's UltralightInstances: another name of UltralightRuntime's lookup by id.
package com.facebook.ultralight;

import com.facebook.inject.Injector;

public final class UltralightInstances {
    private UltralightInstances() {
    }

    public static Object get(int id, Injector injector) {
        return UltralightRuntime.getInstance(id, injector);
    }

    public static Object getInstance(int id, Injector injector) {
        return UltralightRuntime.getInstance(id, injector);
    }
}
