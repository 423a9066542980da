/*
 * Contract for a reset and for handling a network type with a battery status, returning a boolean.
 */
package com.meltelio.scheduling;

import com.meltelio.utils.NetworkType;

public interface SchedulerCallback {

    void reset();

    boolean handleBatteryStatus(NetworkType networkType, BatteryStatus batteryStatus);

}
