package com.meltelio.dataplan;

import com.google.common.base.Optional;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.ReadablePeriod;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data plan that starts again every period (a month, a week, a day). The current cycle is the last one
 * that started at or before now, counted in whole periods from the plan's cycle start; a cycle day of
 * month moves that start to the beginning of that day (the month's last day when it is shorter).
 */
public class RecurringDataPlan extends DataPlan {
    private final ReadablePeriod period;
    private final Optional<Integer> cycleDay;

    public RecurringDataPlan(DateTime cycleStart, DateTime planStart, Optional<Long> dataCap, ReadablePeriod period, Optional<Integer> cycleDay, boolean defaultPlan) {
        this.cycleStart = cycleStart;
        this.planStart = planStart;
        this.dataCap = dataCap;
        this.period = period;
        this.cycleDay = cycleDay;
        this.defaultPlan = defaultPlan;
    }

    public Optional<Integer> getCycleDay() {
        return cycleDay;
    }

    @Override
    public DataPlan.DataPlanType dataPlanType() {
        return DataPlan.DataPlanType.RECURRING_DATA_PLAN;
    }

    @Override
    public ReadablePeriod dataPlanPeriod() {
        return period;
    }

    @Override
    public DateTime cycleStartTime() {
        DateTime first = cycleStart;
        if (cycleDay.isPresent()) {
            first = first.withDayOfMonth(Math.min(cycleDay.get(), first.dayOfMonth().getMaximumValue())).withTimeAtStartOfDay();
        }
        if (!first.plus(period).isAfter(first)) {
            return first;
        }
        DateTime now = DateTime.now();
        int cycles = 0;
        while (first.withPeriodAdded(period, cycles).isAfter(now)) {
            cycles--;
        }
        while (!first.withPeriodAdded(period, cycles + 1).isAfter(now)) {
            cycles++;
        }
        return first.withPeriodAdded(period, cycles);
    }

    @Override
    public DateTime cycleEndTime() {
        return cycleStartTime().plus(period);
    }

    @Override
    protected final void writeExtraJson(JSONObject jsonData) throws JSONException {
        jsonData.put("cycle_start_time", this.cycleStart.toString());
        jsonData.put("plan_start_time", this.planStart.toString());
        jsonData.put("plan_period", this.period.toPeriod().toString());
        jsonData.put("default_plan", this.defaultPlan);
        if (this.dataCap.isPresent()) {
            jsonData.put("data_cap", this.dataCap.get());
        }
        if (this.cycleDay.isPresent()) {
            jsonData.put("cycle_day", this.cycleDay.get());
        }
    }

    public static DataPlan fromJson(JSONObject jsonData, int serializationVersion) throws JSONException {
        DateTime cycleStart = DateTime.parse(jsonData.getString("cycle_start_time"));
        DateTime planStart = jsonData.has("plan_start_time") ? DateTime.parse(jsonData.getString("plan_start_time")) : cycleStart;
        Optional<Long> cap = jsonData.has("data_cap") ? Optional.of(jsonData.getLong("data_cap")) : Optional.<Long>absent();
        Optional<Integer> cycleDay = jsonData.has("cycle_day") ? Optional.of(jsonData.getInt("cycle_day")) : Optional.<Integer>absent();
        Period period = Period.parse(jsonData.getString("plan_period"));
        return new RecurringDataPlan(cycleStart, planStart, cap, period, cycleDay, jsonData.optBoolean("default_plan", false));
    }

    @Override
    public String toString() {
        String value = "";
        try {
            value = this.toJson();
        } catch (JSONException ignored) {
        }
        return value;
    }

    @Override
    public DataPlan.Builder builder() {
        return new Builder(this);
    }

    /** Builds a RecurringDataPlan; the cycle start defaults to now and the plan start to the cycle start. */
    public static class Builder extends DataPlan.Builder {
        public Builder() {
        }

        public Builder(RecurringDataPlan dataPlan) {
            super(dataPlan);
            period = dataPlan.period;
            cycleDayOfMonth = dataPlan.cycleDay;
            planStart = Optional.of(dataPlan.planStart);
        }

        @Override
        public DataPlan build() {
            DateTime start = cycleStart.or(defaultCycleStartTime());
            return new RecurringDataPlan(start, planStart.or(start), dataCap, period, cycleDayOfMonth, defaultPlan);
        }
    }
}
