/*
 * Exposes experiment settings to React Native JavaScript under the module name
 * "ExperimentSettings". The constructor fills four injected fields, either from the injector's
 * accessors or through SpaceshipExperimentSettingsModuleAutoProvider. Each bridge method returns
 * at once after handing a task, built with this module and the call's arguments, to the injected
 * ExecutorService, so any answer reaches JavaScript later through the Promise the task holds.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.experiments.ExperimentResultManager;
import com.meltelio.experiments.ExperimentStorage;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class SpaceshipExperimentSettingsModule extends ReactContextBaseJavaModule implements InjectableComponent {
    // Uses the generated module accessors when ultralight is enabled.
    private static void injectFromContext(Context context, SpaceshipExperimentSettingsModule target) {
        if (UltralightConfig.ENABLED) {
            FbInjector injector = FbInjector.get(context);
            target.experimentStorage = ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXACCESS_METHOD(injector);
            target.experimentResultManager = ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentResultManager$xXXACCESS_METHOD(injector);
            target.detailsManager = SpaceshipExperimentsModule.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentDetailsManager$xXXACCESS_METHOD(injector);
            target.executor = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector);
        } else {
            new SpaceshipExperimentSettingsModuleAutoProvider().inject(target);
        }
    }

    /**
     * The auto provider calls this to write all four fields at once; values are stored as given,
     * with no null checks.
     */
    static void assignDependencies(SpaceshipExperimentSettingsModule target, ExperimentStorage experimentStorage, ExperimentResultManager experimentResultManager, SpaceshipExperimentDetailsManager detailsManager, ExecutorService executor) {
        target.experimentStorage = experimentStorage;
        target.experimentResultManager = experimentResultManager;
        target.detailsManager = detailsManager;
        target.executor = executor;
    }

    /**
     * These stay null until injectFromContext runs in the constructor.
     */
    @Inject
    ExperimentStorage experimentStorage;
    @Inject
    ExperimentResultManager experimentResultManager;
    @Inject
    SpaceshipExperimentDetailsManager detailsManager;
    @Inject
    ExecutorService executor;

    public SpaceshipExperimentSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection happens in the constructor, so the executor is set before any bridge method
        // can run on this instance.
        injectFromContext(reactContext, this);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks callers.
        return "ExperimentSettings";
    }

    @ReactMethod
    public void getExperimentNames(Promise promise) {
        this.executor.execute(new GetExperimentNamesTask(this, promise));
    }

    @ReactMethod
    public void getGroupsForExperiment(String experimentName, Promise promise) {
        // This task takes the experiment name before the promise.
        this.executor.execute(new GetGroupsForExperimentTask(this, experimentName, promise));
    }

    @ReactMethod
    public void getCurrentGroupForExperiment(String experimentName, Promise promise) {
        // Unlike GetGroupsForExperimentTask, this task takes the promise before the experiment
        // name.
        this.executor.execute(new GetCurrentGroupTask(this, promise, experimentName));
    }

    @ReactMethod
    public void getExperimentDescription(String experimentName, Promise promise) {
        this.executor.execute(new GetExperimentDescriptionTask(this, promise, experimentName));
    }

    @ReactMethod
    public void setGroup(String experimentName, String groupName) {
        // No Promise is taken, so JavaScript gets no signal of when the group change finishes or
        // whether it failed.
        this.executor.execute(new SetGroupTask(this, experimentName, groupName));
    }
}
