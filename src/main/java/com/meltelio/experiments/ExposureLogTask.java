/*
 * Runnable that reports whether an experiment's stored preference exists and, if so, logs an
 * exposure for it through the manager's analytics logger.
 */
package com.meltelio.experiments;

import com.facebook.analytics2.logger.EventBuilder;
import com.meltelio.utils.CrudoIdWrapper;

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
        // A missing prefKey only reports the experiment as unavailable; no exposure event is
        // built.
        if (!manager.preferences.contains(prefKey)) {
            manager.logExperimentAvailable(experimentId, false);
        } else {
            manager.logExperimentAvailable(experimentId, true);
            EventBuilder exposureLog = manager.analyticsLogger.createEvent(manager.experimentEvent);
            // Unsampled events are dropped without adding parameters; sampled ones carry the
            // experiment id, the EXPOSURE marker and the device id as unit_id.
            if (exposureLog.isSampled()) {
                exposureLog.addParameter("exprID", experimentId);
                exposureLog.addString("event", "EXPOSURE");
                exposureLog.addParameter("unit_id", CrudoIdWrapper.getDeviceId(manager.context));
                exposureLog.log();
            }
        }
    }
}
