package com.meltelio.scheduling;

import android.content.Context;

import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;

/**
 * The scheduler's wake-up: reads the network and battery state, fits the wake-up interval to the battery, and
 * runs each scheduled service that wants to run in that state.
 */
final class ConnectionState implements Runnable {
    private final Context context;

    ConnectionState(MeltelioServiceScheduler scheduler, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkType networkType = NetworkUtils.getNetworkType(context);
        BatteryStatus batteryStatus = BatteryStatus.getBatteryStatus(context);
        MeltelioServiceScheduler.updateWakeupInterval(context, batteryStatus);
        for (MeltelioServiceScheduler.MeltelioScheduledService service : MeltelioServiceScheduler.scheduledServices) {
            if (service.shouldRunNow(networkType, batteryStatus)) {
                service.run();
            }
        }
    }
}
