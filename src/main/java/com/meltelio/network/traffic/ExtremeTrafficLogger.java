/*
 * Listens for traffic diffs and writes high-traffic entries to ExtremeAppTrafficTable, but only
 * while the screen is on and the device is unlocked. For UID_STATS collection it checks the
 * foreground packages reported by ProcessUtils plus a fixed video pseudo-package. For any other
 * method it scans every foreground process in the diff snapshot and then adds the background video
 * entry. Each row holds a timestamp shared by the whole pass, rx and tx bytes, a pseudo-package
 * flag, the name, and whether the network type is WIFI.
 */
package com.meltelio.network.traffic;

import android.content.Context;

import com.google.common.collect.bs;
import com.meltelio.network.traffic.SystemTrafficDiffer.DiffParams;
import com.meltelio.network.traffic.SystemTrafficMonitor.DiffListener;
import com.meltelio.storage.table.traffic.ExtremeAppTrafficTable;
import com.meltelio.utils.AndroidUtils;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.ProcessWithOom;
import com.meltelio.utils.process.ProcessDescriptor;
import com.meltelio.utils.process.ProcessUtils;

import org.joda.time.DateTime;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ExtremeTrafficLogger implements DiffListener {
    private final Context context;
    private final ExtremeAppTrafficTable extremeAppTrafficTable;
    private final ProcessUtils processUtils;

    @Inject
    @com.facebook.ultralight.Inject
    public ExtremeTrafficLogger(Context context, ProcessUtils processUtils, ExtremeAppTrafficTable extremeAppTrafficTable) {
        this.processUtils = processUtils;
        this.context = context;
        this.extremeAppTrafficTable = extremeAppTrafficTable;
    }

    private static boolean isWifi(NetworkType networkType) {
        return networkType == NetworkType.WIFI;
    }

    @Override
    public void onDiff(DiffParams diffParams, TrafficCollectionMethod method) {
        // A diff arriving while the screen is off or the device is locked is dropped without
        // writing anything.
        if (AndroidUtils.isScreenOn(this.context) && !AndroidUtils.isDeviceLocked(this.context)) {
            if (method == TrafficCollectionMethod.UID_STATS) {
                logProcessesTraffic(diffParams, this.processUtils.getForegroundPackages(), false, isWifi(diffParams.networkType));
                // The video pseudo-package is looked up by name in the same snapshot, flagged as
                // pseudo, and subject to the same byte threshold.
                logProcessesTraffic(diffParams, bs.a(new ProcessWithOom[]{new ProcessWithOom("com.meltelio.hardcoded.video", 0)}), true, isWifi(diffParams.networkType));
                // Returning here keeps UID_STATS diffs out of logAllAppsTraffic.
                return;
            }
            logAllAppsTraffic(diffParams, isWifi(diffParams.networkType));
        }
    }

    private void logProcessesTraffic(DiffParams diff, Set<? extends ProcessDescriptor> processDescriptors, boolean isPseudoPackage, boolean isWifi) {
        // Taken once per call, so every row written in this pass carries the same timestamp.
        Long currentTimestamp = Long.valueOf(DateTime.now().getMillis());
        for (ProcessDescriptor processDescriptor : processDescriptors) {
            // A descriptor with no entry in the snapshot gives null and is skipped by the check
            // below.
            TrafficSnapshot trafficSnapshot = (TrafficSnapshot) diff.snapshot.getProcessTrafficSnapshot().get(processDescriptor.processName());
            // The threshold is strict on rx plus tx: 1000 rx with 24 tx totals 1024 and is not
            // logged, while 1000 with 25 is logged.
            if (trafficSnapshot != null && trafficSnapshot.rxBytes + trafficSnapshot.txBytes > 1024) {
                this.extremeAppTrafficTable.addExtremeAppTrafficRow(currentTimestamp, trafficSnapshot.rxBytes, trafficSnapshot.txBytes, isPseudoPackage, processDescriptor.processName(), isWifi);
            }
        }
    }

    private void logAllAppsTraffic(DiffParams diff, boolean isWifi) {
        Long currentTimestamp = Long.valueOf(DateTime.now().getMillis());
        for (Map.Entry<String, TrafficSnapshot> trafficSnapshot : diff.snapshot.getTotalProcessForegroundSnapshot().allProcessTrafficAssociations()) {
            TrafficSnapshot value = (TrafficSnapshot) trafficSnapshot.getValue();
            // This path uses the same strict 1024-byte threshold, here applied to getTotal().
            if (value.getTotal() > 1024) {
                this.extremeAppTrafficTable.addExtremeAppTrafficRow(currentTimestamp, value.rxBytes, value.txBytes, false, (String) trafficSnapshot.getKey(), isWifi);
            }
        }
        ProcessTrafficSnapshot backgroundSnapshot = diff.snapshot.getTotalProcessBackgroundSnapshot();
        // The background video entry is logged whenever it is present, with no byte threshold, and
        // here it is flagged as non-pseudo.
        if (backgroundSnapshot.containsProcess("com.meltelio.hardcoded.video")) {
            TrafficSnapshot videoSnapshot = backgroundSnapshot.getOrZero("com.meltelio.hardcoded.video");
            this.extremeAppTrafficTable.addExtremeAppTrafficRow(currentTimestamp, videoSnapshot.rxBytes, videoSnapshot.txBytes, false, "com.meltelio.hardcoded.video", isWifi);
        }
    }
}
