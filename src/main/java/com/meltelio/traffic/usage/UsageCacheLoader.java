/*
 * Loader that answers each t key with UsageProvider.queryUsage for that key and
 * InteractivityType.ALL; a(t) is the entry point and simply delegates to load.
 */
package com.meltelio.traffic.usage;

import com.google.common.a.k;
import com.meltelio.utils.InteractivityType;

import java.util.Map;

import org.a.a.t;

final class UsageCacheLoader extends k<t, Map<String, Long>> {
    final UsageProvider provider;

    UsageCacheLoader(UsageProvider provider) {
        this.provider = provider;
    }

    private Map<String, Long> load(t interval) {
        return this.provider.queryUsage(interval, InteractivityType.ALL);
    }

    public final Map<String, Long> a(t x0) {
        return load(x0);
    }
}
