// Stand-in for Facebook's funnellogger FunnelStore: the funnels that are started and not ended yet, by
// name, with their actions.
package com.facebook.funnellogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FunnelStore {
    private final Map<String, Instance> active = new LinkedHashMap<>();

    /** A started funnel. */
    static final class Instance {
        final FunnelDefinition definition;
        final long instanceId;
        final long startTime;
        final List<FunnelAction> actions = new ArrayList<>();

        Instance(FunnelDefinition definition, long instanceId, long startTime) {
            this.definition = definition;
            this.instanceId = instanceId;
            this.startTime = startTime;
        }
    }

    synchronized Instance get(String name) {
        return active.get(name);
    }

    synchronized Instance put(Instance instance) {
        return active.put(instance.definition.getName(), instance);
    }

    synchronized Instance remove(String name) {
        return active.remove(name);
    }

    synchronized List<Instance> getAll() {
        return new ArrayList<>(active.values());
    }
}
