package com.meltelio.experiments;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a kept quick experiment into the class of its descriptor (found by its experiment_name), or into
 * QEExperiment when the app has no such experiment.
 */
final class QEExperimentDeserializer implements JsonDeserializer<QEExperiment> {
    private final ExperimentFactoryHelper helper;
    private final Gson gson = new Gson();

    QEExperimentDeserializer(ExperimentFactoryHelper helper) {
        this.helper = helper;
    }

    @Override
    public QEExperiment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        JsonElement name = object.get("experiment_name");
        Class<? extends QEExperiment> experimentClass = QEExperiment.class;
        if (name != null && !name.isJsonNull()) {
            for (ExperimentFactory.ExperimentDescriptor descriptor : helper.getExperimentDescriptors()) {
                if (descriptor.getExperimentName().equals(name.getAsString())) {
                    experimentClass = descriptor.getExperimentClass();
                }
            }
        }
        return gson.fromJson(object, experimentClass);
    }
}
