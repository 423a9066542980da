package com.meltelio.experiments;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * A quick experiment as the backend answers it for this device: the group the device is in and that group's
 * params. Subclasses handle() it by storing the params that the app reads through ExperimentResultManager.
 */
public class QEExperiment implements Experiment {
    @SerializedName("experiment_name")
    private String experimentName;
    @SerializedName("group")
    private String group;
    @SerializedName("in_experiment")
    private boolean inExperiment;
    @SerializedName("params")
    private Map<String, QEExperimentParam> params;

    public String getExperimentName() {
        return experimentName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isInExperiment() {
        return inExperiment;
    }

    public void setInExperiment(boolean inExperiment) {
        this.inExperiment = inExperiment;
    }

    public Map<String, QEExperimentParam> getParams() {
        return params;
    }

    public void setParams(Map<String, QEExperimentParam> params) {
        this.params = params;
    }

    /**
     * Acts on the experiment once it is received (or its group is set by hand); an experiment that the app
     * reads only from here has nothing to do.
     */
    public void handle() {
    }

    /**
     * The value of the group's param, or null when the group has no such param.
     */
    @Nullable
    protected String getParamValue(String paramName) {
        if (params == null) {
            return null;
        }
        QEExperimentParam param = params.get(paramName);
        return param == null ? null : param.getValue();
    }

    @Nullable
    protected String getParam(String paramName) {
        return getParamValue(paramName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        QEExperiment other = (QEExperiment) o;
        return inExperiment == other.inExperiment
                && Objects.equal(experimentName, other.experimentName)
                && Objects.equal(group, other.group)
                && Objects.equal(params, other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(experimentName, group, inExperiment, params);
    }

    /**
     * One param of a quick experiment's group, as the backend sends it: {"value": "..."}.
     */
    public static class QEExperimentParam {
        @SerializedName("value")
        private final String value;

        public QEExperimentParam(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof QEExperimentParam
                    && Objects.equal(value, ((QEExperimentParam) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }
    }
}
