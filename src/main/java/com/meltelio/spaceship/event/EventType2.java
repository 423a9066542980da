/*
 * Lists the event kinds, each paired with a lowercase string name.
 */
package com.meltelio.spaceship.event;

public enum EventType2 {
  EVENTS_CHANGED("events_changed"),
  TRAFFIC_LOGGED("traffic_logged"),
  NETWORK_STATE_CHANGED("network_state_changed"),
  VPN_STATE_CHANGED("vpn_state_changed"),
  PROTECTION_CHANGED("protection_changed"),
  DAILY_DATA_USAGE_REPORT_NOTIFICATION_FIRED("daily_data_usage_report_notification_fired");

  /**
   * Holds the lowercase string given to each constant, such as "traffic_logged" for
   * TRAFFIC_LOGGED; it is package-private.
   */
  final String Name;

  EventType2(String name) {
    this.Name = name;
  }
}
