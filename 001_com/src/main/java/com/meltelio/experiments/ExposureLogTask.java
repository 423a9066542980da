package com.meltelio.experiments;

import com.facebook.analytics2.logger.bc;
import com.meltelio.utils.DeviceIdProvider;

final class ExposureLogTask implements Runnable {
    final ExperimentResultManager manager;
    final String prefKey;
    final String experimentId;
    final String experimentName;

    ExposureLogTask(ExperimentResultManager manager, String prefKey, String experimentId, String experimentName) {
        super();
        this.manager = manager;
        this.prefKey = prefKey;
        this.experimentId = experimentId;
        this.experimentName = experimentName;
    }

    public final void run() {
        if (!manager.prefs.contains(prefKey)) {
            manager.logAvailability(experimentId, false);
        } else {
            manager.logAvailability(experimentId, true);
            bc exposureLog = manager.logger.a(manager.quickExperimentEvent);
            if (exposureLog.a()) {
                exposureLog.a("exprID", experimentId);
                exposureLog.b("event", "EXPOSURE");
                exposureLog.a("unit_id", DeviceIdProvider.getDeviceId(manager.context));
                exposureLog.e();
            }
        }
    }
}
