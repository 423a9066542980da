/*
 * Holds one experiment's name and description and its named groups; each group maps parameter
 * names to string values.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

public final class ExperimentDefinition {
    /**
     * Calling addGroup again with an existing name replaces that group's parameters with an empty
     * map.
     */
    private final Map<String, Map<String, String>> mGroups = new HashMap();
    private final String mDescription;
    private final String mName;

    public ExperimentDefinition(String name, String desc) {
        this.mDescription = desc;
        this.mName = name;
    }

    public final void addGroup(String groupName) {
        this.mGroups.put(groupName, new HashMap());
    }

    /**
     * Does nothing when groupName was never added, so addGroup has to be called first.
     */
    public final void putParam(String groupName, String paramName, String value) {
        Map map = (Map) this.mGroups.get(groupName);
        if (map != null) {
            map.put(paramName, value);
        }
    }

    /**
     * The copy is shallow: the outer map is immutable, but the inner parameter maps are the same
     * live HashMaps.
     */
    public final ImmutableMap<String, Map<String, String>> getGroups() {
        return ImmutableMap.copyOf(this.mGroups);
    }

    public final String getDescription() {
        return this.mDescription;
    }
}
