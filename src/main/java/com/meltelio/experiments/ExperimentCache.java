/*
 * Keeps the name-to-experiment map in memory and mirrors it as one serialized string in the
 * "experiments" preferences file. create builds the store, loads the saved string through
 * configReader and returns a ready cache. retainExperiments and addExperiments build a map from
 * getExperiments() and hand it to setExperiments, which writes to disk and passes
 * CacheEvent.Updated to the bus only when the map changed. Every method that touches the map is
 * synchronized on the instance, so calls from different threads run one at a time.
 */
package com.meltelio.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.hz;
import com.meltelio.utils.storage.PreferenceStore;
import com.meltelio.utils.storage.StoredValue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ExperimentCache {
    private Map<String, MeltelioExperimentBase> experiments = hz.c();
    private final org.greenrobot.eventbus.c eventBus;
    private final ExperimentConfigReader configReader;
    private final PreferenceStore storage;

    @VisibleForTesting
    private ExperimentCache(org.greenrobot.eventbus.c eventBus, ExperimentConfigReader configReader, PreferenceStore storage) {
        this.eventBus = eventBus;
        this.configReader = configReader;
        this.storage = storage;
    }

    public static ExperimentCache create(org.greenrobot.eventbus.c eventBus,
                                         ExperimentConfigReader configReader,
                                         Context context,
                                         ExecutorService singletonExecutor) {
        SharedPreferences prefs = context.getSharedPreferences("experiments", Context.MODE_PRIVATE);
        PreferenceStore storage = new PreferenceStore(prefs, singletonExecutor);

        ExperimentCache cache = new ExperimentCache(eventBus, configReader, storage);
        // Loading happens before the cache is returned, so no caller sees it before the stored
        // experiments are in place.
        cache.loadFromDisk();
        return cache;
    }

    private synchronized void loadFromDisk() {
        Optional<String> maybeExperimentsString = getStorage().read();
        new StringBuilder("Loaded from disk. is present? ").append(maybeExperimentsString.isPresent());
        // With nothing stored, the map keeps the value from its field declaration.
        if (maybeExperimentsString.isPresent()) {
            experiments = configReader.parseExperimentMap(maybeExperimentsString.get());
        }
    }

    private synchronized void saveToDisk() {
        getStorage().write(configReader.serializeExperimentMap(experiments));
        eventBus.d(CacheEvent.Updated);
    }

    public final synchronized Map<String, MeltelioExperimentBase> getExperiments() {
        return hz.a(experiments);
    }


    private synchronized void setExperiments(Map<String, MeltelioExperimentBase> toSave) {
        // The comparison uses MeltelioExperimentBase.equals, which ignores time and
        // experimentNameForReporting, so a refetch that differs only there causes no write and no
        // event.
        if (!experiments.equals(toSave)) {
            experiments = toSave;
            saveToDisk();
        }
    }

    public final synchronized Optional<MeltelioExperimentBase> getExperiment(String experimentName) {
        Map<String, MeltelioExperimentBase> experiments = getExperiments();
        return experiments.containsKey(experimentName) ? Optional.of(experiments.get(experimentName)) : Optional.absent();
    }

    /**
     * Keeps only cached entries whose name appears among the definitions; defined names not yet
     * cached are not added. Example: cache holds A and B, definitions are A and C, result holds
     * only A.
     */
    synchronized void retainExperiments(Iterable<? extends ExperimentDefinition> experiments) {
        Map<String, MeltelioExperimentBase> currentExperiments = getExperiments();
        Map<String, MeltelioExperimentBase> toSave = new HashMap<>();

        for (ExperimentDefinition experimentName : experiments) {
            String name = experimentName.getExperimentName();
            if (currentExperiments.containsKey(name)) {
                toSave.put(name, currentExperiments.get(name));
            }
        }
        setExperiments(toSave);
    }

    /**
     * Entries are keyed by experiment name, so an incoming experiment replaces a cached one of the
     * same name; e.g. cache {A:old} with input [A:new, B] gives {A:new, B}.
     */
    synchronized void addExperiments(Iterable<MeltelioExperimentBase> experiments) {
        Map<String, MeltelioExperimentBase> currentExperiments = getExperiments();
        for (MeltelioExperimentBase experiment : experiments) {
            currentExperiments.put(experiment.getExperimentName(), experiment);
        }
        setExperiments(currentExperiments);
    }

    /**
     * Reads and writes go through the same "experiments_json" key.
     */
    private StoredValue<String> getStorage() {
        return storage.stringValue("experiments_json");
    }
}
