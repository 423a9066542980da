/*
 * Common base for the app's experiments, adding a Context and an ExperimentResultManager to
 * QEExperiment. Both fields are transient, so serialization does not keep them. After a restore,
 * setContext must be called before inject(), because inject() reads the Context through
 * getContext(), which asserts that it is non-null. Once injected, putBooleanParam and
 * putStringParam record values in the result manager under this experiment's name.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.infer.annotation.Assertions;
import com.facebook.inject.FbInjector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.experiments.ExperimentResultManager;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.experiments.QEExperiment;

import javax.annotation.Nullable;

public abstract class SpaceshipExperimentBase extends QEExperiment {
    @Nullable
    private transient Context context;
    @Inject
    private transient ExperimentResultManager resultManager;

    private static void injectMe(Context context, SpaceshipExperimentBase obj) {
        // With Ultralight enabled, the manager comes from the injector bound to the context.
        // Otherwise the generated auto-provider sets it through setResultManager.
        if (UltralightConfig.enabled) {
            FbInjector fulInjector = FbInjector.get(context);
            obj.resultManager = ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentResultManager$xXXACCESS_METHOD(fulInjector);
            return;
        }
        new SpaceshipExperimentBaseAutoProvider().inject(obj);
    }

    /**
     * Package-private hook that SpaceshipExperimentBaseAutoProvider uses to fill the field.
     */
    static void setResultManager(SpaceshipExperimentBase obj, ExperimentResultManager resultManager2) {
        obj.resultManager = resultManager2;
    }

    public final void inject() {
        injectMe(getContext(), this);
    }

    public void setContext(Context context2) {
        this.context = context2;
    }

    public Context getContext() {
        // Fails the assertion if setContext has not been called, instead of returning null.
        return Assertions.assertNotNull(this.context);
    }

    protected final void putBooleanParam(String param, boolean value) {
        // inject() must have run first, because resultManager is only assigned there.
        this.resultManager.setBooleanParam(getExperimentName(), param, value);
    }

    protected final void putStringParam(String param, String value) {
        this.resultManager.setStringParam(getExperimentName(), param, value);
    }
}
