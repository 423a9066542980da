package com.meltelio.spaceship.event.dataplan;

import com.facebook.inject.HasContext;
import com.facebook.inject.Lazy;
import com.meltelio.utils.LocalizedPeriodFormatter;

/**
 * Makes the data plan module's period formatter on its first use, over the module's context.
 */
final class PeriodFormatterProvider implements Lazy<LocalizedPeriodFormatter> {
    private final HasContext owner;
    private LocalizedPeriodFormatter formatter;

    PeriodFormatterProvider(HasContext owner) {
        this.owner = owner;
    }

    @Override
    public synchronized LocalizedPeriodFormatter get() {
        if (formatter == null) {
            formatter = new LocalizedPeriodFormatter(owner.getContext());
        }
        return formatter;
    }
}
