/*
 * Bridges experiment inspection and group switching to JavaScript as "ExperimentSettings". Each
 * bridge method wraps its arguments in a small Runnable that holds this module and submits it to
 * the injected executor, so no lookup runs on the calling thread. The tasks read the provider,
 * store and manager fields of this module when they run. Those fields are filled in the
 * constructor, so the module must be fully built before any task executes.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.experiments.ExperimentProvider;
import com.meltelio.experiments.ExperimentStore;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.utils.AppServiceModule;

import java.util.concurrent.ExecutorService;

public class ExperimentSettingsModule extends ReactContextBaseJavaModule implements Injectable {
    /**
     * Supplies the experiment objects whose group is read and changed by the tasks.
     */
    @Inject
    ExperimentProvider experimentSettings;
    /**
     * Used only by SetGroupTask, to reset an experiment before assigning its group.
     */
    @Inject
    ExperimentStore experimentOverrides;
    /**
     * Source of experiment names, descriptions, group names and per-group params.
     */
    @Inject
    ExperimentManager experimentManager;
    /**
     * Runs every task submitted by the bridge methods. Submission order is kept, but completion
     * order depends on how this executor schedules work.
     */
    @Inject
    ExecutorService executor;

    public ExperimentSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        inject(reactContext, this);
    }

    private static final void inject(Context context, ExperimentSettingsModule experimentSettingsModule) {
        // Same dual injection path as the other bridge modules: direct getters under Ultralight,
        // class-based FbInjector otherwise.
        if (UltralightConfig.ENABLED) {
            injectFields(FbInjector.get(context), experimentSettingsModule);
        } else {
            FbInjector.inject(ExperimentSettingsModule.class, experimentSettingsModule, context);
        }
    }

    private static void injectFields(Injector fbInjector, ExperimentSettingsModule experimentSettingsModule) {
        experimentSettingsModule.experimentSettings = ExperimentsModule.getExperimentProvider(fbInjector);
        experimentSettingsModule.experimentOverrides = ExperimentStore.getInstance(fbInjector);
        experimentSettingsModule.experimentManager = ExperimentManager.getProvider(fbInjector);
        experimentSettingsModule.executor = AppServiceModule.getExecutorServiceLazy(fbInjector);
    }

    @Override
    public String getName() {
        return "ExperimentSettings";
    }

    @ReactMethod
    public void getExperimentNames(Promise callback) {
        // Returns right away. The promise is resolved later, on an executor thread.
        this.executor.execute(new GetExperimentNamesTask(this, callback));
    }

    @ReactMethod
    public void getGroupsForExperiment(String experimentName, Promise callback) {
        this.executor.execute(new GetGroupsForExperimentTask(this, experimentName, callback));
    }

    @ReactMethod
    public void getCurrentGroupForExperiment(String experimentName, Promise callback) {
        this.executor.execute(new GetCurrentGroupTask(this, callback, experimentName));
    }

    @ReactMethod
    public void getExperimentDescription(String experimentName, Promise callback) {
        this.executor.execute(new GetExperimentDescriptionTask(this, callback, experimentName));
    }

    /**
     * Takes no promise, so JavaScript cannot tell when the change has been applied. A
     * getCurrentGroupForExperiment call made right after may run before it unless the executor
     * runs tasks one at a time.
     */
    @ReactMethod
    public void setGroup(String experimentName, String group) {
        this.executor.execute(new SetGroupTask(this, experimentName, group));
    }
}
