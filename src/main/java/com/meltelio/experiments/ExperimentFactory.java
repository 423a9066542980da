package com.meltelio.experiments;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

import java.util.Collection;
import java.util.Map;

/**
 * Makes an app's experiments: reads the backend's answer and the kept JSON into experiment objects, readies
 * them for use (storeExperiments), and writes them back to JSON for ExperimentStorage.
 */
public abstract class ExperimentFactory {
    /** Reads and writes the kept experiments, each into the class of its descriptor. */
    protected final Gson gson;
    private final ExperimentFactoryHelper helper;

    protected ExperimentFactory(ExperimentFactoryHelper helper) {
        this.helper = helper;
        this.gson = new GsonBuilder()
                .registerTypeAdapter(QEExperiment.class, new QEExperimentDeserializer(helper))
                .create();
    }

    /**
     * The app's quick experiments: the ones asked from the backend and kept.
     */
    public final ExperimentDescriptor[] getExperimentDescriptors() {
        return helper.getExperimentDescriptors();
    }

    /**
     * Readies experiments that are about to be kept and used (gives each what it needs from the app).
     */
    protected abstract void storeExperiments(Iterable<? extends Experiment> experiments);

    public abstract GenericExperiment createExperiment(String name, int id, String loggingId, int typeId,
            String loggingIdFields, DateTime dateTime, Map<String, String> defaultValue);

    /**
     * The experiments of the backend's answer.
     */
    public abstract Collection<QEExperiment> parseJsonFromServer(String experimentJson);

    /**
     * The kept experiments, by name.
     */
    public abstract Map<String, QEExperiment> parseJsonFromStorageAsMap(String experimentsJson);

    /**
     * The kept experiments, by name, ready for use.
     */
    public final Map<String, QEExperiment> fromJsonAsMap(String experimentsJson) {
        Map<String, QEExperiment> experiments = parseJsonFromStorageAsMap(experimentsJson);
        storeExperiments(experiments.values());
        return experiments;
    }

    /**
     * The experiments of the backend's answer, ready for use.
     */
    final Collection<QEExperiment> fromServerJson(String experimentJson) {
        Collection<QEExperiment> experiments = parseJsonFromServer(experimentJson);
        storeExperiments(experiments);
        return experiments;
    }

    public final String toJson(Map<String, QEExperiment> experiments) {
        return gson.toJson(experiments);
    }

    /**
     * One of an app's quick experiments: its name on the backend and the class that its answer is read into.
     */
    public static interface ExperimentDescriptor {
        String getExperimentName();

        Class<? extends QEExperiment> getExperimentClass();
    }
}
