// Stand-in for Facebook's UltralightInstance: another name of UltralightRuntime's lookup by id.
package com.facebook.ultralight;

import com.facebook.inject.Injector;

public final class UltralightInstance {
    private UltralightInstance() {
    }

    public static Object get(int id, Injector injector) {
        return UltralightRuntime.getInstance(id, injector);
    }
}
