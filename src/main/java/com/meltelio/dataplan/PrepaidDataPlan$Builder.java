package com.meltelio.dataplan;

public class PrepaidDataPlan$Builder extends DataPlan$Builder {
    public PrepaidDataPlan$Builder() {
    }

    public PrepaidDataPlan$Builder(PrepaidDataPlan dataPlan) {
        super(dataPlan);
        period = dataPlan.period;
    }

    @Override
    public DataPlan build() {
        return new PrepaidDataPlan(
            cycleStart.or(defaultCycleStartTime()),
            dataCap,
            period);
    }
}
