/*
 * Models a data plan as an optional byte cap (absent means unlimited), a current cycle start and
 * the time the plan began. Subclasses supply the cycle end, period and type, and the base class
 * derives from them the time left, display strings, a details map and every past cycle interval.
 * toJson writes a version and a type key and then lets the subclass add its own fields. fromJson
 * reads the type back to choose the subclass parser. Builders create new plans or copy existing
 * ones.
 */
package com.meltelio.dataplan;

import android.content.res.Resources;

import com.facebook.R;
import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableList;
import com.meltelio.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.ReadablePeriod;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Parcel;
import android.os.Parcelable;
import org.joda.time.Period;

public abstract class DataPlan {
    /**
     * Cap in bytes; getDetailsImmutableMap divides it by MB to show megabytes.
     */
    protected Optional<Long> dataCap = Optional.absent();
    /**
     * Start of the current cycle; cycleStartTime returns it in the subclass shown.
     */
    protected DateTime cycleStart;
    /**
     * When the plan first began, the lower bound for getAllHistoricCyclesIntervals.
     */
    protected DateTime planStart;
    // True for the built-in default plan, false for a plan the user set.
    protected boolean defaultPlan = false;

    /**
     * Binary units, so GB is 1,073,741,824 bytes.
     */
    public static final long KB = 1024;
    public static final long MB = KB * KB;
    public static final long GB = MB * KB;

    public abstract DateTime cycleStartTime();

    public abstract DateTime cycleEndTime();

    public abstract ReadablePeriod dataPlanPeriod();

    public abstract DataPlanType dataPlanType();

    public DateTime planStartTime() {
        return planStart;
    }

    /**
     * Zero once expired; otherwise measured from now to the cycle end. The base expired() always
     * returns false, so only subclasses that override it reach the zero branch.
     */
    public Duration cycleTimeRemaining() {
        if (expired()) {
            return Duration.ZERO;
        } else {
            return new Duration(DateTime.now(), cycleEndTime());
        }
    }

