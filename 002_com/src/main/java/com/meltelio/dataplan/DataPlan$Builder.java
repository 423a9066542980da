package com.meltelio.dataplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Optional;

import org.a.a.ac;
import org.a.a.aj;

public abstract class DataPlan$Builder implements Parcelable {
    protected Optional<org.a.a.c_2> cycleStart = Optional.absent();
    protected Optional<org.a.a.c_2> planStart = Optional.absent();
    protected Optional<Long> dataCap = Optional.absent();
    protected aj period;
    protected boolean defaultPlan;
    protected Optional<Integer> cycleDayOfMonth = Optional.absent();

    public DataPlan$Builder() {
        period = ac.a;
    }

    public DataPlan$Builder(DataPlan dataPlan) {
        this.cycleStart = Optional.of(dataPlan.cycleStart);
        this.defaultPlan = dataPlan.defaultPlan;
        this.dataCap = dataPlan.dataCap;
    }

    public DataPlan$Builder setCycleStartTime(org.a.a.c_2 cycleStartTime) {
        this.cycleStart = Optional.of(cycleStartTime);
        return this;
    }

    protected org.a.a.c_2 defaultCycleStartTime() {
        return org.a.a.c_2.o();
    }

    public org.a.a.c_2 getActualCycleStartTime() {
        return cycleStart.or(defaultCycleStartTime());
    }

    public DataPlan$Builder setDataCap(Optional<Long> dataCap) {
        this.dataCap = dataCap;
        return this;
    }

    public DataPlan$Builder setPeriod(aj period) {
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

    public DataPlan$Builder setPlanStart(org.a.a.c_2 planStartTime) {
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
