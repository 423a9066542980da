// Stand-in for Facebook's UltralightFlags: the other name of the ultralight switch (UltralightConfig).
package com.facebook.ultralight;

public final class UltralightFlags {
    public static final boolean enabled = UltralightConfig.enabled;

    private UltralightFlags() {
    }
}
