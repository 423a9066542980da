// Stand-in for Facebook's analytics2 DefaultLoggerConfig: the library's own batch size.
package com.facebook.analytics2.logger;

public class DefaultLoggerConfig implements LoggerConfig {
    private static final int MAX_EVENTS_PER_BATCH = 50;

    @Override
    public int getMaxEventsPerBatch() {
        return MAX_EVENTS_PER_BATCH;
    }
}
