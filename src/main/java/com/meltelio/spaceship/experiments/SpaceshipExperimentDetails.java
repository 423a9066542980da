/*
 * Holds an experiment's name, a description and, for each group, a map from parameter names to
 * values. A group must be added with addGroup before addParam can put parameters into it.
 * getGroupsToParams returns an immutable copy of the outer map.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

public class SpaceshipExperimentDetails {
    private final String description;
    private final String experimentName;
    private final Map<String, Map<String, String>> groupsToParams = new HashMap();

    public SpaceshipExperimentDetails(String experimentName2, String description2) {
        this.description = description2;
        this.experimentName = experimentName2;
    }

    public void addGroup(String group) {
        // Adding a group that already exists replaces its map with an empty one, which drops the
        // parameters it held.
        this.groupsToParams.put(group, new HashMap());
    }

    public void addParam(String group, String param, String value) {
        Map<String, String> map = this.groupsToParams.get(group);
        // A parameter for a group that was never added is silently dropped.
        if (map != null) {
            map.put(param, value);
        }
    }

    public String getExperimentName() {
        return this.experimentName;
    }

    public ImmutableMap<String, Map<String, String>> getGroupsToParams() {
        // Only the outer map is copied. The inner maps are the same live HashMaps, so later
        // addParam calls show through them. Guava's copyOf rejects null keys and values, so a null
        // group name makes this throw.
        return ImmutableMap.copyOf(this.groupsToParams);
    }

    public String getDescription() {
        return this.description;
    }
}
