// Stand-in for Facebook's analytics2 EventConfig: what identifies an event (its module and name) and how it
// is logged (sampled or not, its log type, its priority).
package com.facebook.analytics2.logger;

public final class EventConfig {
    private final String moduleName;
    private final String eventName;
    private final boolean sampled;
    private final EventLogType logType;
    private final boolean highPriority;

    private EventConfig(String moduleName, String eventName, boolean sampled, EventLogType logType,
            boolean highPriority) {
        this.moduleName = moduleName;
        this.eventName = eventName;
        this.sampled = sampled;
        this.logType = logType;
        this.highPriority = highPriority;
    }

    public static EventConfig create(String moduleName, String eventName) {
        return create(moduleName, eventName, false);
    }

    public static EventConfig create(String moduleName, String eventName, boolean highPriority) {
        return new EventConfig(moduleName, eventName, false, EventLogType.CLIENT_EVENT, highPriority);
    }

    public static EventConfig create(String moduleName, String eventName, boolean sampled, EventLogType logType,
            boolean highPriority) {
        return new EventConfig(moduleName, eventName, sampled, logType, highPriority);
    }

    public static EventConfig create(String moduleName, String eventName, boolean sampled, EventCategory category,
            boolean highPriority) {
        return create(moduleName, eventName, sampled, category.toLogType(), highPriority);
    }

    public static EventConfig create(String moduleName, String eventName, boolean sampled, EventType type,
            boolean highPriority) {
        return create(moduleName, eventName, sampled, type.toLogType(), highPriority);
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getEventName() {
        return eventName;
    }

    /** Whether only a share of the event's occurrences is logged, as the AnalyticsConfig's rate says. */
    public boolean isSampled() {
        return sampled;
    }

    public EventLogType getLogType() {
        return logType;
    }

    /** Whether the event goes to the uploader ahead of the others. */
    public boolean isHighPriority() {
        return highPriority;
    }
}
