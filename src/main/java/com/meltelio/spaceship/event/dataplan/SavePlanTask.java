package com.meltelio.spaceship.event.dataplan;

import com.google.common.base.Optional;
import com.meltelio.dataplan.DataPlan;
import com.meltelio.dataplan.PrepaidDataPlan;
import com.meltelio.dataplan.RecurringDataPlan;

import org.joda.time.DateTime;

/**
 * Saves the data plan that the user set on the plan screen: a plan that starts again each period on its due
 * day when the plan toggle is on, else a prepaid plan of one period, with its cap in megabytes or unlimited.
 */
final class SavePlanTask implements Runnable {
    private final DataPlanAccessModule module;
    private final String cycleStartMillis;
    private final boolean isRecurring;
    private final String periodName;
    private final int dueDate;
    private final boolean isCapUnlimited;
    private final double capInMB;

    SavePlanTask(DataPlanAccessModule module, String cycleStartMillis, boolean isRecurring, String periodName, int dueDate, boolean isCapUnlimited, double capInMB) {
        this.module = module;
        this.cycleStartMillis = cycleStartMillis;
        this.isRecurring = isRecurring;
        this.periodName = periodName;
        this.dueDate = dueDate;
        this.isCapUnlimited = isCapUnlimited;
        this.capInMB = capInMB;
    }

    @Override
    public void run() {
        DataPlan.Builder builder = isRecurring ? new RecurringDataPlan.Builder().setCycleDayOfMonth(dueDate) : new PrepaidDataPlan.Builder();
        module.settings.setDataPlan(build(builder, cycleStartMillis, periodName, isCapUnlimited ? Optional.<Long>absent() : Optional.of((long) (capInMB * DataPlan.MB))));
    }

    /** The user's plan (not the default one) from the screen's cycle start in milliseconds and its period's name. */
    static DataPlan build(DataPlan.Builder builder, String cycleStartMillis, String periodName, Optional<Long> cap) {
        return builder.setCycleStartTime(new DateTime(Long.parseLong(cycleStartMillis)))
                .setPeriod(DataPlanPeriod.valueOf(periodName).getPeriod())
                .setDataCap(cap)
                .setIsDefaultPlan(false)
                .build();
    }
}
