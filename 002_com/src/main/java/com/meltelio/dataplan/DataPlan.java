package com.meltelio.dataplan;

import android.content.res.Resources;

import com.facebook.StringResources;
import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.gk;
import com.meltelio.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.a.a.aj;
import org.a.a.m;
import org.a.a.n;
import org.a.a.u;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataPlan {
    protected Optional<Long> dataCap = Optional.absent();
    protected org.a.a.c_2 cycleStart;
    protected org.a.a.c_2 planStart;
    // True for the built-in default plan, false for a plan the user set.
    protected boolean defaultPlan = false;

    public static final long KB = 1024;
    public static final long MB = KB * KB;
    public static final long GB = MB * KB;

    public abstract org.a.a.c_2 cycleStartTime();

    public abstract org.a.a.c_2 cycleEndTime();

    public abstract aj dataPlanPeriod();

    public abstract DataPlan$DataPlanType dataPlanType();

    public org.a.a.c_2 planStartTime() {
        return planStart;
    }

    public n cycleTimeRemaining() {
        if (expired()) {
            return n.a;
        } else {
            return new n(org.a.a.c_2.o(), cycleEndTime());
        }
    }

    public float getTimeLeftPercentage() {
        n interval = cycleTimeRemaining();
        n dplan = new n(cycleStartTime(), cycleEndTime());
        return (float)interval.b() / (float)dplan.b();
    }

    public Optional<Long> dataCap() {
        return dataCap;
    }

    public boolean expired() {
        return false;
    }

    public boolean isDefaultPlan() {
        return defaultPlan;
    }

    public boolean isCapUnlimited() {
        return !dataCap().isPresent();
    }

    public String dataPlanCapString(Resources res) {
        return dataPlanCapString(
                res,
                this.dataCap(),
                res.getString(StringResources.plan_cap_description_unlimited));
    }

    public static String dataPlanCapString(
            Resources res,
            Optional<Long> dataCap,
            String capUnlimitedString) {
        return
                dataCap.isPresent()?
                        new SizeFormatter(res).format(dataCap.get()).getDataSizeString() : capUnlimitedString;
    }

    protected abstract void writeExtraJson(JSONObject jsonData) throws JSONException;

    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serialization_version", 1);
        json.put("type", dataPlanType().type());
        writeExtraJson(json);
        return json.toString();
    }

    public static DataPlan fromJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            DataPlan$DataPlanType type = DataPlan$DataPlanType.fromValueType(json.getString("type"));
            int version = json.getInt("serialization_version");
            DataPlan plan;
            switch (type) {
                case PREPAID_DATA_PLAN:
                    plan = PrepaidDataPlan.fromJson(json, version);
                    break;
                case RECURRING_DATA_PLAN:
                    plan = RecurringDataPlan.fromJson(json, version);
                    break;
                default:
                    throw new RuntimeException("Unhandled data plan type " + type.type());
            }
            return plan;
        } catch (JSONException e) {
            throw new AssertionError("invalid json string given for data plan");
        } catch (IllegalArgumentException e) {
            throw new AssertionError("unknown data plan type given");
        }
    }

    /**
     * @return Human readable string properties
     */
    public ImmutableMap<String, String> getDetailsImmutableMap() {
    	ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
        builder.put("plan_type", this.dataPlanType().type())
               .put("plan_period", this.dataPlanPeriod().toString())
               .put("plan_data_cap", (this.isCapUnlimited() ?
                                      "unlimited" :
                                      StringFormatUtil.formatStrLocaleSafe("%dMB", this.dataCap().get() / MB)))
               .put("start_date", this.cycleStartTime().a("yyyy-MM-dd"))
               .put("start_time", this.cycleStartTime().a("HH:mm"))
               .put("plan_cycle_day_of_month",
                     this.dataPlanType() == DataPlan$DataPlanType.RECURRING_DATA_PLAN ?
                   ((RecurringDataPlan)this).getCycleDay().or(-1).toString() :
                   "")
               .put("plan_length_days", Integer.toString(m.a(
                        this.cycleStartTime(),
                        this.cycleEndTime()).g()))
               .put("plan_current_day", Integer.toString(m.a(
                        this.cycleStartTime(),
                        org.a.a.c_2.o()).g()));
        return builder.build();
    }

    public List<u> getAllHistoricCyclesIntervals() {
        u interval = new u(cycleStartTime(), dataPlanPeriod());
        List<u> intervals = new ArrayList<u>();
        while (interval.a().a(planStartTime())) {
            intervals.add(interval);
            interval = new u(dataPlanPeriod(), interval.a());
        }
        intervals.add(interval.a(planStartTime()));

        return gk.a(intervals);
    }

    public abstract DataPlan$Builder builder();

}
