/*
 * Reports whether the device is charging and whether it is connected.
 */
package com.meltelio.collectors;

public interface ReportConditions {
  boolean isCharging();
  boolean isConnected();
}
