package com.meltelio.spaceship.event;

public enum UIUpdater$UIEvent {

    EVENTS_CHANGED("events_changed"),
    TRAFFIC_LOGGED("traffic_logged"),
    DATA_PLAN_CHANGED("data_plan_changed"),
    NETWORK_STATE_CHANGED("network_state_changed"),
    VPN_STATE_CHANGED("vpn_state_changed"),
    PROTECTION_CHANGED("protection_changed"),
    DATA_SAVING_MODE_STATE_CHANGED("data_saving_mode_state_changed"),
    DAILY_DATA_USAGE_REPORT_NOTIFICATION_FIRED("daily_data_usage_report_notification_fired");

    final String Name;

    UIUpdater$UIEvent(String name) {
        this.Name = name;
    }
}
