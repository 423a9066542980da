/*
 * Contract for a periodic task that is asked whether to run, given network type and battery
 * status, and then run.
 */
package com.meltelio.scheduling;

import com.meltelio.utils.NetworkType;

public interface MeltelioPeriodicService {

    public boolean shouldRunNow(NetworkType networkType, BatteryStatus batteryStatus);

    public void run();
}
