package com.meltelio.dataplan;

public class DataPlanProvider$DataPlanChangedEvent {
    public final DataPlan dataPlan;

    public DataPlanProvider$DataPlanChangedEvent(DataPlan dataPlan) {
        super();
        this.dataPlan = dataPlan;
    }
}
