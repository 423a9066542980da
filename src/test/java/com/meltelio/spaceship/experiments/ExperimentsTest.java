package com.meltelio.spaceship.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.experiments.ExperimentsModule;
import com.meltelio.experiments.ExperimentsWebClient;
import com.meltelio.client.RegistrationManager;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.event.EventTestSupport;

import java.util.function.Consumer;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The experiments through the app's injector against the backend stand-in: fetched by the experiment intent
 * service and stored, read with the default until then, the exposure logged once, and the debug experiment
 * settings listing the experiments and setting a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperimentsTest {
    private static final String TRIAL_BALLOONS = "sessionless__spaceship_trial_balloons";

    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        EventTestSupport.resetSingletons();
        SpaceshipTestSupport.resetSingletons("com.meltelio.experiments.ExperimentResultManager", SpaceshipExperimentResultManager.class.getName());
        ReflectionHelpers.setStaticField(SpaceshipExperimentDetailsManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ExperimentsWebClient.class, "$ul_$INSTANCE", null);
        ReflectionHelpers.setStaticField(ExperimentsModule.class, "sExperimentStorage", null);
        context = RuntimeEnvironment.getApplication();
        EventTestSupport.useNetwork(context, ConnectivityManager.TYPE_WIFI);
        backend = BackendStandIn.start();
        backend.pointAppAt(context);
        // The app tunnels its traffic: its registration gives it the tunnel's certificate.
        backend.putRegistrationField("certificate", "certificate");
        backend.putRegistrationField("private_key", "private-key");
        backend.putExperimentGroup(TRIAL_BALLOONS, "control", "{\"feature\":\"control\"}");
        backend.putExperimentGroup(TRIAL_BALLOONS, "balloons", "{\"feature\":\"balloons\"}");
        backend.putExperimentDescription(TRIAL_BALLOONS, "Which trial balloon the user sees");
        logger = SpaceshipTestSupport.newLogger(context);
        injector = SpaceshipTestSupport.createInjector(context, logger);
        RegistrationManager registrationManager = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector);
        registrationManager.ensureRegistrationAndExtra();
        EventTestSupport.waitFor(registrationManager::isRegistered);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void fetchedGroupIsStoredAndReadWithItsExposureLoggedOnce() {
        SpaceshipExperimentResultManager results = SpaceshipExperimentResultManager.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXFACTORY_METHOD(injector);
        // An experiment that nothing stored reads as its default.
        assertEquals(SpaceshipExperimentResultManager.NONE, results.getInterstitialType());

        backend.assignExperimentGroup(TRIAL_BALLOONS, "balloons");
        Robolectric.buildIntentService(SpaceshipExperimentIntentService.class).create().handleIntent();

        assertEquals(1, backend.getRequests("get_experiments").size());
        assertEquals("balloons", results.getTrialBalloonFeatureName());
        assertEquals("balloons", results.getTrialBalloonFeatureName());
        assertEquals(1, SpaceshipTestSupport.events(logger, "quick_experiment_event").size());
    }

    @Test
    public void debugSettingsListTheExperimentsAndSetAGroup() throws Exception {
        SpaceshipExperimentSettingsModule settings = new SpaceshipExperimentSettingsModule(new ReactApplicationContext(context));
        // The details come from the backend on the module's executor, as the screen would find them.
        EventTestSupport.waitFor(() -> settings.detailsManager.details != null);
        ReadableArray names = (ReadableArray) call(promise -> settings.getExperimentNames(promise));
        assertTrue(names.toArrayList().contains(TRIAL_BALLOONS));

        // The device is in no group of the fetched experiment until the settings put it in one.
        Robolectric.buildIntentService(SpaceshipExperimentIntentService.class).create().handleIntent();
        settings.setGroup(TRIAL_BALLOONS, "balloons");
        EventTestSupport.waitFor(() -> settings.experimentResultManager.wasParamSet(TRIAL_BALLOONS, "feature"));
        assertEquals("balloons", call(promise -> settings.getCurrentGroupForExperiment(TRIAL_BALLOONS, promise)));
        assertEquals("balloons", SpaceshipExperimentResultManager.$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXFACTORY_METHOD(injector).getTrialBalloonFeatureName());
    }

    private static Object call(Consumer<PromiseImpl> method) throws Exception {
        PromiseImpl promise = new PromiseImpl();
        method.accept(promise);
        assertTrue(promise.await(10, TimeUnit.SECONDS));
        assertTrue(promise.getMessage(), promise.isResolved());
        return promise.getValue();
    }
}
