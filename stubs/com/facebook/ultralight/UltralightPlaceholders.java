// Stand-in for Facebook's ultralight UltralightPlaceholders: the placeholder that an @Inject Lazy field holds until
// its injection replaces it. Getting from it before the injection is a bug, so it fails loudly.
package com.facebook.ultralight;

import com.facebook.inject.Lazy;

public final class UltralightPlaceholders {
    private UltralightPlaceholders() {
    }

    public static <T> Lazy<T> uninitializedLazy() {
        return () -> {
            throw new IllegalStateException("Lazy used before its injection");
        };
    }
}
