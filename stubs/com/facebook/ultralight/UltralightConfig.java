// Stand-in for Facebook's ultralight switch: on, so that every access goes through the ids that the
// app's *Bindings register.
package com.facebook.ultralight;

public final class UltralightConfig {
    public static final boolean enabled = true;
    public static final boolean ENABLED = enabled;
    public static final boolean useUltralight = enabled;

    private UltralightConfig() {
    }
}
