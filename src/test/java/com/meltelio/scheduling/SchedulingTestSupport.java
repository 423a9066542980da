package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.Analytics2LoggerBuilder;
import com.facebook.analytics2.logger.AppInfoProvider;
import com.facebook.analytics2.logger.SessionManager;
import com.facebook.analytics2.logger.Uploader;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.receivers.InternalSettingsCommandReceiver;
import com.meltelio.utils.MeltelioAppConsts;

import org.robolectric.util.ReflectionHelpers;

/**
 * What the scheduling tests bind in place of the app's modules (app constants, analytics logger, experiment
 * values), and the reset of the singletons that outlive a test.
 */
public final class SchedulingTestSupport {
    private SchedulingTestSupport() {
    }

    public static class TestAppConsts implements MeltelioAppConsts {
        public String getAppId() { return "1"; }
        public String getClientToken() { return "token"; }
        public String getFbAppId() { return "1"; }
        public String getFbClientToken() { return "token"; }
        public String getModuleNameForAnalytics() { return "spaceship"; }
    }

    public static class NoUpload implements Uploader {
        @Override
        public void upload(String batch) {
        }
    }

    public static Analytics2Logger newLogger(Context context) {
        return new Analytics2LoggerBuilder(context)
                .setAnalyticsConfig((moduleName, eventName) -> 1)
                .setSessionManager(new SessionManager() {
                    @Override
                    protected String getUserId() {
                        return "0";
                    }
                })
                .setAppInfoProvider(new AppInfoProvider() {
                    public String getAppId() { return "1"; }
                    public String getAppVersionName() { return "1.0"; }
                    public int getAppVersionCode() { return 1; }
                })
                .setDeviceIdProvider(() -> "device")
                .setUploaderClass(NoUpload.class)
                .build();
    }

    /** App constants, the logger, and whether to use the JobScheduler / follow the battery. */
    public static InjectionModule appModule(Analytics2Logger logger, boolean useJobScheduler, boolean followBattery) {
        return binder -> {
            binder.bind(UltralightIds.MELTELIO_APP_CONSTS, MeltelioAppConsts.class, injector -> new TestAppConsts());
            binder.bind(UltralightIds.ANALYTICS2_LOGGER, Analytics2Logger.class, injector -> logger);
            binder.bind(UltralightIds.JOB_SCHEDULER_EXPERIMENT_VALUES, JobSchedulerExperimentValuesInterface.class,
                    injector -> new JobSchedulerExperimentValuesInterface() {
                        public boolean shouldUseJobScheduler() { return useJobScheduler; }
                        public boolean shouldUpdateFrequencyByBattery() { return followBattery; }
                    });
        };
    }

    /** The singletons keep the context of the test that made them: each test starts without them. */
    public static void resetSingletons() {
        for (Class<?> type : new Class<?>[] {MeltelioServicesManager.class, MeltelioAlarmScheduler.class,
                MeltelioJobScheduler.class, BatteryChangedListener.class, InternalSettingsCommandReceiver.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
    }
}
