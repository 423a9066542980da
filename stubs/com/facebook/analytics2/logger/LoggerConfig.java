// Stand-in for Facebook's analytics2 LoggerConfig: how the logger hands its events to the uploader.
package com.facebook.analytics2.logger;

public interface LoggerConfig {
    int getMaxEventsPerBatch();
}
