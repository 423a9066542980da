/*
 * Serves as the base for a timed service that records its last run in named SharedPreferences and
 * computes the window in which it may run next. markRun stores the current moment under
 * "last_run_time". computeWindow reads that value back, finds a start point from the current
 * moment with findStartTime, and may move that start with L_(). It then builds a window that spans
 * maxSteps - stepSize steps from that start. Every subclass reports service id 2, and
 * computeWindow returns null when no start point can be found.
 */
package com.meltelio.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nullable;

public abstract class IntervalScheduler implements TimedService {
    private final int maxSteps = 6;
    @SchedulingConsts.TimedServiceId
    private final int serviceId;
    private final int stepSize;

    protected final SharedPreferences prefs;

    public IntervalScheduler(Context context, String str) {
        this.prefs = context.getSharedPreferences(str, 0);
        serviceId = 2;
        this.stepSize = 4;
    }

    protected final void markRun() {
        this.prefs.edit().putLong("last_run_time", org.a.a.f.a()).apply();
    }

    private org.a.a.b_2 lastRunTime() {
        // A missing key reads as 0, so a service that has never called markRun is measured from
        // that zero value.
        return new org.a.a.b_2(this.prefs.getLong("last_run_time", 0));
    }

    @Override
    @SchedulingConsts.TimedServiceId
    public final int getServiceId() {
        return this.serviceId;
    }

    @Override
    @Nullable
    public final org.a.a.t computeWindow() {
        org.a.a.b_2 now = org.a.a.b_2.a();
        org.a.a.b_2 findStartTime = findStartTime(now);
        if (findStartTime == null) {
            return null;
        }
        if (now.l() >= this.maxSteps || !lastRunTime().a(now.K_())) {
            findStartTime = findStartTime.L_();
        }
        // With maxSteps 6 and stepSize 4, the window ends at findStartTime.b(2).
        org.a.a.t window = new org.a.a.t(findStartTime, findStartTime.b(this.maxSteps - this.stepSize));
        window.d();
        window.e();
        return window;
    }

    // Tries stepSize, stepSize + 1, ... up to maxSteps until the time can be set on the given moment.
    private org.a.a.b_2 findStartTime(org.a.a.b_2 now) {
        int offset = 0;
        org.a.a.b_2 startTime = null;
        // With the fixed values the offset runs 0, 1, 2, so the calls are now.a(4), a(5) and a(6).
        // A thrown q is swallowed so the next value is tried, and null comes back when all three
        // throw.
        while (startTime == null && offset <= this.maxSteps - this.stepSize) {
            int next = offset + 1;
            try {
                startTime = now.a(offset + this.stepSize);
            } catch (org.a.a.q e) {
            }
            offset = next;
        }
        return startTime;
    }
}
