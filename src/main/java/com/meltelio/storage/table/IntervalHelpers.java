package com.meltelio.storage.table;

import com.meltelio.utils.SqlUtils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The intervals that the traffic tables are queried by, and their SQL parameters.
 */
public final class IntervalHelpers {
    /** The open end of an interval that runs from a date on. */
    private static final DateTime FAR_FUTURE = new DateTime(9999, 12, 31, 23, 59, 59);

    private IntervalHelpers() {
    }

    /** The interval from the date on, with no end in sight. */
    public static Interval fromDateToFarFuture(Date startDate) {
        return fromDateToFarFuture(new DateTime(startDate));
    }

    /** The interval from the date on, with no end in sight. */
    public static Interval fromDateToFarFuture(DateTime startDate) {
        return new Interval(startDate, FAR_FUTURE);
    }

    /**
     * The parameters of "start_time BETWEEN ? AND ? AND data_plan_id = ?": the interval's start and end as
     * SQL date-times, then the data plan.
     */
    public static String[] whereParametersForInterval(Interval interval, int dataPlanId) {
        return new String[] {
            SqlUtils.toSqlDateTimeString(interval.getStart()),
            SqlUtils.toSqlDateTimeString(interval.getEnd()),
            Integer.toString(dataPlanId)};
    }
}
