/*
 * Contract for taking traffic snapshots, with or without per-process totals.
 */
package com.meltelio.network.traffic;

public interface TrafficUtilsInterface {
  public SystemTrafficSnapshot getSystemTrafficSnapshot();
  public SystemTrafficSnapshot getOnlyTotalSystemTrafficSnapshot();
}
