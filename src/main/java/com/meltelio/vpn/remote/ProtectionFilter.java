/*
 * Rule matcher whose answer depends only on the stored protection setting, not on the connection
 * or rule map passed in.
 */
package com.meltelio.vpn.remote;

import com.facebook.iorg.net.Connection;
import com.facebook.iorg.rules.matchers.RuleMatcher;
import com.meltelio.storage.settings.SimpleOption;

import java.util.Map;

public final class ProtectionFilter implements RuleMatcher {
    private final SimpleOption<Boolean> enabledSupplier;

    public ProtectionFilter(SimpleOption<Boolean> enabledSupplier) {
        this.enabledSupplier = enabledSupplier;
    }

    @Override
    public final boolean matches(Connection request, Map<String, Object> rules) {
        // An unset option counts as disabled, so nothing matches.
        return enabledSupplier.get().or(false);
    }
}
