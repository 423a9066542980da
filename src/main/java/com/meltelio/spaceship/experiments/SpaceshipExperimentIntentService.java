/*
 * A background intent service that runs the base class's experiment handling and then announces
 * that results came in. setUp fills the injected fields, either from the injector's module
 * accessors or through SpaceshipExperimentIntentServiceAutoProvider, and the protected getters
 * hand those fields to the base class. getExperimentsNow builds the intent that starts the
 * service, carrying the trigger as a string extra. After the base handling returns, onHandleIntent
 * posts a bus event and hands a task to the one-time executor.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.content.SecureContextHelper;
import com.facebook.inject.FbInjector;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationInterface;
import com.meltelio.experiments.ExperimentFactory;
import com.meltelio.experiments.ExperimentIntentServiceBase;
import com.meltelio.experiments.TriggerType;
import com.meltelio.experiments.ExperimentStorage;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.experiments.ExperimentsWebClient;
import com.meltelio.utils.OneTimeExecutor;
import com.meltelio.utils.RuntimeUtils;
import com.meltelio.utils.UtilsModule;

import org.greenrobot.eventbus.EventBus;

public class SpaceshipExperimentIntentService extends ExperimentIntentServiceBase {

    /**
     * All eight injected fields stay null until injectFromContext runs from setUp, so the getters
     * below return null if called earlier.
     */
    @Inject
    ExperimentsWebClient webClient;

    @Inject
    RegistrationInterface registrationInterface;

    @Inject
    ExperimentFactory experimentFactory;

    @Inject
    ExperimentStorage experimentStorage;

    @Inject
    OneTimeExecutor oneTimeExecutor;

    @Inject
    Analytics2Logger analyticsLogger;

    @Inject
    EventBus eventBus;

    @Inject
    RuntimeUtils runtimeUtils;

    // Uses the generated module accessors when ultralight is enabled.
    private static void injectFromContext(Context context, SpaceshipExperimentIntentService target) {
        if (UltralightConfig.ENABLED) {
            FbInjector injector = FbInjector.get(context);
            target.webClient = ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentsWebClient$xXXACCESS_METHOD(injector);
            target.registrationInterface = ExperimentsModule.$ul_$xXXcom_meltelio_client_RegistrationInterface$xXXACCESS_METHOD(injector);
            target.experimentFactory = ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentFactory$xXXACCESS_METHOD(injector);
            target.experimentStorage = ExperimentsModule.$ul_$xXXcom_meltelio_experiments_ExperimentStorage$xXXACCESS_METHOD(injector);
            target.oneTimeExecutor = UtilsModule.$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXACCESS_METHOD(injector);
            target.analyticsLogger = MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(injector);
            target.eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
            target.runtimeUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(injector);
        } else {
            // With UltralightConfig.ENABLED false, the provider resolves the same eight
            // dependencies and writes them through assignDependencies.
            new SpaceshipExperimentIntentServiceAutoProvider().inject(target);
        }
    }

    /**
     * The auto provider calls this to write all eight fields in one call; each argument is stored
     * as given, so a null argument leaves that field null.
     */
    static void assignDependencies(SpaceshipExperimentIntentService target, ExperimentsWebClient webClient, RegistrationInterface registrationInterface, ExperimentFactory experimentFactory, ExperimentStorage experimentStorage, OneTimeExecutor oneTimeExecutor, Analytics2Logger analyticsLogger, EventBus eventBus, RuntimeUtils runtimeUtils) {
        target.webClient = webClient;
        target.registrationInterface = registrationInterface;
        target.experimentFactory = experimentFactory;
        target.experimentStorage = experimentStorage;
        target.oneTimeExecutor = oneTimeExecutor;
        target.analyticsLogger = analyticsLogger;
        target.eventBus = eventBus;
        target.runtimeUtils = runtimeUtils;
    }

    /**
     * The event name here is the same string that notifyResultsReceived passes as the one-time
     * executor's key.
     */
    static final EventConfig analyticsEvent = EventConfig.create("experiments", "onv_experiments_received");

    @Override
    protected final boolean shouldFetchFromServer() {
        // Fixed at false for every call and every trigger; how the base class acts on this answer
        // is decided there.
        return false;
    }

    @Override
    protected final void setUp() {
        // The service is both the Context used to find the injector and the target whose fields
        // are set.
        injectFromContext(this, this);
    }

    @Override
    protected final ExperimentsWebClient getWebClient() {
        return this.webClient;
    }

    @Override
    protected final RegistrationInterface getRegistration() {
        return this.registrationInterface;
    }

    @Override
    protected final ExperimentFactory getExperimentFactory() {
        return this.experimentFactory;
    }

    @Override
    protected final ExperimentStorage getStorage() {
        return this.experimentStorage;
    }

    /**
     * Starts the service through contextHelper rather than context.startService; requestTrigger
     * must not be null, since its toString() result is stored under the "request_trigger" extra.
     */
    public static void getExperimentsNow(Context context, TriggerType requestTrigger, SecureContextHelper contextHelper) {
        Intent intent = new Intent(context, SpaceshipExperimentIntentService.class);
        intent.putExtra("request_trigger", requestTrigger.toString());
        contextHelper.startService(intent, context);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The base handling runs first, so listeners hear about results only after it returns, and
        // if it throws, neither the event nor the task runs.
        super.onHandleIntent(intent);
        notifyResultsReceived();
    }

    private void notifyResultsReceived() {
        // The event is posted for every handled intent; the task goes to the one-time executor
        // under the "onv_experiments_received" key, built with this service.
        this.eventBus.post(NewExperimentResultsRecieved.EVENT);
        this.oneTimeExecutor.executeIfNeverExecutedBefore("onv_experiments_received", new ExperimentsReceivedTask(this));
    }

    /**
     * Its single constant is the payload posted on the bus, so subscribers match on this type.
     */
    public static enum NewExperimentResultsRecieved {
        EVENT;
    }
}
