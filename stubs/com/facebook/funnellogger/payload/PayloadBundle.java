// Stand-in for Facebook's funnellogger PayloadBundle: the named values that go with a funnel's action.
package com.facebook.funnellogger.payload;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class PayloadBundle {
    private final Map<String, String> values = new LinkedHashMap<>();

    private PayloadBundle() {
    }

    public static PayloadBundle create() {
        return new PayloadBundle();
    }

    public PayloadBundle addString(String key, @Nullable String value) {
        values.put(key, value);
        return this;
    }

    public Map<String, String> getValues() {
        return new LinkedHashMap<>(values);
    }
}
