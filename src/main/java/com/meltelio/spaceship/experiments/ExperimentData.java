/*
 * Holds a name, a description and a map from experiment name to a string-to-string param map.
 * Params can be added only to experiments registered first.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

public final class ExperimentData {
    private final Map<String, Map<String, String>> experiments = new HashMap();
    private final String description;
    private final String name;

    public ExperimentData(String name, String description) {
        this.description = description;
        this.name = name;
    }

    public final void addExperiment(String name) {
        // Calling this again with an existing name replaces its params with an empty map.
        this.experiments.put(name, new HashMap());
    }

    public final void addParam(String experimentName, String paramName, String paramValue) {
        Map<String, String> params = (Map) this.experiments.get(experimentName);
        // Params for a name that was never passed to addExperiment are silently dropped.
        if (params != null) {
            params.put(paramName, paramValue);
        }
    }

    public final ImmutableMap<String, Map<String, String>> getExperiments() {
        // The copy is shallow: the outer map is immutable, but the inner param maps are the live
        // HashMaps.
        return ImmutableMap.copyOf(this.experiments);
    }

    public final String getDescription() {
        return this.description;
    }
}
