/*
 * Adapts a LogSource's isEnabled() flag into a Guava Predicate, so filtering sources with it keeps
 * only the enabled ones and drops the rest.
 */
package com.meltelio.scheduling;

import com.google.common.base.Predicate;
import com.meltelio.logging.LogSource;

final class EligibilityPredicate implements Predicate<LogSource> {
    final PeriodicUploader injector;

    EligibilityPredicate(PeriodicUploader periodicUploader) {
        this.injector = periodicUploader;
    }

    public final boolean apply(LogSource source) {
        return isEligible(source);
    }

    private static boolean isEligible(LogSource source) {
        return source.isEnabled();
    }
}
