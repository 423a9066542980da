package com.meltelio.dataplan;

import com.google.common.base.Optional;

import org.a.a.ac;
import org.a.a.aj;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidDataPlan extends DataPlan {
    aj period;

    public PrepaidDataPlan(
        org.a.a.c_2 cycleStart,
        Optional<Long> dataCap,
        aj period) {
        this.cycleStart = cycleStart;
        this.planStart = cycleStart;
        this.dataCap = dataCap;
        this.period = period;
    }

    @Override
    public DataPlan$DataPlanType dataPlanType() {
        return DataPlan$DataPlanType.PREPAID_DATA_PLAN;
    }

    @Override
    public org.a.a.c_2 cycleStartTime() {
        return this.cycleStart;
    }

    @Override
    public org.a.a.c_2 cycleEndTime() {
        return cycleStartTime().a(this.period);
    }

    @Override
    public aj dataPlanPeriod() {
        return this.period;
    }

    @Override
    protected final void writeExtraJson(JSONObject jsonData)
        throws JSONException {
        jsonData.put("cycle_start_time", this.cycleStart.toString());
        jsonData.put("plan_period", this.period.c().toString());
        if (this.dataCap.isPresent()) {
            jsonData.put("data_cap", this.dataCap.get());
        }
    }

    public static DataPlan fromJson(JSONObject jsonData, int serializationVersion)
        throws JSONException {
        org.a.a.c_2 cycleStart = org.a.a.c_2.b(jsonData.getString("cycle_start_time"));
        Optional<Long> cap = jsonData.has("data_cap") ?
            Optional.of(jsonData.getLong("data_cap"))
            : Optional.<Long>absent();
        ac period = ac.a(jsonData.getString("plan_period"));
        return new PrepaidDataPlan(cycleStart, cap, period);
    }

    @Override
    public String toString() {
        String value = "";
        try {
            value = this.toJson();
        } catch (JSONException ignored) { }
        return value;
    }

    @Override
    public DataPlan$Builder builder() {
        return new PrepaidDataPlan$Builder(this);
    }

    @Override
    public boolean expired() {
        return cycleEndTime().l();
    }
}
