package com.meltelio.dataplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Optional;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.ReadablePeriod;

public abstract class DataPlan$Builder implements Parcelable {
    protected Optional<DateTime> cycleStart = Optional.absent();
    protected Optional<DateTime> planStart = Optional.absent();
    protected Optional<Long> dataCap = Optional.absent();
    protected ReadablePeriod period;
    protected boolean defaultPlan;
    protected Optional<Integer> cycleDayOfMonth = Optional.absent();

    public DataPlan$Builder() {
        period = Period.ZERO;
    }

    public DataPlan$Builder(DataPlan dataPlan) {
        this.cycleStart = Optional.of(dataPlan.cycleStart);
        this.defaultPlan = dataPlan.defaultPlan;
        this.dataCap = dataPlan.dataCap;
    }

    public DataPlan$Builder setCycleStartTime(DateTime cycleStartTime) {
        this.cycleStart = Optional.of(cycleStartTime);
        return this;
    }

    protected DateTime defaultCycleStartTime() {
        return DateTime.now();
    }

    public DateTime getActualCycleStartTime() {
        return cycleStart.or(defaultCycleStartTime());
    }

    public DataPlan$Builder setDataCap(Optional<Long> dataCap) {
        this.dataCap = dataCap;
        return this;
    }

    public DataPlan$Builder setPeriod(ReadablePeriod period) {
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

    public DataPlan$Builder setPlanStart(DateTime planStartTime) {
        this.planStart = Optional.of(planStartTime);
        return this;
    }

    public DataPlan$Builder setCycleDayOfMonth(int cycleDayOfMonth) {
        this.cycleDayOfMonth = Optional.of(cycleDayOfMonth);
        return this;
    }

    public DataPlan$Builder setIsDefaultPlan(boolean isDefaultPlan) {
        this.defaultPlan = isDefaultPlan;

        return this;
    }
}
