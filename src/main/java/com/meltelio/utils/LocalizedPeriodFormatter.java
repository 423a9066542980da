package com.meltelio.utils;

import android.content.Context;

import org.joda.time.ReadablePeriod;
import org.joda.time.format.PeriodFormat;
import org.joda.time.format.PeriodFormatter;

/**
 * Writes a period in words ("1 month", "1 day") in the language of the context's locale.
 */
public class LocalizedPeriodFormatter {
    private final PeriodFormatter formatter;

    public LocalizedPeriodFormatter(Context context) {
        this.formatter = PeriodFormat.wordBased(context.getResources().getConfiguration().locale);
    }

    public String format(ReadablePeriod period) {
        return formatter.print(period);
    }
}
