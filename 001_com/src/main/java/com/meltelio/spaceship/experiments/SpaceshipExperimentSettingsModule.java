/*
 * Exposes experiment settings to JavaScript through a React Native module. JavaScript can list
 * experiment names, read an experiment's groups, its current group and its description, and set a
 * group. Each bridge method only wraps its arguments and this module in a task and queues it on
 * the injected executor, so the work runs there and results come back through the callback. The
 * tasks read the module's injected managers and storage, so the injection done in the constructor
 * must finish before any bridge method runs.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bu;
import com.facebook.ultralight.Inject;
import com.meltelio.experiments.ExperimentCache;
import com.meltelio.experiments.ExperimentModule;
import com.meltelio.experiments.ExperimentResultManager;
import com.meltelio.utils.DeviceInfo2;

import java.util.concurrent.ExecutorService;

public class SpaceshipExperimentSettingsModule extends ReactContextBaseJavaModule implements al {
    private am $ul_mInjectionContext;
    @Inject
    ExecutorService mExecutorService;
    @Inject
    ExperimentDetailsManager mExperimentDetailsManager;
    @Inject
    ExperimentResultManager mExperimentResultManager;
    @Inject
    ExperimentCache mExperimentStorage;

    private static final void $ul_injectMe(Context context, SpaceshipExperimentSettingsModule instance) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), instance);
        } else {
            FbInjector.a(SpaceshipExperimentSettingsModule.class, instance, context);
        }
    }
    /**
     * Public and static so any injector can fill an existing instance; a field not assigned here
     * stays null.
     */
    public static final void $ul_staticInjectMe(ao injector, SpaceshipExperimentSettingsModule instance) {
        instance.mExperimentStorage = ExperimentModule.getExperimentStore(injector);
        instance.mExperimentResultManager = ExperimentResultManager.getInstance(injector);
        instance.mExperimentDetailsManager = ExperimentDetailsManager.getFromInjector(injector);
        instance.mExecutorService = DeviceInfo2.getExecutorService(injector);
    }

    public SpaceshipExperimentSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        $ul_injectMe(reactContext, this);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name, so renaming it breaks every caller.
        return "ExperimentSettings";
    }

    @ReactMethod
    public void getExperimentNames(bu bu2) {
        // Returns at once; the callback is resolved later, when the task runs on the executor.
        mExecutorService.execute(new GetExperimentNamesTask(this, bu2));
    }

    @ReactMethod
    public void getGroupsForExperiment(String curExp, bu bu2) {
        mExecutorService.execute(new GetGroupsForExperimentTask(this, curExp, bu2));
    }

    @ReactMethod
    public void getCurrentGroupForExperiment(String exp, bu cb) {
        mExecutorService.execute(new GetCurrentGroupTask(this, cb, exp));
    }

    @ReactMethod
    public void getExperimentDescription(String curExp, bu bu2) {
        mExecutorService.execute(new GetExperimentDescriptionTask(this, bu2, curExp));
    }

    @ReactMethod
    public void setGroup(String experiment, String groupName) {
        // Takes no callback; the group change is applied later on the executor and no result is
        // sent back.
        mExecutorService.execute(new SetGroupTask(this, experiment, groupName));
    }
}
