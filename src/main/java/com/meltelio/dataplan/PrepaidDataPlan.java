/*
 * Implements a plan made of a single cycle that runs a fixed period from its start time and then
 * expires. Plan start equals cycle start, so the base class history returns one interval that
 * begins at that start. The cycle start, the period in ISO form and the optional byte cap go into
 * the JSON the base class builds, and fromJson parses them back when the base dispatcher sees the
 * prepaid type. The builder copies or defaults these fields to make new plans.
 */
package com.meltelio.dataplan;

import com.google.common.base.Optional;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.ReadablePeriod;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidDataPlan extends DataPlan {
    ReadablePeriod period;

    public PrepaidDataPlan(
        DateTime cycleStart,
        Optional<Long> dataCap,
        ReadablePeriod period) {
        this.cycleStart = cycleStart;
        // Keeping plan start equal to cycle start makes the history loop stop at once, giving one
        // interval.
        this.planStart = cycleStart;
        this.dataCap = dataCap;
        this.period = period;
    }

    @Override
    public DataPlan.DataPlanType dataPlanType() {
        return DataPlan.DataPlanType.PREPAID_DATA_PLAN;
    }

    @Override
    public DateTime cycleStartTime() {
        return this.cycleStart;
    }

    @Override
    public DateTime cycleEndTime() {
        // The end is the start plus the period, e.g. a 30-day period from Mar 1 ends Mar 31.
        return cycleStartTime().plus(this.period);
    }

    @Override
    public ReadablePeriod dataPlanPeriod() {
        return this.period;
    }

    @Override
    protected final void writeExtraJson(JSONObject jsonData)
        throws JSONException {
        jsonData.put("cycle_start_time", this.cycleStart.toString());
        // toPeriod().toString() gives ISO text such as "P30D", which Period.parse reads back in
        // fromJson.
        jsonData.put("plan_period", this.period.toPeriod().toString());
        // The key is left out for an unlimited cap, and fromJson reads a missing key as absent.
        if (this.dataCap.isPresent()) {
            jsonData.put("data_cap", this.dataCap.get());
        }
    }

    public static DataPlan fromJson(JSONObject jsonData, int serializationVersion)
        throws JSONException {
        DateTime cycleStart = DateTime.parse(jsonData.getString("cycle_start_time"));
        Optional<Long> cap = jsonData.has("data_cap") ?
            Optional.of(jsonData.getLong("data_cap"))
            : Optional.<Long>absent();
        Period period = Period.parse(jsonData.getString("plan_period"));
        return new PrepaidDataPlan(cycleStart, cap, period);
    }

    @Override
    public String toString() {
        String value = "";
        try {
            // A JSON failure leaves the empty string instead of throwing from toString.
            value = this.toJson();
        } catch (JSONException ignored) { }
        return value;
    }

    @Override
    public DataPlan.Builder builder() {
        return new Builder(this);
    }

    @Override
    public boolean expired() {
        // Once the end has passed, cycleTimeRemaining returns zero.
        return cycleEndTime().isBeforeNow();
    }

    public static class Builder extends DataPlan.Builder {
        public Builder() {
        }

        public Builder(PrepaidDataPlan dataPlan) {
            super(dataPlan);
            period = dataPlan.period;
        }

        @Override
        public DataPlan build() {
            // A builder without a cycle start begins the cycle at the time build() runs.
            return new PrepaidDataPlan(
                cycleStart.or(defaultCycleStartTime()),
                dataCap,
                period);
        }
    }
}
