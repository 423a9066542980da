/*
 * Holds a map of QEExperiment objects keyed by experiment name, and mirrors it as one JSON string
 * in a private SharedPreferences file. The constructor is private, so create() is the only way to
 * get an instance, and it loads any stored JSON before returning it. Reads return copies of the
 * map. Writes build a new map from such a copy and pass it to replaceExperiments, which saves and
 * posts an Updated event only when the new map differs from the current one. Every instance method
 * except experimentsOption is synchronized, so replacing the map and saving it happen under one
 * lock.
 */
package com.meltelio.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;
import com.meltelio.storage.settings.Options;
import com.meltelio.storage.settings.SimpleOptionFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ExperimentStorage {

    private final EventBus eventBus;
    private final ExperimentFactory experimentFactory;
    private final SimpleOptionFactory optionFactory;
    /**
     * This field is replaced as a whole rather than changed in place, and it stays empty when
     * nothing is stored.
     */
    private Map<String, QEExperiment> experiments = Maps.newHashMap();

    @VisibleForTesting
    private ExperimentStorage(EventBus eventBus, ExperimentFactory experimentFactory, SimpleOptionFactory optionFactory) {
        this.eventBus = eventBus;
        this.experimentFactory = experimentFactory;
        this.optionFactory = optionFactory;
    }

    public static ExperimentStorage create(
            EventBus eventBus,
            ExperimentFactory experimentFactory,
            Context context,
            ExecutorService backgroundExecutor
    ) {
        // The option factory is built over these preferences and the background executor, and
        // every read and write of the JSON goes through it.
        SharedPreferences prefs = context.getSharedPreferences("experiments", Context.MODE_PRIVATE);
        SimpleOptionFactory optionFactory = new SimpleOptionFactory(prefs, backgroundExecutor);
        ExperimentStorage storage = new ExperimentStorage(eventBus, experimentFactory, optionFactory);
        storage.loadFromDisk();
        return storage;
    }

    private synchronized void loadFromDisk() {
        Optional<String> jsonOption = this.experimentsOption().get();
        new StringBuilder("Loaded from disk. is present? ").append(jsonOption.isPresent());
        if (jsonOption.isPresent()) {
            // When no JSON is stored, the map keeps its initial empty value.
            this.experiments = this.experimentFactory.fromJsonAsMap(jsonOption.get());
        }
    }

    private synchronized void saveToDisk() {
        // The whole map is written each time, not only the changed entries, and the event is
        // posted only after both the map and the option are updated.
        this.experimentsOption().set(this.experimentFactory.toJson(this.experiments));

        this.eventBus.post(ExperimentStorageEvent.Updated);
    }

    public synchronized Map<String, QEExperiment> getExperiments() {
        // This is a shallow copy: callers can change the returned map without affecting storage,
        // but the QEExperiment values are shared.
        return Maps.newHashMap(this.experiments);
    }

    private synchronized void replaceExperiments(Map<String, QEExperiment> experiments) {
        // This check skips the disk write and the event when nothing changed, for example when
        // putExperiments stores an experiment equal to the one already there.
        if (!this.experiments.equals(experiments)) {
            this.experiments = experiments;
            this.saveToDisk();
        }
    }

    public synchronized Optional<QEExperiment> getExperiment(String experimentName) {
        Map<String, QEExperiment> experiments = this.getExperiments();
        return experiments.containsKey(experimentName) ? Optional.of(experiments.get(experimentName)) : Optional.absent();
    }

    /**
     * Keeps only the stored experiments whose names appear in the descriptors. Names with no
     * stored entry are ignored, not created. For example, stored {a, b} with descriptors [b, c]
     * leaves {b}.
     */
    final synchronized void retainExperiments(Iterable<? extends ExperimentFactory.ExperimentDescriptor> experimentDescriptors) {
        Map<String, QEExperiment> prevExperiments = this.getExperiments();
        Map<String, QEExperiment> experiments = new HashMap<>();
        Iterator<? extends ExperimentFactory.ExperimentDescriptor> iterator = experimentDescriptors.iterator();
        while (iterator.hasNext()) {
            String experimentId = iterator.next().getExperimentName();
            if (!prevExperiments.containsKey(experimentId)) continue;
            experiments.put(experimentId, prevExperiments.get(experimentId));
        }
        this.replaceExperiments(experiments);
    }

    /**
     * Adds experiments or overwrites them by name, and keeps unlisted ones. For example, stored
     * {a, b} plus [b', c] gives {a, b', c}. On duplicate names, the later item in the iterable
     * wins.
     */
    final synchronized void putExperiments(Iterable<QEExperiment> newExperiments) {
        Map<String, QEExperiment> experiments = this.getExperiments();
        Iterator<QEExperiment> iterator = newExperiments.iterator();
        while (iterator.hasNext()) {
            QEExperiment newExperiment = iterator.next();
            experiments.put(newExperiment.getExperimentName(), newExperiment);
        }
        this.replaceExperiments(experiments);
    }

    /**
     * A new option object for the same key is requested on every call.
     */
    private Options.Option<String> experimentsOption() {
        return this.optionFactory.createStringOption("experiments_json");
    }

    /**
     * Carries no data, so subscribers must call getExperiments to read the new state.
     */
    public static enum ExperimentStorageEvent {
        Updated
    }
}
