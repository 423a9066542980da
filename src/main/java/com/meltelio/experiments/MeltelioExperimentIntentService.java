/*
 * Background job that refreshes experiments: enqueue records why the refresh was requested, and
 * onHandleWork prunes the cache to the registry's experiments, fetches assignments for those
 * names, stores them, lets each one handle itself and then announces completion. Dependencies are
 * set in onCreate by injectMembers, so they are ready before any work is handled. An IOException
 * during the fetch does not end the job, while any other failure there ends it with a
 * RuntimeException.
 */
package com.meltelio.experiments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.fb;
import com.google.common.collect.gf;
import com.meltelio.client.ApiClient;
import com.meltelio.utils.AppSettings;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.ExperimentSettings;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class MeltelioExperimentIntentService extends JobIntentService {
    private static final String TAG = MeltelioExperimentIntentService.class.getSimpleName();

    @Inject
    private ExperimentConfigReader configReader;

    @Inject
    private ExperimentFetcher fetcher;

    @Inject
    private ApiClient apiClient;

    @Inject
    private ExperimentCache experimentCache;

    @Inject
    com.facebook.analytics2.logger.e analyticsLogger;

    @Inject
    private AppSettings scheduler;

    @Inject
    ExperimentSettings configStore;

    @Inject
    private org.greenrobot.eventbus.c eventBus;

    static final com.facebook.analytics2.logger.c RECEIVED_EVENT = com.facebook.analytics2.logger.c.a("experiments", "onv_experiments_received");


    private static final void injectMembers(
          Context context,
          MeltelioExperimentIntentService object) {
        if (com.facebook.ultralight.d.a) {
            injectFields(FbInjector.get(context), object);
        } else {
            FbInjector.a(MeltelioExperimentIntentService.class, object, context);
        }
    }

    /**
     * Each injected field is filled from its own provider; a field left out here would stay null
     * when onHandleWork runs.
     */
    private static void injectFields(
          ao injector,
          MeltelioExperimentIntentService object) {
        object.configReader = ExperimentConfigReader.getInstance(injector);
        object.fetcher = ExperimentModule.getFetcher(injector);
        object.apiClient = ExperimentModule.getApiClient(injector);
        object.experimentCache = ExperimentModule.getExperimentStore(injector);
        object.analyticsLogger = DeviceInfo2.getAnalyticsLogger(injector);
        object.scheduler = AppSettings.getInstance(injector);
        object.configStore = ExperimentSettings.getInstance(injector);
        object.eventBus = DeviceInfo2.getEventBus(injector);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        injectMembers(this, this);
    }

    /**
     * All experiment work uses the same job id, as JobIntentService expects for one service class;
     * the trigger is stored as its enum name.
     */
    static public void enqueue(Context context, TriggerType type) {
        Intent work = new Intent(context, MeltelioExperimentIntentService.class);
        work.putExtra("request_trigger", type.toString());
        enqueueWork(context, MeltelioExperimentIntentService.class, JobIds.JOB_ID_EXPERIMENTS, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Pruning runs before the fetch, so experiments removed from the registry are dropped even
        // when the fetch brings back nothing.
        experimentCache.retainExperiments(configReader.getRegistry().getExperiments());
        Collection<? extends MeltelioExperimentBase> experiments = loadExperiments((triggerFromIntent(intent)));
        experimentCache.addExperiments(fb.b(experiments, MeltelioExperimentBase.class));
        // handle runs only after the batch is cached, and only for experiments from this fetch,
        // not for ones already in the cache.
        for (MeltelioExperimentBase o: experiments) {
            o.handle();
        }
        notifyExperimentsReceived();
    }

    /**
     * No extra means periodic; a name that is not a TriggerType constant makes valueOf throw
     * IllegalArgumentException. Example: enqueue with user_action stores "user_action", which maps
     * back to user_action here.
     */
    private static TriggerType triggerFromIntent(Intent intent) {
        TriggerType requestTrigger;
        if (!intent.hasExtra("request_trigger")) {
            requestTrigger = TriggerType.periodic;
        } else {
            requestTrigger = TriggerType.valueOf(intent.getStringExtra("request_trigger"));
        }
        return requestTrigger;
    }

    private Collection<? extends MeltelioExperimentBase> loadExperiments(TriggerType trigger) {
        try {
            String content= fetcher.fetch(getExperimentNames(), ImmutableMap.b("request_trigger", trigger.toString()));
            Collection<? extends MeltelioExperimentBase> experiments = configReader.parseExperiments(content);
            return experiments;
        } catch (IOException e) {
            return gf.a();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Names are taken from each definition's toString, not from getExperimentName.
     */
    private List<String> getExperimentNames() {
        EnumSet<? extends ExperimentDefinition> experiments = configReader.getRegistry().getExperiments();
        List<String> names = gf.a();
        for (ExperimentDefinition def : experiments) {
            names.add(def.toString());
        }
        return names;
    }

    /**
     * Passes ServiceEvent.EVENT to the bus, then submits an ExperimentsReceivedCallback under the
     * onv_experiments_received name.
     */
    private void notifyExperimentsReceived() {
        eventBus.d(ServiceEvent.EVENT);
        scheduler.submit("onv_experiments_received", new ExperimentsReceivedCallback(this));
    }
}
