/*
 * Base for feature checks backed by shared FeatureFlags. Subclasses decide isAvailable, while
 * isDisabled is fixed to flag 22 being off.
 */
package com.meltelio.utils;

import com.meltelio.utils.e.FeatureFlags;

public abstract class FeatureGate {
    protected FeatureFlags settings;

    public FeatureGate(final FeatureFlags settings) {
        super();
        this.settings = settings;
    }

    public abstract boolean isAvailable();

    public final boolean isDisabled() {
        return !this.settings.isEnabled(22);
    }
}
