package com.meltelio.spaceship.event.action;

/**
 * The actions that an event can take, each with the EventAction class that carries it out.
 */
public enum EventActionType {
    METERED_DATA_BLOCK_EVENT_ACTION(MeteredDataBlockEventAction.class),
    METERED_BACKGROUND_DATA_BLOCK_EVENT_ACTION(MeteredBackgroundDataBlockEventAction.class),
    NOTIFY_AFTER_APP_USAGE_EVENT_ACTION(NotifyAfterAppUsageEventAction.class),
    ACTIVATE_VPN_FOR_APP_BLOCKING_EVENT_ACTION(ActivateVpnForAppBlockingAction.class),
    UNSECURED_WIFI_EVENT_ACTION(UnsecuredWifiEventAction.class),
    APP_INSTALLED_ACTION(AppInstalledEventAction.class);

    private final transient Class<? extends EventAction> actionClass;

    EventActionType(Class<? extends EventAction> actionClass) {
        this.actionClass = actionClass;
    }

    public final Class<? extends EventAction> getActionClass() {
        return actionClass;
    }
}
