package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meltelio.experiments.ExperimentFactory;
import com.meltelio.experiments.QEExperiment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the backend's answer to get_experiments, {"experiments": [{"experiment_name": ..., "group": ...,
 * "in_experiment": ..., "params": {name: {"value": ...}}}, ...]}, into the class of each experiment's
 * descriptor; experiments that the app has no descriptor for are skipped. A malformed answer throws
 * IllegalStateException or JsonParseException.
 */
final class ExperimentJsonParser {
    private ExperimentJsonParser() {
    }

    static Collection<QEExperiment> parseExperiments(String experimentJson, ExperimentFactory.ExperimentDescriptor[] descriptors, Gson gson, Context context) {
        JsonObject answer = JsonParser.parseString(experimentJson).getAsJsonObject();
        JsonElement experimentsJson = answer.get("experiments");
        List<QEExperiment> experiments = new ArrayList<>();
        if (experimentsJson == null) {
            return experiments;
        }
        for (JsonElement experimentJsonElement : experimentsJson.getAsJsonArray()) {
            JsonObject experimentJsonObject = experimentJsonElement.getAsJsonObject();
            JsonElement experimentName = experimentJsonObject.get("experiment_name");
            if (experimentName == null) {
                throw new JsonParseException("An experiment without experiment_name: " + experimentJsonObject);
            }
            for (ExperimentFactory.ExperimentDescriptor descriptor : descriptors) {
                if (descriptor.getExperimentName().equals(experimentName.getAsString())) {
                    QEExperiment experiment = gson.fromJson(experimentJsonObject, descriptor.getExperimentClass());
                    if (experiment instanceof SpaceshipExperimentBase) {
                        ((SpaceshipExperimentBase) experiment).setContext(context);
                    }
                    experiments.add(experiment);
                }
            }
        }
        return experiments;
    }
}
