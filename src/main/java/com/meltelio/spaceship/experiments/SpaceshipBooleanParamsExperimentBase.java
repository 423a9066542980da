/*
 * Base for experiments whose parameters are all booleans. Subclasses pass the parameter names to
 * the constructor. When the device is in the experiment, handle() copies each parameter's server
 * value into the result manager as a boolean.
 */
package com.meltelio.spaceship.experiments;

import com.google.common.base.Joiner;

import java.util.Arrays;
import java.util.List;

public abstract class SpaceshipBooleanParamsExperimentBase extends SpaceshipExperimentBase {
    List<String> paramNames;

    protected SpaceshipBooleanParamsExperimentBase(String... paramNames2) {
        // Arrays.asList wraps the given array as a fixed-size list that keeps the declared order.
        this.paramNames = Arrays.asList(paramNames2);
    }

    @Override
    public final void handle() {
        if (isInExperiment()) {
            for (String paramName : this.paramNames) {
                String strRepresentation = getParamValue(paramName);
                // A parameter with no value is skipped rather than stored as false. Any other
                // string than "true" (case-insensitive) parses to false.
                if (strRepresentation != null) {
                    putBooleanParam(paramName, Boolean.parseBoolean(strRepresentation));
                }
            }
            describeParams();
            return;
        }
    }

    private void describeParams() {
        Joiner.on(", ").join(this.paramNames);
    }
}
