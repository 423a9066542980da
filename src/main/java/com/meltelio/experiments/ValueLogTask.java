/*
 * Runnable that logs a client-side experiment's group value as two separate analytics events.
 */
package com.meltelio.experiments;

import com.facebook.analytics2.logger.EventBuilder;

final class ValueLogTask implements Runnable {
    final ExperimentResultManager manager;
    final String experimentName;
    final String groupValue;

    ValueLogTask(ExperimentResultManager manager, String experimentName, String groupValue) {
        super();
        this.manager = manager;
        this.experimentName = experimentName;
        this.groupValue = groupValue;
    }

    public final void run() {

        // Each event is checked for sampling on its own, so one may be logged while the other is
        // dropped.
        EventBuilder exposureLog = manager.analyticsLogger.createEvent(manager.clientSideExperimentEvent);
        if (exposureLog.isSampled()) {
            exposureLog.addString("exprID", experimentName);
            exposureLog.addString("expr_value", groupValue);
            exposureLog.log();
        }
        // The second event comes from a static event on ExperimentResultManager and uses exp_name
        // and exp_group keys instead of exprID and expr_value.
        EventBuilder otherExposureLog = manager.analyticsLogger.createEvent(ExperimentResultManager.initialAppLaunchExposureEvent);
        if (otherExposureLog.isSampled()) {
            otherExposureLog.addString("exp_name", experimentName).addString("exp_group", groupValue);
            otherExposureLog.log();
        }
    }
}
