/*
 * Works out how much of the current data plan's cap has been used and how close usage is to that
 * cap. Traffic totals come from the system traffic table, counted from the plan's cycle start.
 * Every plan-related call fetches the current plan from the provider again, so results follow plan
 * changes without caching. dataPlanOverflowStatus combines bytes used with elapsed and total cycle
 * days. It grades usage against two thresholds that rise linearly over the cycle.
 */
package com.meltelio.dataplan;

import com.google.common.base.Optional;
import com.meltelio.storage.table.IntervalHelpers;
import com.meltelio.storage.table.traffic.SystemTrafficTable;

import org.b.a.al;
import org.b.a.c_2;
import org.b.a.m;
import org.b.a.v;

public class DataPlanStatusProvider {
    private final DataPlanProvider dataPlanProvider;
    private SystemTrafficTable trafficTable;

    public DataPlanStatusProvider(SystemTrafficTable trafficTable, DataPlanProvider dataPlanProvider) {
        this.trafficTable = trafficTable;
        this.dataPlanProvider = dataPlanProvider;
    }

    public boolean isDataDepleted() {
        Optional dataCap = this.dataPlanProvider.getCurrentDataPlanOrDefault().dataCap();
        // With no cap present the plan never counts as depleted. Usage exactly equal to the cap
        // counts as depleted.
        return dataCap.isPresent() ? getDataUsedSinceCycleStart() >= ((Long) dataCap.get()).longValue() : false;
    }

    public long getDataUsedSince(c_2 date) {
        return this.trafficTable.getTotalTraffic(date, 0);
    }

    public long getDataUsedSinceCycleStart() {
        return getDataUsedSince(getCycleStartDate());
    }

    public c_2 getOldestCycleStartDate() {
        c_2 it = this.trafficTable.getOldestDate();
        return it == null ? new c_2() : it;
    }

    public DataPlanOverflowStatus dataPlanOverflowStatus() {
        DataPlan dataPlan = this.dataPlanProvider.getCurrentDataPlanOrDefault();
        // This early return for unlimited plans comes before the unchecked dataCap().get() below.
        if (dataPlan.isCapUnlimited()) {
            return DataPlanOverflowStatus.Safe;
        }
        int daysPassed;
        int totalDaysPassed;
        long dataLimitBytes = ((Long) dataPlan.dataCap().get()).longValue();
        long dataUsed = getDataUsedSinceCycleStart();
        if (dataUsed >= dataLimitBytes) {
            return DataPlanOverflowStatus.Exceeded;
        }
        // Recurring plans whose period is m.b take their day counts from a new c_2 and from m.b,
        // not from the stored cycle start.
        if (dataPlan instanceof RecurringDataPlan && dataPlan.dataPlanPeriod() == m.b) {
            daysPassed = new c_2().c();
            totalDaysPassed = m.b.g().g();
        } else {
            daysPassed = daysPassed();
            totalDaysPassed = totalDaysInCycle();
        }
        // Float division keeps the fraction, so 600 of 1000 bytes gives 60.0 rather than 0.
        float percentageUsed = (((float) dataUsed) / ((float) dataLimitBytes)) * 100.0f;
        // Worked example for day 15 of 30: the Danger threshold is 50 + 50/30*15 = 75, and the
        // Warning threshold is 25 + 75/30*15 = 62.5. So 60% gives Safe, 70% gives Warning and 80%
        // gives Danger.
        if (percentageUsed >= thresholdPercent(daysPassed, totalDaysPassed, 50)) {
            return DataPlanOverflowStatus.Danger;
        }
        return percentageUsed >= thresholdPercent(daysPassed, totalDaysPassed, 25) ? DataPlanOverflowStatus.Warning : DataPlanOverflowStatus.Safe;
    }

    // Threshold grows linearly from percentLeftAtEndCycle to 100 over the cycle.
    private static float thresholdPercent(int daysPassed, int totalDays, int percentLeftAtEndCycle) {
        // Because this is float arithmetic, a totalDays of zero gives an infinite or NaN
        // threshold. No percentage reaches such a threshold, so the caller's status falls to Safe.
        return ((float) percentLeftAtEndCycle) + ((((float) (100 - percentLeftAtEndCycle)) / ((float) totalDays)) * ((float) daysPassed));
    }

    private c_2 getCycleStartDate() {
        return this.dataPlanProvider.getCurrentDataPlanOrDefault().cycleStartTime();
    }

    private al getDataPlanPeriod() {
        return this.dataPlanProvider.getCurrentDataPlanOrDefault().dataPlanPeriod();
    }

    /**
     * All three day counts use m.a(...).h() between two points. The cycle end is taken as the
     * cycle start advanced by one getDataPlanPeriod().
     */
    public int daysLeft() {
        return m.a(new c_2(), getCycleStartDate().a(getDataPlanPeriod(), 1)).h();
    }

    public int daysPassed() {
        return m.a(getCycleStartDate(), new c_2()).h();
    }

    public int totalDaysInCycle() {
        return m.a(getCycleStartDate(), getCycleStartDate().a(getDataPlanPeriod(), 1)).h();
    }

    public v cycleInterval() {
        // The interval starts at the current cycle start and has no practical end.
        return IntervalHelpers.fromDateToFarFuture(getCycleStartDate());
    }
}
