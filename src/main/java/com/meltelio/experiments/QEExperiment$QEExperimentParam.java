package com.meltelio.experiments;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * One param of a quick experiment's group, as the backend sends it: {"value": "..."}.
 */
public class QEExperiment$QEExperimentParam {
    @SerializedName("value")
    private final String value;

    public QEExperiment$QEExperimentParam(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QEExperiment$QEExperimentParam
                && Objects.equal(value, ((QEExperiment$QEExperimentParam) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
