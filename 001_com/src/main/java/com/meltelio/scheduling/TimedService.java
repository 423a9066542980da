/*
 * Abstract base for a timed task that keeps its last run time in a private preferences file.
 * computeNextRun asks findRunTime for a candidate built from the current stamp. Depending on the
 * last run that markRun stores, it may replace that candidate with K_(). It then returns an
 * org.a.a.t built from the candidate and runTime.b(2).
 */
package com.meltelio.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nullable;

public abstract class TimedService
    implements TimedTask {

    private static final String CONFIG_KEY_LAST_RUN_TIME = "last_run_time";

    @SchedulingConsts.TimedServiceId
    private final int serviceId;
    private final int minInterval;
    private final int maxInterval;
    protected final SharedPreferences prefs;

    public TimedService(Context context, String preferencesName) {
        // These values are fixed, so every subclass reports id 2 and tries offsets 4 to 6.
        this.serviceId = 2;
        this.prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        this.minInterval = 4;
        this.maxInterval = 6;
    }

    protected final void markRun() {
        prefs.edit().putLong(CONFIG_KEY_LAST_RUN_TIME, org.a.a.f.a()).apply();
    }

    private org.a.a.b_2 getLastRunTime() {
        return new org.a.a.b_2(prefs.getLong(CONFIG_KEY_LAST_RUN_TIME, 0L));
    }

    @Override
    @SchedulingConsts.TimedServiceId
    public final int getServiceId() {
        return serviceId;
    }

    @Override
    @Nullable
    public final org.a.a.t computeNextRun() {
        final org.a.a.b_2 stamp = org.a.a.b_2.a();
        org.a.a.b_2 runTime = findRunTime(stamp);
        if (runTime == null) {
            return null;
        }

        // Unless stamp.l() is below 6 and the stored last run passes a(stamp.J_()), the candidate
        // moves to runTime.K_(); a service that has never called markRun reads 0L as its last run.
        if (!(stamp.l() < maxInterval && getLastRunTime().a(stamp.J_()))) {
            runTime = runTime.K_();
        }

        // The second argument is runTime.b(2), because maxInterval minus minInterval is 6 - 4 = 2.
        final org.a.a.t interval = new org.a.a.t(runTime, runTime.b(maxInterval - minInterval));
        interval.d();
        interval.e();
        return interval;
    }

    /**
     * Tries each hour from {@code minInterval} to {@code maxInterval} until one is valid.
     */
    private org.a.a.b_2 findRunTime(org.a.a.b_2 timePoint) {
        // maxTries is 2 and the loop runs while tryCount <= 2, so offsets 4, 5 and 6 are tried.
        // Each org.a.a.q thrown moves on to the next offset, and null comes back if all three
        // throw.
        final int maxTries = maxInterval - minInterval;
        int tryCount = 0;
        org.a.a.b_2 runDateTime = null;
        while (runDateTime == null && tryCount <= maxTries) {
            try {
                runDateTime = timePoint.a(tryCount + minInterval);
            } catch (org.a.a.q e) {
                // trying a different hour
            } finally {
                tryCount += 1;
            }
        }

        return runDateTime;
    }
}
