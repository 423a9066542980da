package com.meltelio.experiments;

import com.facebook.analytics2.logger.bc;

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

        bc exposureLog = manager.logger.a(manager.onvClientEvent);
        if (exposureLog.a()) {
            exposureLog.b("exprID", experimentName);
            exposureLog.b("expr_value", groupValue);
            exposureLog.e();
        }
        bc otherExposureLog = manager.logger.a(ExperimentResultManager.initialLaunchEvent);
        if (otherExposureLog.a()) {
            otherExposureLog.b("exp_name", experimentName).b("exp_group", groupValue);
            otherExposureLog.e();
        }
    }
}
