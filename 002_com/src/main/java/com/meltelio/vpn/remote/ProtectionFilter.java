package com.meltelio.vpn.remote;

import com.facebook.iorg.net.Flow;
import com.facebook.iorg.rules.conditions.Condition;
import com.meltelio.utils.prefs.Preference;

import java.util.Map;

public final class ProtectionFilter implements Condition {
    private final Preference<Boolean> enabledSupplier;

    public ProtectionFilter(Preference<Boolean> enabledSupplier) {
        this.enabledSupplier = enabledSupplier;
    }

    @Override
    public final boolean matches(Flow request, Map<String, Object> rules) {
        return (Boolean) enabledSupplier.get().or(false);
    }
}
