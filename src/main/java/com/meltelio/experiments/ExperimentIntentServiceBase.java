package com.meltelio.experiments;

import android.app.IntentService;
import android.content.Intent;

import com.meltelio.client.RegistrationInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Fetches the app's experiments from the backend (extra "request_trigger": a TriggerType, periodic when
 * absent), keeps them in ExperimentStorage and lets each handle its answer. Nothing is fetched before the
 * device is registered, since the backend answers only a registered device.
 */
public abstract class ExperimentIntentServiceBase extends IntentService {

    public ExperimentIntentServiceBase() {
        super("ExperimentIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setUp();
    }

    /** Gets the service's dependencies. */
    protected abstract void setUp();

    /**
     * Whether the backend tells which experiments the device is in (all of them), rather than being asked
     * for the app's own experiments.
     */
    protected abstract boolean shouldFetchFromServer();

    protected abstract ExperimentsWebClient getWebClient();

    protected abstract RegistrationInterface getRegistration();

    protected abstract ExperimentFactory getExperimentFactory();

    protected abstract ExperimentStorage getStorage();

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (!getRegistration().isRegistered()) {
            return;
        }
        ExperimentFactory experimentFactory = getExperimentFactory();
        ExperimentStorage storage = getStorage();
        List<ExperimentFactory.ExperimentDescriptor> descriptors = new ArrayList<>();
        List<String> experimentNames = new ArrayList<>();
        for (ExperimentFactory.ExperimentDescriptor descriptor : experimentFactory.getExperimentDescriptors()) {
            descriptors.add(descriptor);
            experimentNames.add(descriptor.getExperimentName());
        }
        storage.retainExperiments(descriptors);
        String json;
        try {
            json = getWebClient().getExperiments(shouldFetchFromServer() ? null : experimentNames, getRequestTrigger(intent));
        } catch (IOException e) {
            return;
        }
        Collection<QEExperiment> experiments = experimentFactory.fromServerJson(json);
        storage.putExperiments(experiments);
        for (QEExperiment experiment : experiments) {
            experiment.handle();
        }
    }

    private static String getRequestTrigger(@Nullable Intent intent) {
        if (intent == null || !intent.hasExtra("request_trigger")) {
            return TriggerType.periodic.toString();
        }
        return TriggerType.valueOf(intent.getStringExtra("request_trigger")).toString();
    }
}