    /**
     * Returns a fraction rather than a percent: a 30-day cycle with 15 days left gives 15 / 30 =
     * 0.5.
     */
    public float getTimeLeftPercentage() {
        Duration interval = cycleTimeRemaining();
        Duration dplan = new Duration(cycleStartTime(), cycleEndTime());
        return (float)interval.getMillis() / (float)dplan.getMillis();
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
                res.getString(R.string.plan_cap_description_unlimited));
    }

    /**
     * Static so a cap can be formatted without a plan instance; a present cap goes through
     * SizeFormatter, an absent one returns the caller's unlimited text.
     */
    public static String dataPlanCapString(
            Resources res,
            Optional<Long> dataCap,
            String capUnlimitedString) {
        return
                dataCap.isPresent()?
                        new SizeFormatter(res).format(dataCap.get()).getDataSizeString() : capUnlimitedString;
    }

    protected abstract void writeExtraJson(JSONObject jsonData) throws JSONException;

    /**
     * The version and type keys are written before the subclass fields, and fromJson needs the
     * type key to pick a parser; final keeps this layout the same for every subclass.
     */
    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serialization_version", 1);
        json.put("type", dataPlanType().type());
        writeExtraJson(json);
        return json.toString();
    }

    /**
     * A malformed string or an unknown type key surfaces as an AssertionError; the version number
     * is passed to the subclass parser.
     */
    public static DataPlan fromJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // fromValueType throws IllegalArgumentException for an unrecognised key, which the
            // second catch turns into an AssertionError.
            DataPlanType type = DataPlanType.fromValueType(json.getString("type"));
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
    	// The cap is shown in whole megabytes by integer division, e.g. 1,610,612,736 / 1,048,576
    	// = 1536MB. The cycle day is -1 for a recurring plan without one and empty for other
    	// types. plan_current_day counts whole days from the cycle start to now.
    	ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
        builder.put("plan_type", this.dataPlanType().type())
               .put("plan_period", this.dataPlanPeriod().toString())
               .put("plan_data_cap", (this.isCapUnlimited() ?
                                      "unlimited" :
                                      StringFormatUtil.formatStrLocaleSafe("%dMB", this.dataCap().get() / MB)))
               .put("start_date", this.cycleStartTime().toString("yyyy-MM-dd"))
               .put("start_time", this.cycleStartTime().toString("HH:mm"))
               .put("plan_cycle_day_of_month",
                     this.dataPlanType() == DataPlanType.RECURRING_DATA_PLAN ?
                   ((RecurringDataPlan)this).getCycleDay().or(-1).toString() :
                   "")
               .put("plan_length_days", Integer.toString(Days.daysBetween(
                        this.cycleStartTime(),
                        this.cycleEndTime()).getDays()))
               .put("plan_current_day", Integer.toString(Days.daysBetween(
                        this.cycleStartTime(),
                        DateTime.now()).getDays()));
        return builder.build();
    }

    /**
     * Steps back one period at a time from the current cycle, newest first. For a monthly plan
     * with cycle start Mar 1 and plan start Jan 10 it returns Mar 1–Apr 1, Feb 1–Mar 1 and Jan
     * 10–Feb 1.
     */
    public List<Interval> getAllHistoricCyclesIntervals() {
        Interval interval = new Interval(cycleStartTime(), dataPlanPeriod());
        List<Interval> intervals = new ArrayList<Interval>();
        while (interval.getStart().isAfter(planStartTime())) {
            intervals.add(interval);
            // Interval(period, end) builds the cycle that ends where the previous one starts.
            interval = new Interval(dataPlanPeriod(), interval.getStart());
        }
        // The loop exits on the first interval starting at or before planStart; trimming its start
        // keeps any cycle from reaching back before the plan began.
        intervals.add(interval.withStart(planStartTime()));

        return ImmutableList.copyOf(intervals);
    }

    public abstract Builder builder();

    /**
     * Collects optional fields for a subclass build(); when no cycle start is set, the subclass
     * falls back to defaultCycleStartTime.
     */
    public static abstract class Builder implements Parcelable {
        protected Optional<DateTime> cycleStart = Optional.absent();
        protected Optional<DateTime> planStart = Optional.absent();
        protected Optional<Long> dataCap = Optional.absent();
        protected ReadablePeriod period;
        protected boolean defaultPlan;
        protected Optional<Integer> cycleDayOfMonth = Optional.absent();

        public Builder() {
            period = Period.ZERO;
        }

        /**
         * Copies only the cycle start, default flag and cap; subclass builders copy their own
         * fields, as the prepaid builder does with period.
         */
        public Builder(DataPlan dataPlan) {
            this.cycleStart = Optional.of(dataPlan.cycleStart);
            this.defaultPlan = dataPlan.defaultPlan;
            this.dataCap = dataPlan.dataCap;
        }

        public Builder setCycleStartTime(DateTime cycleStartTime) {
            this.cycleStart = Optional.of(cycleStartTime);
            return this;
        }

        protected DateTime defaultCycleStartTime() {
            return DateTime.now();
        }

        /**
         * Guava's or() evaluates the default first, so with no cycle start set each call returns
         * the current time.
         */
        public DateTime getActualCycleStartTime() {
            return cycleStart.or(defaultCycleStartTime());
        }

        public Builder setDataCap(Optional<Long> dataCap) {
            this.dataCap = dataCap;
            return this;
        }

        public Builder setPeriod(ReadablePeriod period) {
            this.period = period;
            return this;
        }

        public abstract DataPlan build();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(
                Parcel parcel,
                int i) {
            // Builder state is not parceled.
        }

        public Builder setPlanStart(DateTime planStartTime) {
            this.planStart = Optional.of(planStartTime);
            return this;
        }

        public Builder setCycleDayOfMonth(int cycleDayOfMonth) {
            this.cycleDayOfMonth = Optional.of(cycleDayOfMonth);
            return this;
        }

        public Builder setIsDefaultPlan(boolean isDefaultPlan) {
            this.defaultPlan = isDefaultPlan;

            return this;
        }
    }

    /**
     * The type string is the stable key written to both JSON and parcels, and CREATOR maps it back
     * to a constant.
     */
    public static enum DataPlanType implements Parcelable {
        RECURRING_DATA_PLAN ("recurring_data_plan_type"),
        PREPAID_DATA_PLAN ("prepaid_data_plan_type");

        public final static Parcelable.Creator<DataPlanType> CREATOR = new Parcelable.Creator<DataPlanType>() {

            @Override
            public DataPlanType createFromParcel(Parcel parcel) {
                String type = parcel.readString();
                return fromValueType(type);
            }

            @Override
            public DataPlanType[] newArray(int size) {
                return new DataPlanType[size];
            }
        };

        private String type;

        private DataPlanType(String type) {
            this.type = type;
        }

        public final String type() {
            return this.type;
        }


        /**
         * Linear match on the key string; null or an unknown key throws IllegalArgumentException.
         */
        public static DataPlanType fromValueType(String valueType) {
            for (DataPlanType ddpt : DataPlanType.values()) {
                if (ddpt.type.equals(valueType)) {
                    return ddpt;
                }
            }

            throw new IllegalArgumentException("No DataPlanType with type " + valueType);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.type);
        }
    }
}
