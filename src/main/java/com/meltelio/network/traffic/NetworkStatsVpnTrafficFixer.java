/*
 * Scales per-app usage from a snapshot taken while the VPN was up by separate receive and transmit
 * multipliers. The multipliers come from the snapshot's totals, this app's own reported usage, and
 * the byte counts the self data usage manager holds for the snapshot's time. They are computed
 * once per snapshot and applied to every app entry; the two-snapshot form first takes the
 * difference between a start and an end snapshot.
 */
package com.meltelio.network.traffic;

import android.content.Context;

import com.facebook.ultralight.Inject;
import com.google.common.base.Function;
import com.google.common.collect.do_;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager.AppInteractivityUsage;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager.AppUsage;
import com.meltelio.utils.apiwrappers.MeltelioNetworkStatsManager.NetworkStatsSnapshot;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.Map;

import org.b.a.c_2;

public class NetworkStatsVpnTrafficFixer {
    private final SpaceshipSelfDataUsageManager selfDataUsageManager;
    private final String packageName;
    private final SoftErrorHelper softErrorHelper;

    @Inject
    public NetworkStatsVpnTrafficFixer(SpaceshipSelfDataUsageManager selfDataUsageManager2, Context context, SoftErrorHelper softErrorHelper2) {
        this.selfDataUsageManager = selfDataUsageManager2;
        this.packageName = context.getPackageName();
        this.softErrorHelper = softErrorHelper2;
    }

    /**
     * Each entry is replaced by getCorrectedUsage with the shared multipliers, and the interval is
     * kept.
     */
    public NetworkStatsSnapshot getCorrectedSnapshot(NetworkStatsSnapshot uncorrectedSnapshot) {
        final TrafficMultipliers multipliers = getMultipliersFromSnapshot(uncorrectedSnapshot);
        return new NetworkStatsSnapshot(do_.a((Map) uncorrectedSnapshot.getAppToUsage(), (Function) new Function<AppInteractivityUsage, Object>() {
            public Object apply(AppInteractivityUsage app) {
                return app.getCorrectedUsage(multipliers);
            }
        }), uncorrectedSnapshot.getInterval());
    }

    public NetworkStatsSnapshot getCorrectedSnapshot(NetworkStatsSnapshot startSnapshot, NetworkStatsSnapshot endSnapshot) {
        return getCorrectedSnapshot(NetworkStatsSnapshot.diff(startSnapshot, endSnapshot, this.softErrorHelper));
    }

    /**
     * Background and foreground bytes of every app, this one included, are summed into the totals.
     */
    public TrafficMultipliers getMultipliersFromSnapshot(NetworkStatsSnapshot uncorrectedSnapshot) {
        long totalBytesRx = 0;
        long totalBytesTx = 0;
        for (AppInteractivityUsage interactivityUsage : uncorrectedSnapshot.getAppToUsage().values()) {
            AppUsage bgUsage = interactivityUsage.getBgUsage();
            AppUsage fgUsage = interactivityUsage.getFgUsage();
            totalBytesRx = (totalBytesRx + bgUsage.getRx()) + fgUsage.getRx();
            totalBytesTx = (totalBytesTx + bgUsage.getTx()) + fgUsage.getTx();
        }
        // The Context's package name picks out this app's own entry; without one it counts as zero
        // usage.
        AppInteractivityUsage ownAppUsage = (AppInteractivityUsage) uncorrectedSnapshot.getAppToUsage().get(this.packageName);
        if (ownAppUsage == null) {
            ownAppUsage = new AppInteractivityUsage(new AppUsage(0, 0), new AppUsage(0, 0));
        }
        AppUsage bgUsage2 = ownAppUsage.getBgUsage();
        AppUsage fgUsage2 = ownAppUsage.getFgUsage();
        c_2 dateTime = uncorrectedSnapshot.getInterval().a();
        // Ratio of total traffic minus this app's own data usage to total traffic minus this app's reported usage
        long totalOtherBytesRx = totalBytesRx - this.selfDataUsageManager.getRxBytes(dateTime);
        long otherAppsBytesRx = totalBytesRx - (bgUsage2.getRx() + fgUsage2.getRx());
        double d = 1.0d;
        // Example: 1,000 bytes received in total, 400 reported for this app and 100 held by the
        // self data usage manager give 900 / 600 = 1.5. When the other apps' reported bytes are 0
        // or less, the multiplier stays 1.0, which also avoids dividing by zero.
        double rxMultiplier = otherAppsBytesRx > 0 ? ((double) totalOtherBytesRx) / ((double) otherAppsBytesRx) : 1.0d;
        long totalOtherBytesTx = totalBytesTx - this.selfDataUsageManager.getTxBytes(dateTime);
        long otherAppsBytesTx = totalBytesTx - (bgUsage2.getTx() + fgUsage2.getTx());
        // Transmit follows the same rule, with d staying 1.0 unless the denominator is positive.
        if (otherAppsBytesTx > 0) {
            d = ((double) totalOtherBytesTx) / ((double) otherAppsBytesTx);
        }
        return new TrafficMultipliers(rxMultiplier, d);
    }
}
