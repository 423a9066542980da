package com.meltelio.spaceship.event.dataplan;

import com.google.common.base.Optional;
import com.meltelio.dataplan.DataPlan;
import com.meltelio.dataplan.RecurringDataPlan;

/**
 * Saves the data plan that the user set on the redesigned plan screen, which only knows plans that start again
 * each period on their due day, with a cap in megabytes.
 */
final class SaveRedesignedPlanTask implements Runnable {
    private final DataPlanAccessModule module;
    private final String periodName;
    private final String cycleStartMillis;
    private final int dueDate;
    private final double capInMB;

    SaveRedesignedPlanTask(DataPlanAccessModule module, String periodName, String cycleStartMillis, int dueDate, double capInMB) {
        this.module = module;
        this.periodName = periodName;
        this.cycleStartMillis = cycleStartMillis;
        this.dueDate = dueDate;
        this.capInMB = capInMB;
    }

    @Override
    public void run() {
        module.settings.setDataPlan(SavePlanTask.build(new RecurringDataPlan.Builder().setCycleDayOfMonth(dueDate), cycleStartMillis, periodName, Optional.of((long) (capInMB * DataPlan.MB))));
    }
}
