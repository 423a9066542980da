package com.meltelio.spaceship.event.dataplan;

import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.ReadablePeriod;

/**
 * The lengths of a data plan's cycle that the backend and the app's screens name: a day or a month.
 */
public enum DataPlanPeriod {
    DAY(Days.ONE),
    MONTH(Months.ONE);

    private final ReadablePeriod period;

    DataPlanPeriod(ReadablePeriod period) {
        this.period = period;
    }

    public ReadablePeriod getPeriod() {
        return period;
    }

    /** The value whose cycle is as long as the given period, whatever the period's type. */
    public static DataPlanPeriod fromPeriod(ReadablePeriod period) {
        for (DataPlanPeriod value : values()) {
            if (value.period.toPeriod().normalizedStandard().equals(period.toPeriod().normalizedStandard())) {
                return value;
            }
        }
        throw new IllegalArgumentException("No data plan period of " + period);
    }
}
